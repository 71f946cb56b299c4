package com.xd.httpconntion.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog the request queues show while a request is in flight.
 */
public class MsProgressDialog {
	private static ProgressDialog dialog;

	public static void show(Context context) {
		// Any earlier dialog is closed first, so at most one is held. A finishing Activity gets
		// none, since its window is going away.
		dismiss();
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Cleared even when the dialog was not showing, so the next show() starts fresh.
		dialog = null;
	}
}
