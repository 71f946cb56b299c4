/*
 * Lets the user add up to maxIndex photos as LookImageView children of ll_content, delete them
 * again, and export them as a JSON array. The add button opens a PZDManager picker unless the
 * limit is reached. The result, forwarded through onActivityResult, becomes a new child with a
 * delete listener. The container's children are the only store of photos: the add button is hidden
 * when their count reaches maxIndex and shown again once a delete drops it below.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.LookImageView;
import hz.com.xd.android.zyzj.view.PZDManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoMainManager2 {
	private Context context;
	private LinearLayout ll_addImage, ll_content;
	private PZDManager mPZDManager;
	/**
	 * Checked on click, after each addition and after each delete; the toast text says three, so
	 * changing this also means changing that message.
	 */
	private int maxIndex = 3;
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

	public PhotoMainManager2(Context context, View view) {
		this.context = context;
		init(view);
		setListener();
	}

	private void init(View view) {
		mPZDManager = new PZDManager(context);
		ll_addImage = (LinearLayout) view.findViewById(R.id.ll_addImage);
		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.equals(ll_addImage)) {
					if (ll_content.getChildCount() == maxIndex) {
						ToastUtil.show(context, "最多添加三张照片");
					} else {
						mPZDManager.show();
					}
				}
			}
		};
		ll_addImage.setOnClickListener(listener);
	}

	public JSONArray getPhoto() {
		JSONArray array = null;
		// Array order follows child order, which is the order photos were added. Returns null when
		// there are no children, and also on JSONException.
		int count = ll_content.getChildCount();
		if (count == 0) {
			array = null;
		} else {
			try {
				array = new JSONArray();
				for (int i = 0; i < count; i++) {
					// This cast assumes every child of ll_content is a LookImageView, as added in
					// onReturn.
					LookImageView lv = (LookImageView) ll_content
							.getChildAt(i);
					JSONObject js = new JSONObject();
					js.put("content", lv.getBitmapData());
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
						LookImageView lv = new LookImageView(context);
						// The id is the current time in milliseconds as text; onDelete compares
						// against it to find the child to remove.
						lv.setData(System.currentTimeMillis() + "", bitmapBase,
								mBitmap);
						lv.setOnImageListener(mImageListener);
						ll_content.addView(lv);
						int count = ll_content.getChildCount();
						if (count == maxIndex) {
							ll_addImage.setVisibility(View.GONE);
						}
					}
				});
	}

	LookImageView.OnImageListener mImageListener = new LookImageView.OnImageListener() {
		@Override
		public void onDelete(String id) {
			int count = ll_content.getChildCount();
			for (int i = 0; i < count; i++) {
				LookImageView lv = (LookImageView) ll_content.getChildAt(i);
				// Removes each child whose id matches; the null check covers getChildAt returning
				// null for an index past the end once a child has been removed.
				if (lv != null && lv._getID().equals(id)) {
					ll_content.removeView(lv);
				}
			}
			// Recounts after removal so the add button comes back as soon as fewer than maxIndex
			// photos remain.
			count = ll_content.getChildCount();
			if (count < maxIndex) {
				ll_addImage.setVisibility(View.VISIBLE);
			}
		}
	};
}
