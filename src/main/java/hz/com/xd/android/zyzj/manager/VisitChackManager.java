/*
 * Shows one medical record in text views and sends edits of it back to the server. upData stores
 * the record and fills the views. Tapping the check-record view opens ChackBookActivity for a
 * result, and onActivityResult passes the record that comes back to upData. getIsEdit compares the
 * shown symptom text with the stored record, and setEditOrder copies the texts into that record
 * and queues the edit request, so upData must have stored a record first.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.ChackBookActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.BookListModel;

import java.util.HashMap;

/**
 * 封装类/查看病历以及编辑更改
 */
@Deprecated
public class VisitChackManager {
	private Context context;
	private TextView tv_zz;
	private TextView tv_bad;
	private TextView tv_named;
	private TextView tv_sex;
	private TextView tv_age;
	private TextView tv_checkBook;
	
	private BookListModel.BookItem bi;
	
	public VisitChackManager(Context context,View v) {
		this.context = context;
		
		init(v);
		setListener();
	}
	
	private void init(View v){
		tv_zz = (TextView) v.findViewById(R.id.tv_zz);
		tv_bad = (TextView) v.findViewById(R.id.tv_bad);

		tv_named = (TextView) v.findViewById(R.id.tv_named);
		tv_sex = (TextView) v.findViewById(R.id.tv_sex);
		tv_age = (TextView) v.findViewById(R.id.tv_age);
		tv_checkBook = (TextView) v.findViewById(R.id.tv_checkBook);
	}
	
	/**
	 * 返回病历
	 */
	public BookListModel.BookItem getBook(){
		return this.bi;
	}
	
	private void setListener(){
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_checkBook:
					Intent intent = new Intent(context,ChackBookActivity.class);
					if(bi != null)
						intent.putExtra("id",bi.id);
					((BaseActivity)context).startActivityForResult(intent, 0);
					break;

				default:
					break;
				}
			}
		};

		tv_checkBook.setOnClickListener(listener);
	}

	/**
	 * 更新界面
	 * @param bi 
	 */
	public void upData(BookListModel.BookItem bi) {
		// A null record leaves both the stored record and the views unchanged.
		if(bi != null){
			this.bi = bi;
			
			//患者信息
			tv_named.setText(bi.name + "");
			tv_sex.setText("性别：" + bi.getSex());
			tv_age.setText("年龄：" + bi.age);
			tv_zz.setText(bi.symptom);
			tv_bad.setText(bi.bad_habits);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(data != null){
			// The record is read from the bookItem extra; requestCode and resultCode are not
			// checked.
			BookListModel.BookItem bi = (BookListModel.BookItem) data.getExtras().get("bookItem");
			upData(bi);
		}
	}
	
	/**
	 * 判定病历是否有更改
	 * @return
	 */
	public boolean getIsEdit(){
		boolean is = false;
		
		String zz = tv_zz.getText() == null ? "" : tv_zz.getText().toString();
		String bad = tv_bad.getText() == null ? "" : tv_bad.getText().toString();
		
		// Only the symptom text is compared, so a change to bad habits alone returns false; with
		// no stored record the result is false.
		if(bi != null && !bi.symptom.equals(zz)){
			is = true;
		}
		return is;
	}

	/**
	 * 设置修改病历信息
	 */
	public void setEditOrder() {
		
		String zz = tv_zz.getText() == null ? "无" : tv_zz.getText().toString();
		String bad = tv_bad.getText() == null ? "无" : tv_bad.getText().toString();
		// The record takes the raw text before the empty-text substitution below, so an emptied
		// symptom is stored as an empty string but sent as 无.
		bi.symptom = zz;
		bi.bad_habits = bad;
		
		if(zz.equals("")) zz = "无";
		if(bad.equals(""))bad = "无";

		int user_id = MySharedPreferences.getInstance().getUserData(context).user_id;
		String token = MySharedPreferences.getInstance().getToken(context);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", bi.id);
		map.put("user_id", user_id);

		map.put("title", bi.title);
		map.put("name", bi.name);
		map.put("sex", bi.sex);
		map.put("age", bi.age);
		map.put("symptom", zz);
		map.put("bad_habits", bad);

		map.put("os", 2);
		String reg_phone = MySharedPreferences.getInstance()
				.getUserData(context).reg_phone;
		map.put("reg_phone", reg_phone);
		map.put("token", token);
		// The local record has already been updated before this request is queued, whatever the
		// server answers.
		ControllerActivity.getInstance().addCommand(2, 999,
				"https://medical.example/medical_app/patient/editmedicalrecordbook.do", map, false, true);

	}
}
