/*
 * Lists every city the server returns, marks the one in the saved location, and lets the user pick
 * another. The chosen name is held in the city field. Item clicks overwrite it and redraw the
 * marks, and only the right-hand confirm button writes it back into the saved Coordinates before
 * closing. Nothing is stored until confirm is tapped.
 */
package hz.com.xd.android.zyzj.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.xd.BaiduLoctaion.Coordinates;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.CityBaseModel;

import java.util.HashMap;
import java.util.List;

/**
 * @说明 城市列表
 * 
 */
public class CityListActivity extends BaseActivity {

	private ListView lv_content;

	/**
	 * Location loaded from preferences in init; onRButtonClick updates its city and saves it back.
	 */
	private Coordinates cd = null;
	/**
	 * Currently selected city name. It starts as the stored one and decides which row shows the
	 * check mark.
	 */
	private String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		setTitle("切换城市");
		setLeftImage();
		setRButton("确定");
		init();
		getData();
	}

	private void init() {
		cd = MySharedPreferences.getInstance().getLocrain(this);
		city = cd.get_City();
		lv_content = (ListView) findViewById(R.id.lv_content);
	}

	/**
	 * 保存选中的城市并关闭页面
	 */
	protected void onRButtonClick() {
		super.onRButtonClick();
		// The page closes whether or not a location was loaded; the city is saved only when one
		// was.
		if (cd != null) {
			cd.set_City(city);
			MySharedPreferences.getInstance().setLocrain(this, cd);
		}
		finish();
	}

	/**
	 * 请求全部城市
	 */
	private void getData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// This is the only request the page sends, so success does not check the action code.
		ControllerActivity.getInstance().addCommand(2, 16, "https://app-server.example/medical_app/common/allcity.do", map, false, true);
	}

	@Override
	public void success(int action, Object data) {
		CityBaseModel cbm = JsonUtils.parseJson2Obj(data.toString(), CityBaseModel.class);
		// One adapter serves as both data source and item click listener, so a click changes the
		// selection it renders.
		MyAdapter ma = new MyAdapter(cbm.rows);
		lv_content.setAdapter(ma);
		lv_content.setOnItemClickListener(ma);
	}

	@Override
	public void failure(int action, Object exception) {

	}

	/**
	 * 适配器
	 */
	private class MyAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		private List<CityBaseModel.CityItem> list = null;

		private Context context = CityListActivity.this;

		public MyAdapter(List<CityBaseModel.CityItem> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list in the parsed response shows as an empty list rather than failing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HodlerView hodler = null;
			// Row views are recycled: one is inflated only when none is passed in, and its holder
			// is kept in the tag so the lookups run once per view.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_city_item, null);
				hodler = new HodlerView(convertView);
				convertView.setTag(hodler);
			} else {
				hodler = (HodlerView) convertView.getTag();
			}

			CityBaseModel.CityItem bean = list.get(position);
			if (bean.name.equals(city)) {
				// Every row sets the mark either way because a recycled view may still carry the
				// previous row's state.
				hodler.iv_ok.setVisibility(View.VISIBLE);
			} else {
				hodler.iv_ok.setVisibility(View.INVISIBLE);
			}
			hodler.tv_name.setText(bean.name);
			return convertView;
		}

		private class HodlerView {
			public ImageView iv_ok;
			public TextView tv_name;

			public HodlerView(View v) {
				iv_ok = (ImageView) v.findViewById(R.id.iv_ok);
				tv_name = (TextView) v.findViewById(R.id.tv_name);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only changes the in-memory choice; notifyDataSetChanged redraws the rows so the mark
			// moves to the tapped city.
			city = list.get(position).name;
			notifyDataSetChanged();
		}

	}

}
