/*
 * Shows the wallet balance and a list of transactions. init finds the list view and sends the
 * request. The response arrives in success under request flag 16 and is parsed into a WalletModel.
 * Its rows feed an OrderAdapter and its balance fills tv_money.
 */
package hz.com.xd.android.zyzj.activity.mydata.mywallet;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.OrderAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.model.WalletModel;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

/**钱包界面*/
public class WalletMainActivity extends BaseViewActivity{
	@Bind(R.id.tv_money)TextView tv_money;
	private OrderAdapter adapter;
	private WalletModel wm;
	private ListView lv_order;

	@Override
	protected int getLayout() {
		return R.layout.activity_wallet_main;
	}

	@Override
	protected void init(View view) {
		setTitle("交易明细");
		setLeftImage();
		lv_order = (ListView) findViewById(R.id.lv_order);
		getData();
	}

	public void getData(){
		HashMap<String, Object> map = getMap();
		// Adds a count of 30 to the shared request parameters that getMap returns.
		map.put("count", 30);
		getData(map, 16, "https://app.example/medical_app/common/mywallet.do", true);
	}
	
	@Override
	public void success(int falg, Object object) {
		// Only flag 16, the request sent in getData, is handled, and init must already have set
		// lv_order.
		if (falg==16) {
			wm = JsonUtils.parseJson2Obj(object.toString(), WalletModel.class);
			adapter = new OrderAdapter(context, wm.rows);
			lv_order.setAdapter(adapter);
			tv_money.setText(MyUitl.convertDouble(wm.balance));
		}
	}
	@Override
	public void failure(int falg, Object object) {
		
	}
}
