/*
 * Defines integer codes that can be used as BaseTask.action; the code comes back unchanged in
 * every listener callback for that task.
 */
package com.pellalix.util.connection;

public class TaskConfig {
	public static final int CONNECTION_CHECK_MENU = 0x78;

	public static final int ACTION_SET_VISIBLE = 0x01;
	public static final int ACTION_TITLE_VISIBLE = 0x03;
	public static final int ACTION_SHOW_TITLETOP = 0x07;
	public static final int ACTION_VISIBILE_BAG = 0x08;
	public static final int ACTION_VISIBILE_ACCOUNT = 0x09;
	public static final int ACTION_FINISH = 0x0c;
	public static final int GET_USERCART=0x0f;
	public static final int SHOW_BAG_VIEW=0x21;
}
