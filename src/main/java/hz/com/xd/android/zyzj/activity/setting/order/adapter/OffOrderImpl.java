/*
 * Item contract for single-choice rows: an id, a name and a select flag.
 */
package hz.com.xd.android.zyzj.activity.setting.order.adapter;

/**
 * 处方
 */
public interface OffOrderImpl {
    void setISelect(int type);

    int getISelect();

    int getIId();

    String getIName();
}
