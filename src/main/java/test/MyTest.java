/*
 * Builds placeholder list data for screens under development. getTestList creates numbered
 * TestBean items, and TestBean implements three adapter item interfaces, so one kind of list can
 * feed the doctor, detail and order adapters. Each bean stores only an id, a name, an image URL
 * and a selection state. Calls for type and number return zero, and their setters discard the
 * value.
 */
package test;

import hz.com.xd.android.zyzj.activity.inquiry.adapter.ScreenDoctorImpl;
import hz.com.xd.android.zyzj.activity.inquiry.adapter.SeekChooseDetailsImpl;
import hz.com.xd.android.zyzj.activity.setting.order.adapter.OffOrderImpl;

import java.util.ArrayList;
import java.util.List;

public class MyTest {
    public static <T>List<T> getTestList(int size){
        List<TestBean> list = new ArrayList<>();
        for (int i=0;i<size;i++){
            // For size 3 this gives ids 0 to 2, names item0, item1 and item2, and empty image
            // URLs; a size of zero or less gives an empty list.
            list.add(new TestBean(i,"item"+i,""));
        }
       // This is an unchecked cast: the caller picks T, but every element is a TestBean, so T must
       // be a type that TestBean satisfies or reading an element throws ClassCastException.
       return (List<T>)list;
    }

    public static class TestBean implements ScreenDoctorImpl,SeekChooseDetailsImpl,OffOrderImpl{
        public int id=0;
        public String nameName = "";
        public String imageUrl="";
        public int select = 0;

        public TestBean(){};
        public TestBean(int id,String nasm,String imageUrl){
            this.id = id;
            this.nameName = nasm;
            this.imageUrl = imageUrl;
        }

        @Override
        public String getIImageUrl() {
            return imageUrl;
        }

        @Override
        public int getIType() {
            return 0;
        }

        @Override
        public void setIType(int type) {

        }

        @Override
        public int getINum() {
            return 0;
        }

        @Override
        public void setINum(int num) {

        }

        @Override
        public String getIName() {
            return this.nameName;
        }

        @Override
        public int getIId() {
            return id;
        }

        @Override
        public void setISelect(int select) {
            this.select=select;
        }

        @Override
        public int getISelect() {
            return select;
        }
    }

    public void setr(){

    }
}
