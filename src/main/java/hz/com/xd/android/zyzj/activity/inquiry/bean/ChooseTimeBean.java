/*
 * Plain holder that implements SeekChooseDetailsImpl by mapping each accessor to a public field:
 * the select state is kept in status, the type in type, and the count in num. None of these
 * accessors reads or writes date.
 */
package hz.com.xd.android.zyzj.activity.inquiry.bean;

import hz.com.xd.android.zyzj.activity.inquiry.adapter.SeekChooseDetailsImpl;

public class ChooseTimeBean implements SeekChooseDetailsImpl{
    public String name;
    public int id;
    public int status;
    public int type;
    public int num;
    public String date;
    public ChooseTimeBean(){}
    /**
     * Sets only name and id, so status, type and num start at 0 until a caller changes them.
     */
    public ChooseTimeBean(String nameStr,int id){
        this.name = nameStr;
        this.id = id;
    }
    @Override
    public String getIName() {
        return name;
    }

    @Override
    public int getIId() {
        return id;
    }

    @Override
    public void setISelect(int b) {
        this.status = b;
    }
    @Override
    public int getISelect() {
        return status;
    }

    @Override
    public int getIType() {
        return type;
    }

    @Override
    public void setIType(int type) {
        this.type = type;
    }

    @Override
    public int getINum() {
        return num;
    }

    @Override
    public void setINum(int num) {
        this.num = num;
    }
}
