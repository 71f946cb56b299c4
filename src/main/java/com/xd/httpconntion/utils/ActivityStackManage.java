package com.xd.httpconntion.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of activities that were created, newest on top.
 */
public class ActivityStackManage {
	private static ActivityStackManage instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized ActivityStackManage getInstance() {
		if (instance == null) {
			instance = new ActivityStackManage();
		}
		return instance;
	}

	public void push(Activity activity) {
		// Strong references: each activity stays here until it is removed.
		activityStack.push(activity);
	}
}
