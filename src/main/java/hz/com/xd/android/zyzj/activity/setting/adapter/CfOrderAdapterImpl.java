/*
 * Lets any item type supply a name and a type-dependent amount and unit.
 */
package hz.com.xd.android.zyzj.activity.setting.adapter;

/** 处方列表的信息接口 */
public interface CfOrderAdapterImpl {
	/*** 名称 */
	String getIName();
	/*** 
	 * 数量，type 决定计量方式
	 * */
	String getINum(int type);
	int getIType();
	String getIUnit(int type);
}
