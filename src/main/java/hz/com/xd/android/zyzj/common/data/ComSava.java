/*
 * Caches a single CityBaseModel as JSON in a file under the app's files directory and keeps the
 * last saved or loaded copy in memory. getInstance hands out one shared instance. save writes the
 * file before it updates memory, getData serves memory first and falls back to the file, and
 * delete clears both.
 */
package hz.com.xd.android.zyzj.common.data;

import android.content.Context;

import com.google.gson.Gson;

import hz.com.xd.android.zyzj.model.CityBaseModel;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * 缓存文件类
 */
public class ComSava {

	private static final String TAG = "aa";
	private static ComSava comSava = null;
	private CityBaseModel comModel;
	private Context context;
	private String comPath;

	private ComSava(Context context) {
		this.context = context.getApplicationContext();
		this.comPath = context.getFilesDir() + "/lhjs/CityBaseModel.dat";
	}

	/**
	 * Only the first caller's Context matters, because it fixes the file path; contexts passed on
	 * later calls are ignored.
	 */
	public static ComSava getInstance(Context context) {
		if (comSava == null) {
			synchronized (ComSava.class) {
				if (comSava == null) {
					comSava = new ComSava(context);
				}
			}
		}
		return comSava;
	}

	public boolean save(CityBaseModel cm) {
		boolean write = false;
		if (cm != null) {
			try {
				File dataFile = new File(this.comPath);
				String json = parseObj2Json(cm);
				byte[] outputBytes = json.getBytes();
				FileUtils.writeByteArrayToFile(dataFile, outputBytes);
				// Reached only after the write succeeds, so a failed save returns false and leaves
				// the previous in-memory model unchanged.
				comModel = cm;
				write = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return write;
	}

	public CityBaseModel getData() {
		if (this.comModel != null)
			return comModel;
		try {
			File dataFile = new File(this.comPath);
			if (dataFile.exists()) {
				byte[] outputBytes = FileUtils.readFileToByteArray(dataFile);
				String json = new String(outputBytes, "utf-8");
				comModel = parseJson2Obj(json, CityBaseModel.class);
			}
			// A missing file, or JSON that parses to null, yields a new empty model. That model is
			// cached like a real one, so later calls return it without rereading the file until
			// save or delete runs.
			if (this.comModel == null) {
				this.comModel =new CityBaseModel();
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.comModel = new CityBaseModel();
		}
		if (this.comModel == null) {
			this.comModel = new CityBaseModel();
		}
		return comModel;
	}

	public boolean delete() {
		boolean del = false;
		comModel = null;
		try {
			File dataFile = new File(this.comPath);
			// Throws when the file is absent, so delete then returns false even though the memory
			// copy was already dropped.
			FileUtils.forceDelete(dataFile);
			del = true;
		} catch (Exception e) {

		}
		return del;
	}

	public static String parseObj2Json(Object obj) {
		String data = null;
		if (obj == null) {
			data = null;
		} else {
			Gson gson = new Gson();
			data = gson.toJson(obj);
		}
		return data;
	}

	public static <T> T parseJson2Obj(String jsonData, Class<T> c) {
		T t = null;
		if (jsonData == null) {
			t = null;
		} else {
			Gson gson = new Gson();
			t = gson.fromJson(jsonData.trim(), c);
		}
		return t;
	}

}
