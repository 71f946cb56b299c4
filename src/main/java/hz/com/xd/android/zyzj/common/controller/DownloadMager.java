/*
 * Downloads an updated APK through the system DownloadManager and then opens the package installer
 * for it. download() checks the URL, empties the target folder, registers DownloadCompleteReceiver
 * and enqueues a request saved in the app's external files folder. If that throws, down2() retries
 * into fileSavePath and points mPhotoPath there. On completion the receiver posts to handler,
 * whose handleMessage calls installApk, which reads mPhotoPath/apkName and starts the installer
 * only when isSignedLikeThisApp accepts the file.
 */
package hz.com.xd.android.zyzj.common.controller;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

public class DownloadMager {
	private static final String TAG = "ApkClientActivity";
	public String mPhotoPath = null;
	/**
	 * File name used by both the enqueue destination and installApk; both must use the same value
	 * for the installer to find the download.
	 */
	public String apkName = "zyzjDownlad.apk";
	private Context mContext;
	private DownloadManager manager;
	private DownloadCompleteReceiver receiver;
	public String url;
	/**
	 * Fallback folder for down2, which strips the external storage root to get a relative path:
	 * with root /sdcard the value becomes /zyzj/download/.
	 */
	public String fileSavePath = Environment.getExternalStorageDirectory()
			+ "/zyzj/download/";

	public DownloadMager(Context context, String url) {
		this.mContext = context;
		// Built to match the app-specific external files folder that download() saves into, so
		// installApk looks for apkName in the right place.
		mPhotoPath = getSDPath() + "/Android/data/" + getPage() + "/files";
		this.url = url;
	}

	public void download() {
		Log.i("ee", mPhotoPath + "");
		if (url == null) {
			Toast.makeText(mContext, "下载失败，请去应用商城下载！", 1000).show();
		} else {
			// Only checks that ".apk" appears somewhere in the URL. A URL ending in app.apk?v=2
			// passes, while one with no ".apk" shows the failure toast and enqueues nothing.
			if (url.lastIndexOf(".apk") == -1) {
				Toast.makeText(mContext, "下载失败，请去应用商城下载！", 1000).show();
			}else{
				try {
					File file = new File(mPhotoPath);
					// Clears earlier files in the target folder so installApk does not open an old
					// copy of apkName.
					deleteFile(file);
					// 执行下载
					manager = (DownloadManager) mContext
							.getSystemService(Context.DOWNLOAD_SERVICE);
					// Registered before enqueue, so a listener exists before the completion
					// broadcast arrives. onReceive unregisters it after the first completion.
					receiver = new DownloadCompleteReceiver();
					/** register download success broadcast **/
					mContext.registerReceiver(receiver, new IntentFilter(
							DownloadManager.ACTION_DOWNLOAD_COMPLETE));

					DownloadManager.Request down = new DownloadManager.Request(
							Uri.parse(url));
					/** 设置用于下载时的网络类型 **/
					down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
							| DownloadManager.Request.NETWORK_MOBILE);
					/** 设置通知栏是否可见 **/
					down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
					/** 设置通知栏标题 **/
					down.setTitle("中医之家");
					down.setDescription("新版本正在下载");
					/***** 设置下载文件放在哪里 **/
					down.setDestinationInExternalFilesDir(mContext,null, apkName);
					/*** 将下载请求放入队列 **/
					manager.enqueue(down);
				} catch (Exception e) {
					e.printStackTrace();
					down2();

				}
			}
		}
	}

	private void down2() {
		Log.i("ee", "down2-----------------------------------");
		try {
			// Repointing mPhotoPath makes installApk read from fileSavePath instead of the app
			// folder.
			mPhotoPath = fileSavePath;
			File file = new File(mPhotoPath);
			deleteFile(file);
			// 执行下载

			DownloadManager.Request down = new DownloadManager.Request(
					Uri.parse(url));
			/** 设置用于下载时的网络类型 **/
			down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
					| DownloadManager.Request.NETWORK_MOBILE);
			/** 设置通知栏是否可见 **/
			down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
			/** 设置通知栏标题 **/
			down.setTitle("样例应用");
			down.setDescription("新版本正在下载");
			/***** 设置下载文件放在哪里 **/
			down.setDestinationInExternalPublicDir(
					fileSavePath.replace(Environment.getExternalStorageDirectory() + "", ""),
					apkName);
			/*** 将下载请求放入队列 **/
			manager.enqueue(down);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ee", "down2------下载失败");
		}

	}

	public void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					Log.i("ee", files[i].getName() + "");
					this.deleteFile(files[i]);
				}
			}
			// Runs after the children are removed, because File.delete fails on a non-empty
			// directory.
			file.delete();
		}
	}

	/** 安裝apk **/
	private void installApk() {

		File apkFile = new File(mPhotoPath + "/" + apkName);
		// The installer is launched only for an archive that passes the package-name and signature
		// check. Otherwise the user is told to download from the app store.
		if (!isSignedLikeThisApp(apkFile)) {
			Toast.makeText(mContext, "下载失败，请去应用商城下载！", 1000).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 执行动作
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// 执行的数据类型
		mContext.startActivity(intent);

	}

	/**
	 * Returns true only when the archive parses with signatures, declares this app's package name,
	 * and has a signature array equal, element by element, to the installed app's. Any exception
	 * gives false.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 下载完成后安装apk **/
	Handler handler = new Handler() {
		// The Handler built with the no-argument constructor runs on the Looper of the thread that
		// created this object. Any message triggers installApk, whatever its what value.
		public void handleMessage(android.os.Message msg) {
			installApk();

		};
	};

	public class DownloadCompleteReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

				long downId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				Log.v(TAG, " download complete! id : " + downId);
				Toast.makeText(context,
						intent.getAction() + "id : " + downId,
						Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessage(1);
				if (receiver != null) {
					mContext.unregisterReceiver(receiver);
				}
			}
		}

	}

	/**
	 * 获取设备根目录
	 */
	public String getSDPath() {
		File sdDir = null;
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		return sdDir.toString();
	}

	/**
	 * 获取程序包路径
	 */
	public String getPage() {
		return mContext.getPackageName();
	}

}
