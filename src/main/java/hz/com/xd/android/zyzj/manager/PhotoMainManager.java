/*
 * Lets the user fill three fixed photo slots through a PZDManager picker and collects the chosen
 * images as a JSON array. A click records the tapped slot in index and opens the picker. The
 * hosting screen must forward its activity results to onActivityResult, whose callback rounds the
 * bitmap's corners, shows it in that slot and stores its encoded string in map. getPoto later
 * turns map into the upload payload.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.PZDManager;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoMainManager {
	private Context context;
	private ImageView iv_p1, iv_p2, iv_p3;
	private PZDManager mPZDManager;
	/**
	 * Slot of the last tapped image, 0 to 2. It is read when the picker result arrives, so each
	 * click sets it before calling show().
	 */
	private int index = 0;
	/**
	 * Holds at most one entry per slot under the keys one, two and three; a new photo for a slot
	 * overwrites its entry instead of adding one.
	 */
	HashMap<String, String> map = new HashMap<String, String>();

	public PhotoMainManager(Context context, View view) {
		this.context = context;
		init(view);
		setListener();
	}

	private void init(View view) {
		mPZDManager = new PZDManager(context);

		iv_p1 = (ImageView) view.findViewById(R.id.iv_p1);
		iv_p2 = (ImageView) view.findViewById(R.id.iv_p2);
		iv_p3 = (ImageView) view.findViewById(R.id.iv_p3);
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.iv_p1:
					index = 0;
					mPZDManager.show();
					break;
				case R.id.iv_p2:
					index = 1;
					mPZDManager.show();
					break;
				case R.id.iv_p3:
					index = 2;
					mPZDManager.show();
					break;

				default:
					break;
				}
			}
		};
		iv_p1.setOnClickListener(listener);
		iv_p2.setOnClickListener(listener);
		iv_p3.setOnClickListener(listener);
	}

	public JSONArray getPoto() {
		JSONArray array = null;
		// Returns null rather than an empty array when no photo was chosen, and also when a
		// JSONException occurs.
		if (map.size() == 0) {
			array = null;
		} else {
			try {
				array = new JSONArray();
				Set<String> keys = map.keySet();
				// Element order follows HashMap iteration, so it need not match slot order; each
				// element carries the encoded image and file_type 2.
				for (String string : keys) {
					JSONObject js = new JSONObject();
					js.put("content", map.get(string).toString());
					js.put("file_type", 2);
					array.put(js);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				array = null;
			}
		}
		return array;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mPZDManager.onActivityResult(requestCode, resultCode, data,
				new PZDManager.PzData() {
					@Override
					public void onReturn(int index, Bitmap mBitmap,
							String bitmapBase) {
						Bitmap m = MyUitl.createRoundConerImage(context,
								mBitmap, 15);
						// the slot is chosen by the clicked image, not by the callback argument
						if (PhotoMainManager.this.index == 0) {
							map.put("one", bitmapBase);
							iv_p1.setImageBitmap(m);
						} else if (PhotoMainManager.this.index == 1) {
							map.put("two", bitmapBase);
							iv_p2.setImageBitmap(m);
						} else if (PhotoMainManager.this.index == 2) {
							map.put("three", bitmapBase);
							iv_p3.setImageBitmap(m);
						}
					}
				});
	}
}
