/*
 * Shows the user's bank cards. onCreate sets the layout, finds the non-scrolling list view, then
 * wraps the list returned by GodData.getList() in a BankCarListAdapter and attaches it.
 */
package hz.com.xd.android.zyzj.activity.setting.wallet;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.NoScrollListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.BankCarListAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.GodData;

/**
 * 
 *
 * 我的银行卡
 * 
 */
public class BankCarListActivity extends BaseActivity {
	private NoScrollListView nslv_content;
	private BankCarListAdapter mBankCarListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_car_list_activity);
		setTitle("我的银行卡");
		setLeftImage();
		init();
		// setData reads nslv_content, so it must come after init assigns it; called first,
		// setAdapter would hit a null reference.
		setData();
	}

	private void init() {
		nslv_content=(NoScrollListView)findViewById(R.id.nslv_content);
		
	}
	
	private void setData() {
		mBankCarListAdapter=new BankCarListAdapter(this, GodData.getList());
		nslv_content.setAdapter(mBankCarListAdapter);
	}
	
	@Override
	public void success(int action, Object data) {

	}

	@Override
	public void failure(int action, Object exception) {
		
	}
    
}
