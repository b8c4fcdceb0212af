package cn.lansatia.hichat.ui.login;

import android.os.CountDownTimer;

/**
 * Resend countdown for FindPwdFirstActivity.
 */
class AuthCodeTimer extends CountDownTimer
{

    final FindPwdFirstActivity activity;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public AuthCodeTimer(FindPwdFirstActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Re-enables resend and restores its label.
        activity.setResendEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.setResendEnabled(false);
        // Shows whole seconds rounded down; for example, 59500 ms shows 59.
        activity.resendText.setText(millisUntilFinished / 1000 + "s 再发一次");
    }
}
