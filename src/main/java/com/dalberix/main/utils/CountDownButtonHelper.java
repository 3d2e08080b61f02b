/*
 * Disables a button and counts down on its text; when the timer ends, the button is enabled again
 * and the optional listener runs.
 */
package com.dalberix.main.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时按钮: 倒计时期间按钮不可用, 显示 "剩余秒数+后缀"
 */
public class CountDownButtonHelper {

	public interface OnFinishListener {
		void finish();
	}

	private final Button button;
	private final String suffix;
	private final int max;
	private final CountDownTimer timer;
	private OnFinishListener listener;

	/**
	 * @param max 倒计时总秒数
	 * @param interval 刷新间隔秒数
	 */
	public CountDownButtonHelper(Button button, String suffix, int max, int interval) {
		this.button = button;
		this.suffix = suffix;
		this.max = max;
		timer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds the remaining milliseconds up, so 4,200 ms shows 5 and 1 ms shows 1.
				CountDownButtonHelper.this.button.setText((millisUntilFinished + 999) / 1000 + CountDownButtonHelper.this.suffix);
			}

			@Override
			public void onFinish() {
				// The text keeps the last tick value; only the enabled state is restored.
				CountDownButtonHelper.this.button.setEnabled(true);
				if (listener != null) {
					listener.finish();
				}
			}
		};
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public void start() {
		button.setEnabled(false);
		// Shows the full count at once; the timer then rewrites it each interval.
		button.setText(max + suffix);
		timer.start();
	}
}
