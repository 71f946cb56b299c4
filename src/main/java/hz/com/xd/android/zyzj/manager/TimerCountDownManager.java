package hz.com.xd.android.zyzj.manager;

import android.os.Handler;
import android.os.Message;

import hz.com.xd.android.zyzj.utils.BaseTime;

/**
 * 支付倒计时: an order must be paid within 15 minutes of its creation. Every second the handler
 * gets what 1 with the time left ("mm:ss") in obj; when the time is up it gets what 0 once.
 */
public class TimerCountDownManager {
	/**
	 * 15 × 60 × 1000 = 900000 ms.
	 */
	private static final long PAY_TIME = 15 * 60 * 1000;

	/**
	 * @param create_time 下单时间 (yyyyMMddHHmmss)
	 */
	public void startClick(final Handler mHandler, String create_time) {
		// Created at 10:00:00, it ends at 10:15:00. At 10:13:20, 100000 ms are left, shown as
		// "01:40".
		final long endTime = BaseTime.getStringToDate(create_time) + PAY_TIME;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				long left = endTime - System.currentTimeMillis();
				if (left > 0) {
					long s = left / 1000;
					Message.obtain(mHandler, 1, String.format("%02d:%02d", s / 60, s % 60)).sendToTarget();
					// Re-posts itself every second. It stops only when time runs out or the
					// handler's callbacks are removed.
					mHandler.postDelayed(this, 1000);
				} else {
					// If the deadline has already passed at start, this comes at once with no what
					// 1 before it.
					mHandler.sendEmptyMessage(0);
				}
			}
		});
	}
}
