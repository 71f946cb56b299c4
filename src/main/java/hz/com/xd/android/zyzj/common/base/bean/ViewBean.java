/*
 * Named, numbered, selectable item that adapts one id and name to both OffOrderImpl and
 * DialogListView.GetBeanDao. getType returns id boxed as an Integer, getIName returns an empty
 * string for a null name, and select is a plain int flag.
 */
package hz.com.xd.android.zyzj.common.base.bean;

import hz.com.xd.android.zyzj.activity.setting.order.adapter.OffOrderImpl;
import hz.com.xd.android.zyzj.view.DialogListView;

public class ViewBean extends BaseBean implements OffOrderImpl,DialogListView.GetBeanDao{
	public ViewBean(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
	public ViewBean() {
	}
	public String name;
	public int id;
	public int select;
	@Override
	public String getName() {
		return name;
	}
	@Override
	public Object getType() {
		return id;
	}
	@Override
	public String getIName() {
		return name==null? "":name;
	}
	@Override
	public int getIId() {
		return id;
	}
	@Override
	public int getISelect() {
		return select;
	}
	@Override
	public void setISelect(int i) {
		select=i;
	}
	
}
