/*
 * Contract for a selectable slot with an id, a name, a type flag, a select state and a count, read
 * and written by the choose adapter and managers.
 */
package hz.com.xd.android.zyzj.activity.inquiry.adapter;

public interface SeekChooseDetailsImpl {
    int getIId();
    String getIName();
    void setISelect(int b);
    int getISelect();
    int getIType();
    void setIType(int type);
    int getINum();
    void setINum(int num);
}
