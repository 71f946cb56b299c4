/*
 * Builds the dialog option list: one ViewBean made from 0 and 删除, typed as
 * DialogListView.GetBeanDao.
 */
package hz.com.xd.android.zyzj.utils;

import hz.com.xd.android.zyzj.common.base.bean.ViewBean;
import hz.com.xd.android.zyzj.view.DialogListView;

import java.util.ArrayList;
import java.util.List;

public class DataList {
	public static List getDialog() {
		List<DialogListView.GetBeanDao> list = new ArrayList<DialogListView.GetBeanDao>();
		list.add(new ViewBean(0, "删除"));
		return list;
	}

}
