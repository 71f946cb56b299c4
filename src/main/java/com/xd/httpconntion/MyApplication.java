/*
 * Exposes a static main-looper Handler so any thread can post work to the UI thread.
 */
package com.xd.httpconntion;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class MyApplication extends Application {
	public static final Handler uiHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate() {
		super.onCreate();



	}
}
