/*
 * Lets the user pick a photo through PZDialog and turns the result into a compressed Bitmap plus
 * its Base64 string. show() opens the dialog, which starts the gallery (request 0) or camera
 * (request 1) activity, and the hosting activity passes its result to onActivityResult along with
 * a PzData callback. For either source the bytes are read through the ContentResolver, decoded by
 * ImageUtil.getimage, compressed, and handed to onReturn with code 0. startPhotoZoom launches a
 * crop activity with request 9 and stores its input Uri in a static field that the request-9
 * branch falls back to.
 */
package hz.com.xd.android.zyzj.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import hz.com.xd.android.zyzj.utils.ImageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通过照相和相册获得照片
 * 
 */
public class PZDManager {


	/**
	 * Created in the constructor, so show() works at any time after construction.
	 */
	private PZDialog pzDialog;//弹窗
	private Bitmap myBitmap;//图片对象
	private Context context;

	/**
	 * Raw bytes of the most recent image; each new result overwrites them.
	 */
	private byte[] mContent;// 图片字节

	/**
	 * Static, so the Uri saved by startPhotoZoom is shared by every PZDManager instance and
	 * outlives the one that started the crop.
	 */
	private static Uri data;
	
	public PZDManager(Context context){
		this.context = context;
		pzDialog = new PZDialog(context);
	}
	
	public  void show(){
		this.pzDialog.show();
	}

	/**
	 * 从相册和相机获得照片
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @param pzData  
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data , PzData pzData ){

		// Any exception, such as an unreadable Uri, is only printed, so pzData is not called and
		// the caller gets no signal.
		try {
			ContentResolver resolver = context.getContentResolver();
			
			/**
			 * 通过相册得到图片处理
			 */
			if(requestCode == 0){
				// The gallery branch ignores resultCode; only a result that carries a Uri produces
				// a callback.
				if (data.getData() != null) {
					
					Uri originalUri = data.getData();
					// The whole stream is read into mContent before decoding, so the decoder works
					// from bytes rather than from the Uri.
					mContent = ImageUtil.readStream(resolver
							.openInputStream(Uri.parse(originalUri
									.toString())));
					myBitmap = ImageUtil.getimage(mContent);// 先装换成位图
					myBitmap=ImageUtil.compressImage(myBitmap);//压缩效果还可以
					/**
					 * 这个是图片对应的Base64字符串
					 */
					pzData.onReturn(0,myBitmap,ImageUtil.getBase64String(myBitmap));
				}
			}
			
			
			/**
			 * 拍照得到的图片处理
			 */
			else if(requestCode == 1 && resultCode == Activity.RESULT_OK){
				/**
				 * 相机
				 */
				if (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)
						|| PZDialog.mPhotoPath == null) {
					
					// The camera was given this file as EXTRA_OUTPUT in PZDialog.onClick, so the
					// image is read back from that path rather than from the Intent.
					Uri originalUri = Uri.fromFile(new File(PZDialog.mPhotoPath));
					mContent = ImageUtil.readStream(resolver
							.openInputStream(Uri.parse(originalUri
									.toString())));
					
					myBitmap = ImageUtil.getimage(mContent);
					myBitmap=ImageUtil.compressImage(myBitmap);//压缩效果还可以
					/**
					 * 这个是图片对应的Base64字符串
					 */
					pzData.onReturn(0,myBitmap,ImageUtil.getBase64String(myBitmap));
					
				}
				 
			}
			
			else if (requestCode == 9) {
				
				// 获取裁切好的图片
				if (data != null) {
					// When the crop result carries no Uri, the Uri stored by startPhotoZoom is
					// used instead.
					Uri originalUri = data.getData();
					if (originalUri == null) {
						originalUri = PZDManager.data;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 处理图片,封装
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {


		// 调用系统自带剪切工具

		PZDManager.data = uri;

		// Request code 9 is the code that onActivityResult treats as a crop result, and the
		// context must be a FragmentActivity or the cast below throws.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");


		// 开启裁切
		intent.putExtra("crop", "true");
		intent.putExtra("scale", "true");

		// 设置框宽高比例
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);

		// 设置输出尺寸
		intent.putExtra("outputX", 0);
		intent.putExtra("outputY", 0);
		// With return-data false, the cropped image goes to the EXTRA_OUTPUT file built below and
		// is not returned in the Intent.
		intent.putExtra("return-data", false);

		// 设置输出路径
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(getTakingPhotoDir().getAbsolutePath()
						+ File.separator + getPhotoFileName())));
		// 人脸识别
		intent.putExtra("noFaceDetection", true);
		((FragmentActivity) context).startActivityForResult(intent, 9);
	}
	
	/**
	 * Creates the folder and any missing parents under the external storage root, and returns the
	 * File whether or not mkdirs succeeded.
	 */
	public static File getTakingPhotoDir() {
		File dir = new File(android.os.Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ "zqshq"
				+ File.separator
				+ "userlogo");

		if (!dir.exists() && !dir.isDirectory())
			dir.mkdirs();
		return dir;
	}

	/**
	 * Names have one-second resolution, so two calls in the same second produce the same file
	 * name.
	 */
	public static String getPhotoFileName() {
		return "IMAG_" + getFileName() + ".jpg";
	}

	public static String getFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return dataFormat.format(date);
	}
	
	
	/**
	 * 照片获取回调，相册和相机都以 0 回调
	 */
	public interface PzData{
		/**
		 * jpgString holds the Base64 text of the compressed bitmap that is passed alongside it.
		 */
		void onReturn(int resultCode ,Bitmap bitmap, String jpgString);
	}

}
