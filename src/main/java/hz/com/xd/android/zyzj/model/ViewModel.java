/*
 * Generic list-adapter item with optional text, number and image fields; every String field starts
 * as an empty string, so none is null unless set so.
 */
package hz.com.xd.android.zyzj.model;

import java.io.Serializable;

/**
 * 适配器model
 *
 */
public class ViewModel implements Serializable {
	public int id = 0;
	public String name = "";
	public int downImage = 0;// 不变的图片
	public int upImage = 0;// 变化的图片
	public String num = "";
	public boolean isOff = true;// 是否默认关闭
	public String site = "";
	public String title = "";
	public int imagePath;
	public String piperzine2 = "";
	public int weight2 = 0;
	public int delete = 0;
	public int image = 0;
	public String sex = "";
	public String time = "";
	public String context="";
	public double money;
}
