/*
 * Shows the user's medical record books in a pull-to-refresh list, 20 at a time, and sends the
 * chosen book to a doctor for one consultation. onCreate reads doctor_id and ask_id from the
 * extras and loads the first page. The list request is action 16 and the send request is action
 * 32, and both replies come back through success or failure keyed on that code. The field page
 * holds the start offset shared by the pull handlers, success and failure. After a send succeeds,
 * the book id is returned as "bl_id" and the screen closes.
 */
package hz.com.xd.android.zyzj.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsAddActivity;
import hz.com.xd.android.zyzj.adapter.ChackHistoryAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.BookListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ChackHistoryActivity extends BaseActivity {

	 
	private TextView tv_ok;//确定
	private PullToRefreshListView lv_content;//滑动listview
	/**
	 * Start offset of the next list request, not a page number; it moves in steps of 20 to match
	 * the request's count.
	 */
	private int page = 0;
	private ChackHistoryAdapter mAdapter;
	
	private int ask_id;
	/**
	 * -1 marks "no extras"; if extras exist but lack the key, Bundle.getInt yields 0 instead.
	 */
	private int doctor_id=-1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chack_history_activity);
		setTitle("我的病历");
		setLeftImage();
		setRButton(R.drawable.add);
		try {
			if(getIntent().getExtras()!=null){
				doctor_id=getIntent().getExtras().getInt("doctor_id");
				ask_id=getIntent().getExtras().getInt("ask_id");
			}
			// finish() only schedules closing, so init, the listeners and the first load below
			// still run.
			if(doctor_id==-1){
				finish();
			}
			init();
			setLinstener();
			// The boolean is passed straight through as addCommand's last argument: true here and
			// in onRefresh, false from the pull gestures.
			getList(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onRefresh() {
		super.onRefresh();
		page = 0;
		getList(true);
	}
	
	//初始化元素
	private void init(){
		lv_content=(PullToRefreshListView) findViewById(R.id.lv_content);
		tv_ok=(TextView) findViewById(R.id.tv_ok);
	}
	//事件监听
	private void setLinstener() {
		lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {	
				page = 0;
				getList(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Example: after the first page (offset 0), one pull-up asks for offset 20 and the
				// next for 40.
				page = page + 20;
				getList(false);
			}

		});
		
		tv_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mAdapter stays null until the first page arrives, so a tap before that sends
				// nothing.
				if(mAdapter!=null){
					for(int i=0;i<mAdapter.getCount();i++){
						BookListModel.BookItem bi=(BookListModel.BookItem) mAdapter.getItem(i);
						// Every item marked 1 triggers its own send, and bl_id keeps the id of the
						// last one found.
						if(bi.isChack==1){
							setBook(bi.id);
							bl_id=bi.id;
						}
					}
				}
			}
		});
		
		
	}
	@Override
	protected void onRButtonClick() {
		super.onRButtonClick();
		Intent intent=new Intent(this, BookDetailsAddActivity.class);
		startActivity(intent);
	}
	
	private BookListModel bookList;
	private void getList(boolean login) {
		int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
		String token = MySharedPreferences.getInstance().getToken(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("start", page);
		map.put("count", 20);
		map.put("token",token);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone",phone);
		// Action code 16 routes the reply to the list branch of success/failure.
		ControllerActivity.getInstance().addCommand(2,16,"https://medical-app.example/medical_app/patient/mymedicalrecordbook.do",map,false,login);
	}
	
	
	
	private void setBook(int medical_record_book_id) {
		int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
		String token = MySharedPreferences.getInstance().getToken(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("doctor_id", doctor_id);
		map.put("ask_id", ask_id);
		map.put("medical_record_book_id", medical_record_book_id);
		map.put("token",token);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone",phone);
		// Action code 32 routes the reply to the branch that returns bl_id and finishes.
		ControllerActivity.getInstance().addCommand(2,32,"https://medical-app.example/medical_app/patient/sendmedicalrecordbook.do",map,false,false);
	}
	
	private int bl_id;
	@Override
	public void success(int action, Object data) {
		if(action==16){
			bookList = JsonUtils.parseJson2Obj(data.toString(), BookListModel.class);
			// Offset 0 means a fresh load: the adapter is rebuilt with the first item preselected,
			// and pulling up is enabled.
			if(page==0){
				mAdapter=new ChackHistoryAdapter(this, getItme( bookList.rows));
				lv_content.setAdapter(mAdapter);
				lv_content.setOnItemClickListener(mAdapter);
				lv_content.onRefreshComplete();
				lv_content.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
				lv_content.onRefreshComplete();
				// Appending relies on the adapter created by an earlier offset-0 reply.
				mAdapter.addData(bookList.rows);
			}
			// A short page is treated as the last one and disables pulling up; e.g. with 35 books,
			// offset 0 returns 20 (mode BOTH) and offset 20 returns 15 (PULL_FROM_START).
			if(bookList.rows.size()<20){
				lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}else if(action == 32){
			Intent intent=new Intent();
			intent.putExtra("bl_id", bl_id);
			// Result code 0 with the book id chosen in the tv_ok handler.
			setResult(0,intent);
			finish();
		}

	}

	/**
	 * 默认选中第一项
	 * @param list
	 * @return
	 */
	private ArrayList<BookListModel.BookItem> getItme(
			ArrayList<BookListModel.BookItem> list) {
		// Marks the list in place; a null or empty list is returned unchanged.
		if(list!=null&&list.size()>0){
			list.get(0).isChack=1;
		}
		return list;
	}

	@Override
	public void failure(int action, Object exception) {
		if (action == 16) {
			lv_content.onRefreshComplete();
			// Rolls the offset back so the next pull-up retries the same rows, e.g. a failed
			// request at 40 leaves page at 20.
			if (page > 0) {
				page = page - 20;
			}
		}
	}

}
