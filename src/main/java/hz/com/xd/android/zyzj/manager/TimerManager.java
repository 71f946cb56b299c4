/*
 * Counts down on a background thread, sending the remaining count to a Handler as the what of an
 * empty message, with about a second between sends. It sends -10 once the count drops below zero.
 * stopTime sets the shared counter to -1, so the running loop sends -1 and then -10 after its
 * current sleep.
 */
package hz.com.xd.android.zyzj.manager;

import android.os.Handler;

/**
 * 计时器管理类
 */
public class TimerManager {
	private int mTime = 60;

	/**
	 * 开始计时
	 * 
	 * @param mHandler
	 */
	public synchronized void startTime(final Handler mHandler, int time) {
		mTime = time;
		if (mHandler != null) {
			Thread mThred = new Thread() {
				@Override
				public void run() {
					super.run();
					while (true) {
						mHandler.sendEmptyMessage(mTime);
						mTime--;
						// Example: startTime(h, 2) sends 2, 1 and 0, then the decrement to -1
						// sends -10 and ends the thread.
						if (mTime < 0) {
							mHandler.sendEmptyMessage(-10);
							break;
						}
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			mThred.start();
		}
	}

	/**
	 * 停止计时
	 */
	public void stopTime() {
		mTime = -1;
	}
}
