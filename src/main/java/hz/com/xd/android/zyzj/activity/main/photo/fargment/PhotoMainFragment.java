/*
 * Runs the photo-order screen: it inflates the layout, wires three tappable labels, and sends the
 * selected photos as a new order. The labels open the write-order screen, submit the photos, or
 * open a sample page in NewsWebView. Photos are held by PhotoMainManagerOld, so activity results
 * are forwarded to it before submission reads them back through getPhoto. The upload request is
 * queued on Controller with this fragment passed along, and a successful reply replaces the host
 * activity with WaitOrderActivity.
 */
package hz.com.xd.android.zyzj.activity.main.photo.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd.httpconntion.BaseFragment;
import com.xd.httpconntion.Controller;
import com.xd.httpconntion.service.BaseService;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.NewsWebView;
import hz.com.xd.android.zyzj.activity.main.photo.WaitOrderActivity;
import hz.com.xd.android.zyzj.activity.main.photo.WriteOrderActivity;
import hz.com.xd.android.zyzj.activity.main.photo.manager.PhotoMainManagerOld;
import hz.com.xd.android.zyzj.activity.setting.order.manager.AddressManager;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;

import java.util.HashMap;

public class PhotoMainFragment extends BaseFragment implements View.OnClickListener {

	private AddressManager mAddressManager;
	private PhotoMainManagerOld mPhotoMainManagerOld;
	private TextView tv_zz;
	private TextView tv_up;
	private TextView tv_sf;

	@Override
	public void setContentView(LayoutInflater inflater,
			ViewGroup mLayerContextView, Bundle savedInstanceState) {
		// The layout is inflated straight into the supplied container, and init must run here
		// because every later handler uses the views and managers it creates.
		View v = inflater.inflate(R.layout.fragment_photo_main, mLayerContextView);
		init(v);
	}
	private void init(View v) {
		// The address manager is configured with status 2 and no data right after construction;
		// this fragment never touches it again.
		mAddressManager=new AddressManager(mActivity,v);
		mAddressManager.setStatus(2);
		mAddressManager.setData(null);
		tv_zz = (TextView)v. findViewById(R.id.tv_zz);
		tv_up = (TextView)v. findViewById(R.id.tv_up);
		tv_sf = (TextView) v.findViewById(R.id.tv_sf);
		// Built from getActivity() rather than mActivity; it owns the photo picking that okData
		// and onActivityResult depend on.
		mPhotoMainManagerOld = new PhotoMainManagerOld(getActivity(), v);
		tv_zz.setOnClickListener(this);
		tv_up.setOnClickListener(this);
		tv_sf.setOnClickListener(this);
		
	}
	// 上传照片
	private void okData() {
		// A null photo result means nothing has been picked, so only a toast is shown and no
		// request is queued.
		if(mPhotoMainManagerOld.getPhoto()==null){
			((BaseActivity) getActivity())._showToast("请先添加照片，最多3张");
		}else{
			int user_id = MySharedPreferences.getInstance().getUserData(getActivity()).user_id;
			String token =MySharedPreferences.getInstance().getToken(getActivity());
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", user_id);
			map.put("token", token);
			// The photo payload is passed exactly as getPhoto returns it, next to the user id,
			// token and phone read from saved user data.
			map.put("imgs",mPhotoMainManagerOld.getPhoto());
			map.put("os", 2);
			String phone = MySharedPreferences.getInstance().getUserData(getActivity()).reg_phone;
			map.put("reg_phone", phone);
			// Action code 16 is queued with this fragment as the first argument; success below
			// does not check the action, so any success delivered here leads to the waiting
			// screen.
			Controller.getInstance().addCommand(this, 16, "https://medical.example/medical_app/patient/createphotoorder.do", map, false, true);
		}
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_zz:
			Intent intent=new Intent(getActivity(), WriteOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_up:
			okData();
			break;
		case R.id.tv_sf:
			String	url = BaseService.serverUrl("http://203.0.113.10:8081/photo/index.html");
			Intent intent2 = new Intent(getActivity(), NewsWebView.class);
			intent2.putExtra("web_url", url);
			intent2.putExtra("title","照片示范");
			startActivity(intent2);
			break; 
		}		
	}
	/**
	 * The base class handles the result first, then the photo manager receives it so picked images
	 * become available to getPhoto.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPhotoMainManagerOld.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void failure(int action, Object exception) {
	}
	@Override
	public void success(int action, Object data) {
		Intent intent=new Intent(getActivity(), WaitOrderActivity.class);
		startActivity(intent);
		// Finishing the host activity removes the upload screen from the back stack once the order
		// exists.
		getActivity().finish();
	}

}
