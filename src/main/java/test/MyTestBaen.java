/*
 * Generic pair of a data value and its text label.
 */
package test;

public class MyTestBaen<T> {
    public T data;
    public String label;

    public MyTestBaen(){

    }

    public MyTestBaen(T t,String label){
        this.data = t;
        this.label = label;
    }

}
