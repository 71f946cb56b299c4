/*
 * Static helpers used across the app for HTTP calls, image loading with a cache of placeholder
 * bitmaps, string checks, time formatting and logging. Network state lives in static fields:
 * getHttpData stores the cookie from a response's Set-Cookie header in session and sends it back
 * with USER_ID on later requests, and POST_MESSAGE_TYPE picks JSON or form bodies. The image
 * loaders decode placeholder drawables once, keep them in bitmapCaches through
 * loadBitmapFromCache, and pass them to AQuery as presets. Logging goes through showLog, which
 * prints only while isLog is set, and show, which splits long text into pieces.
 */
package com.xd.httpconntion.utils;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.xd.httpconntion.service.BaseService;

import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * All fields and methods are static, so the session cookie, user id and body format are shared by
 * every caller and thread in the process; a change affects the next request made anywhere.
 */
public class Utils {
	/**
	 * post message type: string or json
	 */
	public static int POST_MESSAGE_TYPE = 0;// 0 字符串 1json
	/* get post data type */
	public static final int JSON = 1;
	/**
	 * post time
	 */
	public static final int REQUEST_TIMEOUT = 15 * 1000;

	public static final String SESSION_ID = "PHPSESSID";
	/**
	 * cookie key
	 */
	public static final String COOKIE_KEY = "Cookie";
	/**
	 * user id
	 */
	public static String USER_ID = "";

	/**
	 * current session
	 */
	public static String session = "";

	/**
	 * Maps a drawable resource id to its decoded bitmap. Soft references let the collector reclaim
	 * bitmaps under memory pressure, and loadBitmapFromCache then decodes them again. The
	 * synchronized wrapper serializes single get and put calls, but the get-then-put in
	 * loadBitmapFromCache is not one atomic step.
	 */
	public static final Map<Integer, SoftReference<Bitmap>> bitmapCaches = Collections.synchronizedMap(new HashMap<Integer, SoftReference<Bitmap>>());

	public static int TEST_TIME1 = 0;
	/**
	 * Gate for showLog; while false, showLog drops its message and nothing reaches Logcat.
	 */
	public static boolean isLog = false;

