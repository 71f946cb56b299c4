/*
 * Holds integer codes for one request type and several UI actions; all nine values differ, so any
 * one can be matched in a switch without clashing.
 */
package com.xd.httpconntion.utils;

public class TaskConfig
{
	public static final int CONNECTION_CHECK_MENU = 120;
	/**
	 * 获取用户的购物车
	 */
	public static final int GET_USERCART = 15;
	
	public static final int ACTION_SET_VISIBLE = 1;
	public static final int ACTION_TITLE_VISIBLE = 3;
    public static final int SHOW_BAG_VIEW = 33;
    /**
     * 栏目的责上面显示隐藏
     */
    public static final int ACTION_SHOW_TITLETOP = 7;
    /**
     * 页面的销毁
     */
    public static final int ACTION_FINISH = 12;
    /**
     * 显示购物车
     */
    public static final int ACTION_VISIBILE_BAG = 8;
    /**
     * 是否显示账号
     */
    public static final int ACTION_VISIBILE_ACCOUNT = 9;
}
