/*
 * Relays CountDownTimer events to the activity's onCountdownTick: false with the remaining
 * milliseconds on each tick, and true with 0 when the countdown finishes.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.os.CountDownTimer;

class OrderDetailsCountdownTimer extends CountDownTimer {

	final OrderDetailsActivity activity;
	
	public OrderDetailsCountdownTimer(OrderDetailsActivity activity, long millisInFuture, long countDownInterval) {
		
		super(millisInFuture, countDownInterval);
		
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {

		// 已结束
		activity.onCountdownTick(true, 0);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
		// 未结束
		activity.onCountdownTick(false, millisUntilFinished);
	}
}
