/*
 * Bottom-styled dialog that offers the camera or the gallery. Each tap dismisses it and starts an
 * activity for result on the context, which must be a BaseActivity. The camera choice creates the
 * file named by mPhotoPath, passes it as EXTRA_OUTPUT and uses request code 1. The gallery choice
 * asks for an openable JPEG with request code 0. PZDManager.onActivityResult depends on these two
 * codes and reads mPhotoPath back after the camera returns.
 */
package hz.com.xd.android.zyzj.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

import java.io.File;

/**
 * 照相还是相册
 *
 */
public class PZDialog extends Dialog implements View.OnClickListener {

	private TextView pz1;// 照相
	private TextView pz2;// 相册
	private Button clean_id;// 取消
	private Context context;// 上下文
	public final static int REQUEST_CAMERA = 1;//相机回调
	public final static int REQUEST_CALENDAR = 2;

	/**
	 * Computed once when the class loads, so every capture writes to the same file; with no
	 * storage mounted it becomes /DCIM/Camera/... from the filesystem root.
	 */
	public static String mPhotoPath = getSDPath()
			+ "/DCIM/Camera/asdsa1223sdder.png";// 图片文件路径
	
	
	
	/**
	 * Reset on each camera tap; PZDManager reads the mPhotoPath string, not this field.
	 */
	public static File mPhotoFile = null;
	public PZDialog(Context context) {
		super(context, R.style.MyDialogStyleBottom);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pz_dialog);
		// -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
		getWindow().setLayout(-1, -1);
		pz1 = (TextView) findViewById(R.id.pz_txt_id);
		pz2 = (TextView) findViewById(R.id.pz_txt2_id);
		clean_id = (Button) findViewById(R.id.clean_id);

		clean_id.setOnClickListener(this);
		pz1.setOnClickListener(this);
		pz2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissing first closes the dialog on every tap, which covers the cancel button, since
		// it has no branch of its own.
		dismiss();
		if (v.equals(pz1)) {
			// 开启照相机
			try {
				Intent getImageByCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				mPhotoFile = new File(mPhotoPath);
				// If the file cannot be created, for example because the Camera folder is missing,
				// the IOException goes to the empty catch and no camera activity starts.
				if (!mPhotoFile.exists()) {
					mPhotoFile.createNewFile();
				}
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mPhotoFile));
				/**
				 * 回调
				 * 0:相册回调
				 * 1:相机回调
				 */
				((BaseActivity) context).startActivityForResult(
						getImageByCamera, REQUEST_CAMERA);

			} catch (Exception e) {
			}
		} else if (v.equals(pz2)) {

			// 开启图库
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			getImage.addCategory(Intent.CATEGORY_OPENABLE);

			// Only image/jpeg is requested, so the picker may leave out other image formats.
			getImage.setType("image/jpeg");
			/**
			 * 回调
			 * 0:相册回调
			 * 1:相机回调
			 */
			((BaseActivity) context).startActivityForResult(getImage, 0);
		}
	}

	/*
	 * 手机SD卡路径
	 */
	public static String getSDPath() {
		// When no storage is mounted, sdDir stays null and an empty path is returned. Because
		// mPhotoPath calls this during class load, that happens at load time.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir == null ? "" : sdDir.toString();
	}

}
