/*
 * Binds a record edit form inside the given layout. Three rows open an input dialog, and the sex
 * row toggles its text in place. Each dialog carries an integer id, and onDialogListener uses that
 * id to write the entered text back into the matching TextView. setData and setNotEdit fill the
 * views from a model, and setNotEdit also removes drawables and click handlers so the form cannot
 * be edited. getContent reads the views back, checks them, and returns either a request map or
 * null after showing a toast. init must run before setListener, because the listener is attached
 * to the rows that init looks up.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.controller.MyConfig;
import hz.com.xd.android.zyzj.model.BookDetailsModel;
import hz.com.xd.android.zyzj.model.BookListModel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.IputDialog;

import java.util.HashMap;

/**
 * 编辑病历
 */
public class EditBookMarager {
	private Context context;
	/**
	 * Holds the dialog built by the latest showDialog call; onClick clears it first so that only a
	 * click which built a dialog shows one.
	 */
	private IputDialog mDialog;
	private RelativeLayout rl_blName;
	private TextView tv_blName;
	private RelativeLayout rl_Name;
	private TextView tv_Name;
	private RelativeLayout rl_age;
	private TextView tv_age;
	private RelativeLayout rl_old;
	private TextView tv_old;
	private EditText et_idCard;

	public EditBookMarager(Context context, View layout) {
		this.context = context;
		init(layout);
		setListener();
	}

