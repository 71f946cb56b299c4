/*
 * Prepares pictures for upload and display; the methods share no state. The usual path is that
 * readStream collects raw bytes and getimage decodes them subsampled. compressImage then
 * re-encodes at falling JPEG quality until the size is at most MAX_KB, and getBase64String turns
 * the bitmap into a single-line Base64 string. toRoundBitmap is separate and cuts a circular
 * avatar.
 */
package hz.com.xd.android.zyzj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传图片用：读取、缩小、压缩、转 Base64
 */
public class ImageUtil {

	/** 压缩后的上限(KB) */
	private static final int MAX_KB = 100;

	/** 解码时的最长边(像素) */
	private static final int MAX_SIDE = 1280;

	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			// Reads in 4 KB chunks until read returns -1. The finally block closes the stream even
			// when a read throws.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	/**
	 * 按最长边 MAX_SIDE 缩小后解码
	 */
	public static Bitmap getimage(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// Doubles the power-of-two sample while the halved side would still reach MAX_SIDE. For a
		// 4000 px side, 2000 ≥ 1280 gives sample 2, then 1000 stops the loop, so the image decodes
		// at 2000 px. An undecodable image leaves side at -1 and sample at 1.
		while (side / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * 降低 JPEG 质量直到不超过 MAX_KB
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// The size is compared in whole KB, so 100.9 KB already passes. Quality steps through 100,
		// 90 … 10 and stops at 10 even when the image is still over the limit.
		while (out.size() / 1024 > MAX_KB && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] data = out.toByteArray();
		// The caller gets the degraded pixels back as a Bitmap, not the compressed bytes.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static String getBase64String(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// NO_WRAP keeps the Base64 text on one line, with no line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 取中间的正方形裁成圆形(头像)
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Offsets centre the square crop: a 300×200 image gives side 200, left 50, top 0.
		int left = (bitmap.getWidth() - side) / 2;
		int top = (bitmap.getHeight() - side) / 2;
		Bitmap target = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
		// SRC_IN keeps the picture only where the circle was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), paint);
		return target;
	}
}
