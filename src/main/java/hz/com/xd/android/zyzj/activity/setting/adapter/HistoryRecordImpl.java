package hz.com.xd.android.zyzj.activity.setting.adapter;

/**
 * Data a history row reads: avatar, name, title, time and prescription.
 */
public interface HistoryRecordImpl {
	/*** 图片-头像 */
	String getIHead();

	/*** 名字 */
	String getIName();

	/*** 职称 */
	String getIPositional_title();

	/*** 时间 */
	String getITime();
	/**药方*/
	String getIDruy();
}
