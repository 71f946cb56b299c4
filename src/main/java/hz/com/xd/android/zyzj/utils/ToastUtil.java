/*
 * Shows short toasts, most of them a custom centered layout with text and an icon. show and the
 * _Toasticon overloads pass through a gate built on two shared static fields: isDouble, the time
 * of the last accepted call, and lastToast, the last message shown. The text then goes to
 * _ImageToastMessger. isFastDoubleClick is public, so click checks made elsewhere share this same
 * timestamp with the toasts.
 */
package hz.com.xd.android.zyzj.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.message.AskExamineListActivity;

/**
 * UItoast 本类包涵各种封装toast
 * 
 */
public class ToastUtil {

	private static Toast toast;

	public static void show(Context context, String message) {
		if (context != null)
			_Toasticon(context, message + "");
	}

	private static long isDouble;
	private static String lastToast;

	/**
	 * 判断是否为重复点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		boolean flag = false;
		long currentTime = System.currentTimeMillis();
		// The timestamp moves only once the window has passed, so the 1500 ms window runs from the
		// first call of a burst. Calls at 0, 1000 and 1600 ms return false, true, false, because
		// 1600 minus 0 is past the window.
		if (currentTime - isDouble < 1500) {
			flag = true;
		} else {
			isDouble = currentTime;
		}
		return flag;
	}

	/**
	 * 自定义提示框
	 */
	public static void _Toasticon(final Context context, final String str) {
		// Only a repeat of the last message shown is dropped within the 1500 ms window.
		if (!isFastDoubleClick() || !TextUtils.equals(str, lastToast)) {
			lastToast = str;
			_ImageToastMessger(context, str, R.drawable.icon_happy);
		}
	}

	/**
	 * 自定义提示框
	 */
	public static void _Toasticon(final Context context, final String str, int recource) {
		// isFastDoubleClick is evaluated before the text check, so every call, whatever its
		// message, can move the shared timestamp.
		if (!isFastDoubleClick() || !TextUtils.equals(str, lastToast)) {
			lastToast = str;
			_ImageToastMessger(context, str, recource);
		}
	}

	/**
	 * 自定义提示框
	 */
	public static void _ToastUn(final Context context, final String str) {
		_Toasticon(context, str, R.drawable.icon_un_happy);
	}

	/**
	 * 一般提示框
	 */
	public static void _Toast(Context context, String str) {
		Toast.makeText(context, str, 1000).show();

	}

	/**
	 * 一般提示框
	 */
	public static void _ToastMessges(Context context, String str, String id) {

		Toast t = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.TOP, 10, 10);
		t.show();
	}

	/**
	 * 一般提示框
	 */
	public static void _ToastCENTER(Context context, String str) {
		Toast t = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 10, 10);
		t.show();
	}

	private static void setLisener(final Context context, TextView v,
			String id) {
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						AskExamineListActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 自定义提示框
	 */
	public static void _ImageToastMessger(final Context context,
			final String str, int image) {

		View v = LayoutInflater.from(context).inflate(R.layout.toast_view, null);

		TextView tv_text = (TextView) v.findViewById(R.id.tv_text);
		ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);

		tv_text.setText(str + "");
		Drawable d = context.getResources().getDrawable(image);
		iv_icon.setImageDrawable(d);

		// The toast is created with empty text, and its view is then replaced by the inflated
		// layout. Because str is joined with an empty string, a null message shows as the text
		// null.
		Toast t = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.setView(v);
		t.show();
	}

}
