/*
 * Runnable that, when run, clears and resets the pattern view of its LoginGestureActivity, then
 * shows that activity's pattern-wrong warning text.
 */
package cn.lansatia.hichat.ui.login;

import cn.lansatia.hichat.R;

class LoginGestureRunnable implements Runnable{
	final LoginGestureActivity activity;
	
	LoginGestureRunnable(LoginGestureActivity loginGestureActivity){
		this.activity = loginGestureActivity;
	}
	@Override
	public void run() {
		activity.patternView.clearPattern();
		activity.patternView.resetInput();
		activity.showWarning(activity.getString(R.string.psd_pattern_wrong));
	}
}
