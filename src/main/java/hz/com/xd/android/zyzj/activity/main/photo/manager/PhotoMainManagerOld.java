/*
 * Holds images picked through ImageChooserManager in a list that it shares with a
 * PhotoMainOldAdapter shown in a non-scrolling grid. onActivityResult decodes each returned file
 * path. It stores the bitmap, its Base64 text and the path as one map entry, then refreshes the
 * grid. getPhoto turns the stored Base64 entries into a JSON array of content and file_type
 * objects.
 */
package hz.com.xd.android.zyzj.activity.main.photo.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.calnenix.imagechooser.manager.ImageChooserManager;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.photo.adapter.PhotoMainOldAdapter;
import hz.com.xd.android.zyzj.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoMainManagerOld{
	
	private NoScrollGridView nsgv_content;		
	private int maxIndex = 3;
	/**
	 * The adapter holds this same list, so adding a map here and calling notifyDataSetChanged is
	 * how the grid updates. Each map has the keys bitmap, data and imagePath.
	 */
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
	private PhotoMainOldAdapter madapter;
	private ImageChooserManager imageChooserManager;

	private Context context;
	public PhotoMainManagerOld(Context context, View v) {
		super();
		this.context=context;
		init(v);
	}
	
	private void init(View v) {
		// The chooser is configured first because the adapter built below receives it.
		initImageChooser();
		nsgv_content = (NoScrollGridView) v.findViewById(R.id.nsgv_content);
		madapter = new PhotoMainOldAdapter(context, list, imageChooserManager);
		nsgv_content.setAdapter(madapter);
	}
	
	private void initImageChooser() {
		imageChooserManager = ImageChooserManager.getInstance();
		imageChooserManager.settings()
				.setChooseMode(2)
				.setScaleWidth(750)
				.setScaleHeight(1334)
				.setShape(10);
	}
	/**
	 * Returns null when no image has been added or when any put fails. Otherwise it returns one
	 * object per image in list order, with the Base64 text as content and file_type fixed at 2;
	 * two picked images give a two-entry array.
	 */
	public JSONArray getPhoto() {
		JSONArray array = null;
		if(list.size()==0){
		}else{
			try {
				array = new JSONArray();
				for (int i = 0; i < list.size(); i++) {
					HashMap<String, Object> map = list.get(i);
					JSONObject js = new JSONObject();
					js.put("content", map.get("data").toString());
					js.put("file_type",2);
					array.put(js);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				array=null;
			}
		}
		return array;
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Only request code 100 is handled. A null intent or any other code leaves the list
			// unchanged.
			if (requestCode == 100) {
				String imagePath = data.getStringExtra("path");
				// The decoded bitmap is kept in the map alongside its Base64 form, so each entry
				// holds the whole image in memory.
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				String base64= ImageUtil.getBase64String(bitmap);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("bitmap", bitmap);
				map.put("data", base64);
				map.put("imagePath", imagePath);
				list.add(map);
				madapter.notifyDataSetChanged();
			}
		}
	}
		
}