	/**
	 * 将 年 月 日 时 分 秒 格式的字符串 进行替换
	 * 
	 * @param time
	 * @return
	 */
	public static String getTimeString(String time) {
		// Expects a compact digit string in the order year, month, day, hour, minute, second; e.g.
		// "12345678901234" becomes "1234-56-78 90:12:34". Characters after the fourteenth are
		// dropped, shorter input is returned unchanged, and null throws.
		if (time.length() >= 14) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(time.subSequence(0, 4));
			buffer.append("-");
			buffer.append(time.subSequence(4, 6));
			buffer.append("-");
			buffer.append(time.subSequence(6, 8));

			buffer.append(" ");
			buffer.append(time.subSequence(8, 10));
			buffer.append(":");
			buffer.append(time.subSequence(10, 12));
			buffer.append(":");
			buffer.append(time.subSequence(12, 14));
			time = buffer.toString();
		}
		return time;
	}

	public static Spanned getHmtlString(String string) {
		// The text is placed into the markup as is, so any HTML tags it contains are parsed rather
		// than shown literally.
		return Html.fromHtml("<font color='red'>" + string + "</font>");

	}

	/**
	 * 判断字符串是否不为空
	 * 
	 * @return false null or empty
	 */
	public static boolean notNull(Object obj) {
		// equals("") is true only for an empty String, so any other non-null object counts as not
		// null.
		if (obj == null || obj.equals("")) {
			return false;
		}
		return true;
	}

	public static boolean isNull(Object obj) {

		// Same rule as notNull, inverted: null or an empty String yields true.
		if (obj == null || obj == "" || obj.equals("")) {
			return true;
		}
		return false;
	}
	/**
	 * support special string: maybe json conver to string null 
	 * @param obj
	 * @return
	 */
	public static boolean isNullString(String obj) {
		// Any string that contains "null" anywhere counts as null. This catches the literal "null"
		// that a JSON conversion can produce, but it also matches longer words such as "nullable".
		if (obj == null || obj.length() == 0 || obj.contains("null")) {
			return true;
		}
		return false;
	}
	/**
	 * load image
	 * 
	 * @param aq
	 * @param context
	 * @param url
	 * @param presetID
	 * @return
	 */
	public static <T extends AbstractAQuery<T>> T loadImage(T aq, final Context context, String url, int presetID) {
		// Uses no target width and turns on both memory and file caching.
		return loadImageInTargetWidth(aq, context, url, presetID, 0, true, true);
	}

	public static <T extends AbstractAQuery<T>> T loadImageInTargetWidth(T aq, final Context context, String url, int presetID, int targetWidth, boolean memcache,
			boolean filecache) {
		// The preset drawable is decoded once and then reused from bitmapCaches; a presetID of 0
		// or below gives a null preset.
		Bitmap presentBitmap = loadBitmapFromCache(presetID, context);
		// presetID serves as both the fallback image id and the source of the preset bitmap, so
		// the same drawable shows while loading and after a failure; animation id 0 means none.
		// Returns null when aq is null.
		return aq != null ? aq.image(url, memcache, filecache, targetWidth, presetID, presentBitmap, 0) : null;

	}

	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		return bd;
	}

	/**
	 * async load image
	 * 
	 * @param aq
	 * @param context
	 * @param urls
	 * @param presetID
	 * @param reloadID
	 */
	public static <T extends AbstractAQuery<T>> void loadImage(T aq, final Context context, String urls, final int presetID, final int reloadID) {

		if (aq != null) {
			Bitmap presentBitmap = loadBitmapFromCache(presetID, context);
			// Memory and file caching are on, with no target width and no fallback id, so failures
			// are handled only by the callback below.
			aq.image(urls, true, true, 0, 0, new BitmapAjaxCallback() {
				@Override
				protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
					// A load succeeds only with a non-null bitmap and HTTP 200; the view's tag
					// then records true, and super.callback puts the bitmap on the view.
					if (bm != null && status.getCode() == 200) {
						iv.setTag(true);
						super.callback(url, iv, bm, status);
					} else {
						// On failure the reload drawable replaces the preset and the tag records
						// false, so callers can tell a failed image from a loaded one. With a
						// reloadID of 0 or below, the preset stays and the tag is left unchanged.
						if (reloadID > 0) {
							Bitmap reloadBitmap = loadBitmapFromCache(reloadID, context);
							iv.setImageBitmap(reloadBitmap);
							iv.setTag(false);
						}
					}
				};
			}.preset(presentBitmap));
		}

	}

	private static Bitmap loadBitmapFromCache(int resId, Context context) {
		Bitmap presentBitmap = null;
		// An id of 0 or below means no image: the method returns null without touching the cache.
		if (resId > 0) {
			final Map<Integer, SoftReference<Bitmap>> bitmapCaches = Utils.bitmapCaches;
			SoftReference<Bitmap> bitmapSoftReference = bitmapCaches.get(resId);
			// Either there is no entry yet or the collector has cleared the bitmap; in both cases
			// the bitmap is decoded again and the entry replaced.
			if (bitmapSoftReference == null || bitmapSoftReference.get() == null) {
				presentBitmap = decodeResource(context.getResources(), resId);
				bitmapCaches.put(resId, new SoftReference<Bitmap>(presentBitmap));
			} else {
				presentBitmap = bitmapSoftReference.get();
			}
		}
		return presentBitmap;
	}

	public static Bitmap decodeResource(Resources resources, int id) {
		Bitmap bitmap;
		int i;
		if (resources.getDisplayMetrics().densityDpi > 240) {
			TypedValue typedvalue = new TypedValue();
			// Fills typedvalue with the density of the resource's folder; the returned stream is
			// not used.
			resources.openRawResource(id, typedvalue);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			i = typedvalue.density;
			// Only screens above 240 dpi take this path. Decoding at the resource's own density
			// instead of the screen density keeps BitmapFactory from scaling the bitmap up, so the
			// bitmap keeps its source pixel size.
			opts.inTargetDensity = i;
			bitmap = BitmapFactory.decodeResource(resources, id, opts);
		} else {
			bitmap = BitmapFactory.decodeResource(resources, id);
		}
		return bitmap;
	}

	/**
	 * get request post data to http
	 * 
	 * @param context
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static String doGet(Context context, String url) throws Exception {
		// Fixed 15-second timeout and one retry.
		return doGet(context, url, REQUEST_TIMEOUT, 1);
	}

	/**
	 * post request post data to http
	 * 
	 * @param context
	 * @param url
	 * @param jsonString
	 * @return
	 * @throws Exception
	 */
	public static String doPost(Context context, String url, String jsonString) throws Exception {
		// Sends jsonString as the raw body with a 15-second timeout; the private overload
		// describes the cases that return null.
		return doPost(context, url, jsonString, REQUEST_TIMEOUT, 1);
	}

	/**
	 * request to server
	 * 
	 * @param type 1 get, 2 post, 3 put, 4 delete
	 * @param url
	 * @param paramValues
	 * @return
	 * @throws Exception
	 */
	public static String getHttpData(Context context,int type, String url, HashMap<String, Object> paramValues) throws Exception {
		// Declared outside the try so the catch block can report the status code of a response
		// received before the failure.
		HttpResponse response = null;
		try {
			Utils.showLog("url == " + url);
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			HttpClient httpClient = new DefaultHttpClient();
			// Connect and read timeouts are both 15 seconds, whatever the caller.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT); // 设置连接(connect)超时时间
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, REQUEST_TIMEOUT); // 设置请求(request)超时时间
			if(Constants.MYTOKEN != null && !Constants.MYTOKEN.equals("")){
				httpClient.getParams().setParameter("MYTOKEN", Constants.MYTOKEN);
			}
			httpClient.getParams().setParameter("APP_AGENTID", USER_ID);
			httpClient.getParams().setParameter("APP_CHANNEL", "1");
			httpClient.getParams().setParameter("APP_VERSION", "1.0"); // app 版本号
			httpClient.getParams().setParameter("Cookie", session);
			JSONObject json = new JSONObject();
			// Types 1 to 4 select GET, POST, PUT and DELETE. Any other value leaves response null,
			// which fails at the status log below and reaches the caller as an exception with code
			// 100.
			switch (type) {
				case 2:
					HttpPost httpPost = new HttpPost(url);
					if (paramValues != null) {
						// With paramValues null, json stays an empty object and params stays
						// empty, so the body is "{}" or an empty form.
						json = BaseService.getInstance().getJson(paramValues);
						showLog("httpPost data == " + json.toString());
						for (String key : paramValues.keySet()) {
							// Each value's toString is used, so a null value throws and the
							// request ends in the wrapped exception.
							params.add(new BasicNameValuePair(key, paramValues.get(key).toString()));
						}
	
					}
					httpPost.setHeader("APP_AGENTID", Utils.USER_ID);
					httpPost.setHeader("APP_CHANNEL", "1");
					httpPost.setHeader("APP_VERSION", "1.0");
					// The Cookie header carries the stored session followed by the agent, channel
					// and version pairs; with an empty session it begins with ';'.
					httpPost.setHeader("Cookie", session + ";APP_AGENTID=" + Utils.USER_ID + ";APP_CHANNEL=1;" + "APP_VERSION=1.0");
					httpPost.setHeader("Accept-Language", "zh-CN");
					httpPost.setHeader("Accept", "application/json, application/xml, text/html, text/*, image/*, */*");
					showLog(";APP_AGENTID=" + Utils.USER_ID + ";APP_CHANNEL=1;" + "APP_VERSION=1.0");
					if(Constants.MYTOKEN != null && !Constants.MYTOKEN.equals("")){
						httpPost.setHeader("MYTOKEN", Constants.MYTOKEN);
					}
					
					// POST_MESSAGE_TYPE is read at call time for every POST, PUT and DELETE: 1
					// sends the JSON text, and any other value sends URL-encoded form pairs.
					if (POST_MESSAGE_TYPE == JSON) {

						httpPost.setEntity(new StringEntity(json.toString().trim(), HTTP.UTF_8));
					} else {
						httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					}
					response = httpClient.execute(httpPost);
					break;
	
				case 1:
					StringBuffer sBfUrl = new StringBuffer();
					sBfUrl.append(url);
					if (paramValues != null) {
						sBfUrl.append("?");
						for (String key : paramValues.keySet()) {
							// Values are URL-encoded before they are joined into the
							// query. Every pair ends with '&', so the URL always has a trailing
							// '&'. A non-null empty map leaves a bare '?'.
							sBfUrl.append(key + "=" + URLEncoder.encode(paramValues.get(key).toString(), "utf-8") + "&");
						}
					}
					HttpGet httpGet = new HttpGet(sBfUrl.toString());
					if(Constants.MYTOKEN != null && !Constants.MYTOKEN.equals("")){
						httpGet.setHeader("MYTOKEN", Constants.MYTOKEN);
					}
					httpGet.setHeader("APP_AGENTID", Utils.USER_ID);
					httpGet.setHeader("APP_CHANNEL", "1");
					httpGet.setHeader("APP_VERSION", "1.0");
					httpGet.setHeader("Cookie", session + ";APP_AGENTID=" + Utils.USER_ID + ";APP_CHANNEL=1;" + "APP_VERSION=1.0");
					httpGet.setHeader("Accept-Language", "zh-CN");
					httpGet.setHeader("Accept","application/json, application/xml, text/html, text/*, image/*, */*");
					response = httpClient.execute(httpGet);
					break;
	
				case 3:
					HttpPut httpPut = new HttpPut(url);
					if (paramValues != null) {
						json = BaseService.getInstance().getJson(paramValues);
						showLog("httpPut data == " + json.toString());
						for (String key : paramValues.keySet()) {
							params.add(new BasicNameValuePair(key, paramValues.get(key).toString()));
						}
	
					}
					httpPut.setHeader("APP_AGENTID", Utils.USER_ID);
					httpPut.setHeader("APP_CHANNEL", "1");
					httpPut.setHeader("APP_VERSION", "1.0");
					httpPut.setHeader("Cookie", session + ";APP_AGENTID=" + Utils.USER_ID + ";APP_CHANNEL=1;" + "APP_VERSION=1.0");
					httpPut.setHeader("Accept-Language", "zh-CN");
					httpPut.setHeader("Accept","application/json, application/xml, text/html, text/*, image/*, */*");
					if(Constants.MYTOKEN != null && !Constants.MYTOKEN.equals("")){
						httpPut.setHeader("MYTOKEN", Constants.MYTOKEN);
					}
					if (POST_MESSAGE_TYPE == JSON) {
						httpPut.setEntity(new StringEntity(json.toString().trim(),HTTP.UTF_8));
					} else {
						httpPut.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
					}
					response = httpClient.execute(httpPut);
					break;
	
				case 4:
					// Uses a DELETE request type that can carry a body, so it gets the same JSON
					// or form payload as POST and PUT.
					HttpDeleteWithBody httpDelete = new HttpDeleteWithBody(url);
					if (paramValues != null) {
						json = BaseService.getInstance().getJson(paramValues);
						showLog("httpDelete data == " + json.toString());
						for (String key : paramValues.keySet()) {
							params.add(new BasicNameValuePair(key, paramValues.get(key).toString()));
						}
	
					}
					httpDelete.setHeader("APP_AGENTID", Utils.USER_ID);
					httpDelete.setHeader("APP_CHANNEL", "1");
					httpDelete.setHeader("APP_VERSION", "1.0");
					httpDelete.setHeader("Cookie", session + ";APP_AGENTID=" + Utils.USER_ID + ";APP_CHANNEL=1;" + "APP_VERSION=1.0");
					httpDelete.setHeader("Accept-Language", "zh-CN");
					httpDelete.setHeader("Accept","application/json, application/xml, text/html, text/*, image/*, */*");
					if (POST_MESSAGE_TYPE == JSON) {
						httpDelete.setEntity(new StringEntity(json.toString().trim(),HTTP.UTF_8));
					} else {
						httpDelete.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
					}
					if(Constants.MYTOKEN != null && !Constants.MYTOKEN.equals("")){
						httpDelete.setHeader("MYTOKEN", Constants.MYTOKEN);
					}
					response = httpClient.execute(httpDelete);
					break;
			}
			showLog(" status code " + response.getStatusLine().getStatusCode());
			// Any status code reaches this point; non-2xx responses are returned as body text, not
			// thrown. The session is updated only when the response has a body.
			if (response.getEntity() != null) {
				Header[] headers = response.getAllHeaders();
				for (Header h : headers) {
					String key = h.getName();
					String value = h.getValue();
					// Only the first Set-Cookie header is used; e.g. "PHPSESSID=abc; path=/"
					// stores "PHPSESSID=abc".
					if (key.equals("Set-Cookie")) {
						session = getSessionCookie(value);
						break;
					}
				}
				String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				showLog(" respone result" + result);
				return result;
			}
		} catch (Exception e) {
			showLog("Exception " + e.getMessage());
			// 100 is the code reported when no response arrived, for example on a connection
			// timeout.
			int code = 100;
			if (response != null) {
				code = response.getStatusLine().getStatusCode();
			}
			e.printStackTrace();
			// The caught exception is replaced, so callers see only the message with the code; its
			// stack trace is printed just before.
			throw new Exception("错误code:" + code);
		}
		// Reached only when the response has no entity.
		return null;
	}

	/**
	 * 获得sessionId
	 * 
	 * @param str
	 * @return
	 */
	private static String getSessionCookie(String str) {
		if (!TextUtils.isEmpty(str)) {
			// Keeps the text before the first ';', which drops attributes such as path and expiry.
			str = str.split(";")[0];
			return str;
		}
		return "";
	}

	/**
	 * get request post data to http
	 * 
	 * @param context
	 * @param url
	 * @param timeOut
	 * @param retry
	 * @return
	 * @throws Exception
	 */

	private static String doGet(Context context, String url, int timeOut, int retry) throws Exception {
		long startTime = System.currentTimeMillis();
		AQuery aq = null;
		String view_result = null;
		try {
			aq = new AQuery(context);
			AjaxCallback<String> cb = new AjaxCallback<String>();
			cb.timeout(timeOut);
			cb.retry(retry);
			cb.url(url).type(String.class);
			// Blocks the calling thread until AQuery finishes the request, including retries.
			aq.sync(cb);
			cb.getStatus().getCode();
			// Any status other than 200 becomes a NetworkErrorException carrying the code, so a
			// returned value is the trimmed body of a 200 response.
			if (cb.getStatus().getCode() == 200) {
				view_result = cb.getResult().trim();
			} else {
				throw new NetworkErrorException("http status:" + cb.getStatus().getCode());
			}

		} catch (Exception e2) {
			// Logged through AQuery's debug output and rethrown unchanged.
			AQUtility.debug(e2);
			throw e2;
		} finally {

			// dismiss releases the AQuery instance; the check covers a failure before aq was
			// assigned.
			if (!isNull(aq)) {
				aq.dismiss();
			}
		}
		return view_result;
	}

	/**
	 * post request post data to http
	 * 
	 * @param context
	 * @param url
	 * @param jsonString
	 * @param timeOut
	 * @param retry
	 * @return
	 * @throws Exception
	 */

	private static String doPost(Context context, String url, String jsonString, int timeOut, int retry) throws Exception {
		showLog("url == " + url);
		showLog("加密后:json == " + jsonString);
		HttpPost httpPost = null;
		String view_result = null;
		try {
			httpPost = new HttpPost(url);
			// A null jsonString throws inside the try and leads to a null return.
			httpPost.setEntity(new StringEntity(jsonString.trim(), HTTP.UTF_8));
			HttpClient httpClient = new DefaultHttpClient();
			// 请求超时
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut);
			// 读取超时
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);

			HttpResponse periodbillresponse = httpClient.execute(httpPost);
			showLog(" status code " + periodbillresponse.getStatusLine().getStatusCode());
			// A non-200 status falls through to return null, since view_result is still unset.
			if (periodbillresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				view_result = EntityUtils.toString(periodbillresponse.getEntity(), HTTP.UTF_8);
				showLog(" respone result" + view_result);
				// A body of four characters or fewer is treated as empty and gives null.
				if (view_result == null || view_result.length() <= 4) {
					return null;
				}
				return view_result;

			}
		} catch (Exception e) {
			// Exceptions are printed and not rethrown, so a network failure also returns null to
			// the caller.
			e.printStackTrace();

		} finally {
			if (httpPost != null) {
				// abort runs even after a successful return; by then the body has already been
				// read into a string, and aborting releases the connection.
				httpPost.abort();
			}
		}
		return view_result;
	}

	public static void showLog(String msg) {
		if (isLog) {
			show(msg);
		}
	}

	public static void show(String str) {
		String temp = str.trim();
		// Text of 3000 characters or more is logged in 3000-character pieces, which keeps each
		// Logcat entry short.
		int max_len = 3000;
		if (temp.length() < max_len) {
			Log.e("aa", temp);
		} else {
			// For example, 7000 characters give num 3, with pieces 0-3000, 3000-6000 and
			// 6000-7000. A length that is an exact multiple of 3000 ends with an empty piece.
			int num = (temp.length() / max_len) + 1;
			for (int i = 0; i < num; i++) {
				if ((num - 1) == i) {
					Log.e("aa", temp.substring(i * max_len, temp.length()));
				} else {
					Log.e("aa", temp.substring(i * max_len, (i + 1) * max_len));
				}
			}
		}
	}

	public static String encodeBytes(byte[] bytes) {
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// Each byte becomes two letters from 'a' to 'p', high nibble first. Masking with 0xF
			// removes the sign extension of negative bytes, so 0x3C gives "dm" and -1 gives "pp".
			strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
			strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
		}

		return strBuf.toString();
	}

}
