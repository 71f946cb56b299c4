/*
 * Serializable image holder that exposes its url, bitmap path string and type through the
 * ImageSeekImpl getters. Each getter returns its field unchanged, and type stays 0 when the
 * no-argument constructor is used.
 */
package hz.com.xd.android.zyzj.common.base.bean;

import hz.com.xd.android.zyzj.view.imageseek.bean.ImageSeekImpl;

import java.io.Serializable;

public class BaseImageBean implements Serializable,ImageSeekImpl {
	public String url;
	public String bitmap;
	public int type=0;
	
	public BaseImageBean() {
	}
	public BaseImageBean(String url, String bitmap,int type) {
		super();
		this.url = url;
		this.bitmap = bitmap;
		this.type = type;
	}
	@Override
	public String getIUrl() {
		return url;
	}
	@Override
	public String getIImagePath() {
		return bitmap;
	}
	@Override
	public int getIType() {
		return type;
	}
	 
}
