/*
 * A fragment that inflates its layout into the given container and hands the inflated view to a
 * WiteListManager. Every successful response goes to that manager first. When the action is -109,
 * the fragment also reads an integer id from the JSON reply and opens DruyOrderDetilsActivity with
 * it.
 */
package hz.com.xd.android.zyzj.activity.main.photo.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xd.httpconntion.BaseFragment;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.photo.manager.WiteListManager;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WiteListFragment extends BaseFragment implements View.OnClickListener {
	private WiteListManager mWiteListManager;
	@Override
	public void setContentView(LayoutInflater inflater,
			ViewGroup mLayerContextView, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_wite_list, mLayerContextView);
		init(v);
	}

	private void init(View v) {
		// The manager is built here, and success dereferences it, so success must not run before
		// setContentView has inflated the layout.
		mWiteListManager = new WiteListManager(getActivity(), v);
	}

	@Override
	public void onClick(View v) {
	}
	@Override
	public void failure(int action, Object exception) {
	}
	@Override
	public void success(int action, Object data) {
		mWiteListManager.success(action, data);
		if(action==-109){
			JSONObject js;
			try {
				// A reply whose text is not a JSON object throws JSONException, which is caught
				// below, so no navigation happens.
				js = new JSONObject(data.toString());
				if(js!=null){
					// exit runs before getInt, so a reply without an integer "id" still reaches
					// exit, then throws, and the new activity is never started.
					MyApplication.getInstance().exit();
					Intent intent=new Intent(getActivity(),DruyOrderDetilsActivity.class);
					intent.putExtra("id", js.getInt("id"));
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
