/*
 * Relays CountDownTimer events to the activity's onCountDown: false with the remaining
 * milliseconds on each tick, and true with 0 when the countdown finishes.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.os.CountDownTimer;

class ActionDetailsCountdownTimer extends CountDownTimer {

	final ActionOrderDetailsActivity activity;
	
	public ActionDetailsCountdownTimer(ActionOrderDetailsActivity activity, long millisInFuture, long countDownInterval) {
		
		super(millisInFuture, countDownInterval);
		
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {

		// 已结束
		activity.onCountDown(true, 0);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
		// 未结束
		activity.onCountDown(false, millisUntilFinished);
	}
}
