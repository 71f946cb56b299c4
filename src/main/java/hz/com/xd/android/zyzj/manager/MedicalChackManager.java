/*
 * Binds the patient-record part of a screen and holds the chosen record in bi. A click on
 * tv_checkBook opens an add screen when no record is held, or a record chooser awaiting a result
 * when one is. upData fills or clears the shown patient details and sets bi, and onActivityResult
 * feeds the returned "bookItem" extra into upData. getIsEdit compares the two editable fields with
 * bi, while setEditOrder writes them back into bi and queues an edit request built with the user
 * id, phone and token from preferences. Both of these read bi, so a record must be set through
 * upData before they are called.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.ChackBookActivity;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsAddActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.BookListModel;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

/**
 * 选择病历
 * 
 */
public class MedicalChackManager {
	private Context context;
	private EditText tv_zz;
	private EditText tv_bad;
	private LinearLayout ll_book;
	private TextView tv_named;
	private TextView tv_sex;
	private TextView tv_age;
	private TextView tv_checkBook;
	private TextView tv_idCard;
	private BookListModel.BookItem bi;
	private LinearLayout ll_orderBookDate;
	private TextView tv_bookHint;

	public MedicalChackManager(Context context, View layout) {
		this.context = context;
		init(layout);
		setListener();
	}

	private void init(View layout) {
		tv_zz = (EditText) layout.findViewById(R.id.tv_zz);
		tv_bad = (EditText) layout.findViewById(R.id.tv_bad);
		ll_book = (LinearLayout) layout.findViewById(R.id.ll_book);
		tv_named = (TextView) layout.findViewById(R.id.tv_named);
		tv_sex = (TextView) layout.findViewById(R.id.tv_sex);
		tv_age = (TextView) layout.findViewById(R.id.tv_age);
		tv_checkBook = (TextView) layout.findViewById(R.id.tv_checkBook);
		tv_idCard = (TextView) layout.findViewById(R.id.tv_idCard);
		ll_orderBookDate = (LinearLayout) layout
				.findViewById(R.id.ll_orderBookDate);
		tv_bookHint = (TextView) layout.findViewById(R.id.tv_bookHint);
	}

	/**
	 * Returns the same held record as getBookItem; it is null until upData receives a non-null
	 * item and becomes null again when upData clears it.
	 */
	public BookListModel.BookItem getBook() {
		return bi;
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_checkBook:
					// With no record, the add screen starts without awaiting a result; otherwise
					// the record id is passed and the chooser's result comes back with request
					// code 0.
					if (bi == null) {
						Intent intent = new Intent(context,
								BookDetailsAddActivity.class);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								ChackBookActivity.class);
						intent.putExtra("id", bi.id);
						((BaseActivity) context).startActivityForResult(intent,
								0);
					}
					break;
				}
			}
		};
		tv_checkBook.setOnClickListener(listener);
	}

	public void upData(BookListModel.BookItem bookData) {
		// A null item shows the hint, hides the details row, drops the held record and changes the
		// button label.
		if (bookData == null) {
			tv_bookHint.setVisibility(View.VISIBLE);
			ll_orderBookDate.setVisibility(View.INVISIBLE);
			bi = null;
			tv_checkBook.setText("添加患者");
		} else {
			tv_bookHint.setVisibility(View.GONE);
			ll_orderBookDate.setVisibility(View.VISIBLE);
			tv_checkBook.setText("修改");
			bi = bookData;
			tv_named.setText("姓名:" + bookData.name);
			tv_sex.setText("性别：" + bookData.getSex());
			tv_age.setText("年龄：" + bookData.age);
			// The id card number is passed through MyUitl.getIdCarXX before it is shown.
			tv_idCard.setText("身份证：" + MyUitl.getIdCarXX(bookData.id_card));
			tv_zz.setText(bookData.symptom);
			tv_bad.setText(bookData.bad_habits);
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are not checked: any result that carries data is applied, and a
		// result without data leaves the current record unchanged.
		if (data != null) {
			BookListModel.BookItem bookData = (BookListModel.BookItem) data.getExtras().get("bookItem");
			upData(bookData);
		}
	}

	/**
	 * 获取编辑病历内容
	 */
	public BookListModel.BookItem getBookItem() {
		return bi;
	}

	/**
	 * 返回病历是否已被修改
	 */
	public boolean getIsEdit() {
		// Null field text is treated as empty so the comparisons below never see null.
		String zz = tv_zz.getText() == null ? "" : tv_zz.getText().toString();
		String bad = tv_bad.getText() == null ? "" : tv_bad.getText()
				.toString();
		// A null bad_habits counts as empty, so an empty field against a null value is not an
		// edit; symptom is compared as stored.
		return !bi.symptom.equals(zz) || !bad.equals(bi.bad_habits == null ? "" : bi.bad_habits);
	}

	public void setEditOrder() {
		String zz = tv_zz.getText() == null ? "" : tv_zz.getText().toString();
		String bad = tv_bad.getText() == null ? "" : tv_bad.getText()
				.toString();
		// Empty input is replaced by "无" before storing and sending, so bi then holds "无"; a field
		// left empty still reads as edited by getIsEdit afterwards.
		zz = zz.equals("") ? "无" : zz;
		bad = bad.equals("") ? "无" : bad;
		// bi is updated locally before the request is queued, whatever the request's outcome turns
		// out to be.
		bi.symptom = zz;
		bi.bad_habits = bad;
		// The user id and the phone number both come from the stored user data, and the token
		// comes from preferences.
		int user_id = MySharedPreferences.getInstance()
				.getUserData(context).user_id;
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
		String mobile = MySharedPreferences.getInstance()
				.getUserData(context).reg_phone;
		map.put("reg_phone", mobile);
		map.put("token", token);
		ControllerActivity
				.getInstance()
				.addCommand(
						2,
						999,
						"https://api.example/medical_app/patient/editmedicalrecordbook.do", map,
						false, true);
	}
}