	private void init(View layout) {
		rl_blName = (RelativeLayout) layout.findViewById(R.id.rl_blName);
		tv_blName = (TextView) layout.findViewById(R.id.tv_blName);
		rl_Name = (RelativeLayout) layout.findViewById(R.id.rl_Name);
		tv_Name = (TextView) layout.findViewById(R.id.tv_Name);
		rl_age = (RelativeLayout) layout.findViewById(R.id.rl_age);
		tv_age = (TextView) layout.findViewById(R.id.tv_age);
		rl_old = (RelativeLayout) layout.findViewById(R.id.rl_old);
		tv_old = (TextView) layout.findViewById(R.id.tv_old);
		et_idCard = (EditText) layout.findViewById(R.id.et_idCard);

	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared so a sex-row click, which builds no dialog, does not show the previous
				// dialog again.
				mDialog = null;
				String content;
				switch (v.getId()) {
				case R.id.rl_blName:
					content = tv_blName.getText().toString();
					// The last argument is the id that comes back to onOK: 0 for tv_blName, 1 for
					// tv_Name, 2 for tv_old, and it must match the switch there.
					showDialog(IputDialog.EditType.string_6, "编辑病历名称", content, 0);

					break;
				case R.id.rl_Name:
					content = tv_Name.getText().toString();
					showDialog(IputDialog.EditType.string_6, "编辑昵称", content, 1);
					break;
				case R.id.rl_age:
					// The sex row switches between the two values without a dialog; any other
					// text, such as "未知" from setData, becomes "男".
					if (tv_age.getText().toString().equals("男")) {
						tv_age.setText("女");
					} else {
						tv_age.setText("男");
					}
					break;
				case R.id.rl_old:
					content = tv_old.getText().toString();
					showDialog(IputDialog.EditType.num_nd_8, "编辑年龄", content, 2);
					break;
				}
				// Only the rows that called showDialog above leave a dialog to show.
				if (mDialog != null) {
					mDialog.show();
				}
			}
		};
		rl_blName.setOnClickListener(listener);
		rl_Name.setOnClickListener(listener);
		rl_age.setOnClickListener(listener);
		rl_old.setOnClickListener(listener);
	}

	/**
	 * 显示编辑对话框
	 */
	private void showDialog(IputDialog.EditType et, String title, String content, int id) {
		// A new dialog is built on every click, so its title and content always reflect the
		// current text.
		mDialog = new IputDialog(context, et);
		mDialog._setTitle(title);
		mDialog.setContent(content);
		mDialog.setOnClickListener(onDialogListener, id);
	}

	/**
	 * Routes the confirmed text by id; unknown ids are ignored, and cancelling leaves the views
	 * unchanged.
	 */
	IputDialog.OnDialogListener onDialogListener = new IputDialog.OnDialogListener() {

		@Override
		public void onOK(int id, String content) {
			switch (id) {
			case 0:
				tv_blName.setText(content);
				break;
			case 1:
				tv_Name.setText(content);
				break;
			case 2:
				tv_old.setText(content);
				break;
			}
		}

		@Override
		public void onCancel() {

		}
	};

	/**
	 * A null model leaves the views untouched. Sex code 1 shows "男", 2 shows "女", and anything
	 * else, for example 0, shows "未知".
	 */
	public void setData(BookDetailsModel bdm) {
		if (bdm != null) {
			tv_blName.setText(bdm.title);
			tv_Name.setText(bdm.name);
			String str = "";
			if (bdm.sex == 1) {
				str = "男";
			} else if (bdm.sex == 2) {
				str = "女";
			} else {
				str = "未知";
			}
			tv_age.setText(str);
			tv_old.setText(bdm.age);
		}
	}

	/**
	 * 获取内容
	 */
	public HashMap<String, Object> getContent() {
		// Checks run in order: id card, name, sex, age. The first failure shows a toast and
		// returns null, so callers must handle a null map.
		HashMap<String, Object> map = null;
		String bookName = tv_blName.getText().toString().trim();
		String name = tv_Name.getText().toString().trim();
		String age = tv_age.getText().toString().trim();
		String old = tv_old.getText().toString().trim();
		String idCard = et_idCard.getText().toString().trim();

		// After trimming, the id card must be exactly 18 characters; a 17-character value is
		// rejected.
		if (MyUitl._isEmpty(idCard) || idCard.length() != 18) {
			ToastUtil.show(context, "请填写正确身份证号码");
			return null;
		}
		if (MyUitl._isEmpty(name)) {
			ToastUtil.show(context, "名字不能为空");
			return null;
		}
		if (MyUitl._isEmpty(age)) {
			ToastUtil.show(context, "性别不能为空");
			return null;
		}
		// An age equal to MyConfig.MaxAge passes; only larger values are rejected.
		if (MyUitl._isEmpty(old) || Integer.parseInt(old) > MyConfig.MaxAge) {
			ToastUtil.show(context, "请输入合法年龄年龄不大于" + MyConfig.MaxAge + "岁");
			return null;
		}
		// Any sex text other than "男" maps to 2, including "未知".
		int agenum = 1;
		if (age.equals("男")) {
			agenum = 1;
		} else {
			agenum = 2;
		}
		// Keys are title, name, sex (1 or 2), age (an int parsed from tv_old) and id_card.
		map = new HashMap<String, Object>();
		map.put("title", bookName);
		map.put("name", name);
		map.put("sex", agenum);
		map.put("age", Integer.parseInt(old));
		map.put("id_card", idCard);
		return map;

	}

	/**
	 * 不能编辑
	 */
	public void setNotEdit(BookListModel.BookItem book) {
		// Null strings become empty. Sex is 1 for "男" and any other code for "女", which differs
		// from setData, where other codes show "未知".
		tv_blName.setText(book.title == null ? "" : book.title);
		tv_Name.setText(book.name == null ? "" : book.name);
		tv_age.setText(book.sex == 1 ? "男" : "女");
		tv_old.setText(book.age + "");
		et_idCard.setText(book.id_card == null ? "" : book.id_card);
		tv_blName.setCompoundDrawables(null, null, null, null);
		tv_Name.setCompoundDrawables(null, null, null, null);
		tv_age.setCompoundDrawables(null, null, null, null);
		tv_old.setCompoundDrawables(null, null, null, null);
		et_idCard.setCompoundDrawables(null, null, null, null);
		tv_blName.setOnClickListener(null);
		tv_Name.setOnClickListener(null);
		tv_age.setOnClickListener(null);
		tv_old.setOnClickListener(null);
		// Makes the id card field unable to take focus or input.
		et_idCard.setFocusable(false);
		et_idCard.setEnabled(false);
		// Clears the click handlers that setListener put on these rows.
		rl_age.setOnClickListener(null);
		rl_old.setOnClickListener(null);
		rl_Name.setOnClickListener(null);

	}
}
