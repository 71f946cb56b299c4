/*
 * Starts an Alipay payment for one order and reports the outcome on the main thread. partyOrderPay
 * builds the order string with getOrderInfo and runs PayTask.pay on a new thread. getResultStatus
 * pulls the status code out of the reply, and a main-looper Handler then calls exactly one of the
 * three PayListener methods. Any status other than the success or processing codes counts as a
 * failure, including the empty status that a null or unparsable reply gives.
 */
package hz.com.xd.android.zyzj.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：按订单号和金额发起支付，结果回到主线程的 PayListener
 */
public class AlipayUtil {

	/** 支付成功 */
	private static final String SUCCESS = "9000";
	/** 支付结果确认中 */
	private static final String PROCESSING = "8000";

	public interface PayListener {
		void onPaySuccess();

		void onPayProcessing();

		void onPayFailed();
	}

	/**
	 * @param order_no 订单号
	 * @param fee      金额(元，两位小数)
	 */
	public static void partyOrderPay(final Activity activity, String order_no, String fee, final PayListener listener) {
		final String orderInfo = getOrderInfo(order_no, fee);
		// Bound to the main looper, so the listener runs on the UI thread even though the result
		// arrives on the worker thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		// PayTask.pay waits for the pay screen, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String status = getResultStatus(new PayTask(activity).pay(orderInfo, true));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (SUCCESS.equals(status)) {
							listener.onPaySuccess();
						} else if (PROCESSING.equals(status)) {
							listener.onPayProcessing();
						} else {
							listener.onPayFailed();
						}
					}
				});
			}
		}).start();
	}

	private static String getOrderInfo(String order_no, String fee) {
		// Fields are key="value" pairs joined by &, and order_no goes into both out_trade_no and
		// body. For example, order A1 with fee 0.01 gives
		// out_trade_no="A1"&subject="中医之家"&body="订单A1"&total_fee="0.01" followed by the fixed
		// fields.
		return "out_trade_no=\"" + order_no + "\"" + "&subject=\"中医之家\"" + "&body=\"订单" + order_no + "\"" + "&total_fee=\"" + fee + "\""
				+ "&service=\"mobile.securitypay.pay\"" + "&payment_type=\"1\"" + "&_input_charset=\"utf-8\"";
	}

	/**
	 * The result reads like resultStatus={9000};memo={...};result={...}.
	 */
	private static String getResultStatus(String result) {
		if (result == null) {
			return "";
		}
		// Example: "resultStatus={9000};memo={};result={}" splits into three parts. The first
		// starts with resultStatus= and its braces enclose 9000, which is returned. A part without
		// a matching brace pair is skipped.
		for (String part : result.split(";")) {
			int start = part.indexOf('{');
			int end = part.lastIndexOf('}');
			if (part.startsWith("resultStatus=") && start >= 0 && end > start) {
				return part.substring(start + 1, end);
			}
		}
		return "";
	}
}
