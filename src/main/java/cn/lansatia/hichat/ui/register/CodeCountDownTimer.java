/*
 * Drives the verification-code resend label: each tick disables it and shows the whole seconds
 * left, and finishing enables it again.
 */
package cn.lansatia.hichat.ui.register;

import android.os.CountDownTimer;

public class CodeCountDownTimer extends CountDownTimer {

    final RegisterFirstActivity activity;

    public CodeCountDownTimer(RegisterFirstActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.setResendEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.setResendEnabled(false);
        // Integer division drops the remainder, so 59,999 ms left shows as "59s".
        activity.resendText.setText(millisUntilFinished/1000+"s 再次发送");
    }
}
