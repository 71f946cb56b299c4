/*
 * The three overloads all lead to the last one: flag defaults to 0 and cancelable to true. The
 * dialog has a single OK button, and cancelling the dialog instead of pressing it never calls the
 * listener.
 */
package com.xd.httpconntion;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with an OK button; the listener, when given, hears which prompt (flag) was confirmed.
 */
public class PromptDialog {

	public interface DialogListener {
		void onConfirm(int flag);
	}

	public static void show(XDBaseActivity activity, String message, DialogListener listener) {
		show(activity, message, listener, 0);
	}

	public static void show(XDBaseActivity activity, String message, DialogListener listener, int flag) {
		show(activity, message, listener, flag, true);
	}

	public static void show(XDBaseActivity activity, String message, final DialogListener listener, final int flag, boolean cancelable) {
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// listener and flag are final so the anonymous click handler can capture
						// them; a null listener makes OK only close the dialog.
						if (listener != null) {
							listener.onConfirm(flag);
						}
					}
				}).show();
	}
}
