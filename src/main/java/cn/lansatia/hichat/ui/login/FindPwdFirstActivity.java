/*
 * Lets a user reset a password with a phone number, an auth code and a new password. Requesting a
 * code validates the phone and remembers it. On first use it also slides the request button away
 * to reveal the code entry. It then runs a RequestTask on ThreadPool and starts a 60-second
 * AuthCodeTimer that locks the resend link. Submitting checks all inputs again, requires the phone
 * to match the one the code was requested for, shows a progress dialog and runs the reset
 * RequestTask. FindPwdHandler receives this activity at creation, and dismissProgressDialog,
 * cancelAuthCodeTimer and finishTop are public for callers outside it.
 */
package cn.lansatia.hichat.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.FindPwdHandler;
import cn.lansatia.hichat.common.task.RequestTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FindPwdFirstActivity extends BaseActivity
        implements View.OnClickListener{

    /**
     * Package-private, like resendText and passwordToggle, so PasswordToggleListener and
     * AuthCodeTimer can reach them.
     */
    EditText passwordEdit;
    private EditText phoneEdit;
    private EditText authCodeEdit;
    private Button getCodeButton;
    TextView resendText;
    private Button nextButton;
    private LinearLayout animatedLayout;
    private ImageView helpImage;
    ImageView passwordToggle;
    private ImageView captchaImage;

    private FindPwdHandler authPresenter;
    private AuthCodeTimer authCodeTimer;
    private Dialog progressDialog;

    /**
     * The number the last auth code was requested for. It stays null until a request passes
     * validation, and the saved state keeps it across recreation.
     */
    private String phone = null;
    private final String authCodeKey = "currentAuthCode";
    private final String phoneKey = "currentPhone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are built, so a recreated screen still compares submissions
        // with the number the code was sent to.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString(phoneKey);
        }

        setContentView(R.layout.activity_find_pwd_first);

        // Runs 60000 ms with a tick every 1000 ms. onTick shows the remaining whole seconds, so
        // 42500 ms left shows 42s.
        authCodeTimer = new AuthCodeTimer(this, 60000L, 1000L);

        initViews();
        authPresenter = new FindPwdHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep writing to resendText after the
        // activity is gone.
        authCodeTimer.cancel();
        authPresenter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(phoneKey, phone);
    }

    private void initViews() {
        animatedLayout = (LinearLayout) findViewById(R.id.animatedLayout);
        getCodeButton = (Button) findViewById(R.id.getCodeButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        authCodeEdit = (EditText) findViewById(R.id.authCodeEdit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        resendText = (TextView) findViewById(R.id.resendText);
        helpImage = (ImageView) findViewById(R.id.imageHelp);
        captchaImage = (ImageView) findViewById(R.id.captchaImage);
        passwordToggle = (ImageView) findViewById(R.id.passwordToggle);

        resendText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        helpImage.setOnClickListener(this);
        // Tag 0 marks the password as hidden. PasswordToggleListener reads and flips this tag, so
        // it must be set before the first click.
        passwordToggle.setTag(0);
        passwordToggle.setOnClickListener(new PasswordToggleListener(this));

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .build();
        String imgUri = "drawable://" + R.drawable.authcode_bg;
        ImageLoader.getInstance().displayImage(imgUri, captchaImage, options);
    }

    private void submit() {
        // The local phone is the current input, which shadows the field; this.phone is the number
        // the code was requested for.
        String phone = phoneEdit.getEditableText().toString();
        String authCode = authCodeEdit.getEditableText().toString();
        String password = passwordEdit.getEditableText().toString();

        // Checks run in order and stop at the first failure with one dialog: empty phone, phone
        // format, empty code, phone mismatch, blank password, then length. The mismatch check is
        // skipped when no code has been requested yet.
        if (StringUtils.isEmpty(phone)) {
            showMessageDialog(this, getString(R.string.message_dialog_hint),
                    getString(R.string.error_phone_empty));
            return;
        }

        if (!StringUtils.isMobileNumber(phone)) {
            showMessageDialog(this, getString(R.string.message_dialog_hint),
                    getString(R.string.error_phone_format));
            return;
        }

        if (StringUtils.isEmpty(authCode)) {
            showMessageDialog(this, getString(R.string.message_dialog_hint),
                    getString(R.string.error_auth_code_empty));
            return;
        }

        // The phone must be the one the auth code was requested for
        if (!StringUtils.isEmpty(this.phone) && !phone.equals(this.phone)) {
            showMessageDialog(this, getString(R.string.message_dialog_hint),
                    getString(R.string.phone_is_not_equal));
            return;
        }

        // A whitespace-only password fails here with the same length message. Otherwise
        // surrounding spaces are kept and counted.
        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(password.trim())) {
            showMessageDialog(this, getString(R.string.message_dialog_hint),
                    getString(R.string.error_password_length));
            return;
        }

        // The bounds are inclusive: 6 to 12 characters pass, so "12345" fails and "123456" passes.
        if (password.length() < 6
                || password.length() > 12) {
            showMessageDialog(this, getString(R.string.message_dialog_hint),
                    getString(R.string.error_password_length));
            return;
        }

        resetPassword(phone, password, authCode);
    }

    private void showProgress() {
        // Created once and reused, so repeated submits don't stack dialogs. show is skipped while
        // the dialog is already visible.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createLoadingDialog(this,
                    getString(R.string.dialog_text_please_wait));
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        DialogUtil.dismissDialog(progressDialog);
    }

    private void resetPassword(String phoneText, String passwordText, String randomCodeText) {
        Context context = HiApplcation.getInstance().getApplicationContext();
        // The network check comes before the progress dialog, so no dialog is left showing when
        // offline.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.INSTANCE.showToast(getString(R.string.warn_set_net));
            return;
        }

        showProgress();

        // This form carries the phone, password and code; the two-argument form in onClick carries
        // only the phone.
        Runnable r = new RequestTask(authPresenter, phoneText, passwordText, randomCodeText);
        ThreadPool.execute(r);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCodeButton:
            // The request button and the resend link share one path.
            case R.id.resendText: {
                // The phone is recorded only after the checks below, so an empty or invalid entry
                // keeps the previously requested number that submit compares against.
                String inputPhone = phoneEdit.getEditableText().toString();

                if (StringUtils.isEmpty(inputPhone)) {
                    showMessageDialog(this,
                            getString(R.string.message_dialog_hint),
                            getString(R.string.error_phone_empty));
                    return;
                }

                if (!StringUtils.isMobileNumber(inputPhone)) {
                    showMessageDialog(this,
                            getString(R.string.message_dialog_hint),
                            getString(R.string.error_phone_format));
                    return;
                }
                phone = inputPhone;

                // The button is visible only before the first request. After that it is GONE and
                // this swap is skipped.
                if (getCodeButton.getVisibility() == View.VISIBLE) {
                    // Slides the button left by the screen width minus 24 dp while the code layout
                    // slides in from the right by the same distance. With a screenWidth of 1080
                    // and dpToPx(24) returning 72, both travel 1008 px over 500 ms.
                    TranslateAnimation animation = new TranslateAnimation(
                            0, DensityUtil.dpToPx(24.0F) - screenWidth, 0, 0);
                    animation.setDuration(500);

                    TranslateAnimation animation2 = new TranslateAnimation(
                            screenWidth - DensityUtil.dpToPx(24.0F), 0, 0, 0);
                    animation2.setDuration(500);

                    getCodeButton.startAnimation(animation);
                    getCodeButton.setVisibility(View.GONE);

                    animatedLayout.startAnimation(animation2);
                    animatedLayout.setVisibility(View.VISIBLE);
                }

                Context context = HiApplcation.getInstance().getApplicationContext();
                // When offline, the phone is already recorded and the layout swapped, but no
                // request is sent and the timer does not start.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.INSTANCE.showToast(getString(R.string.warn_set_net));
                    return;
                }

                Runnable r = new RequestTask(authPresenter, phone);
                ThreadPool.execute(r);

                // Started after queuing the request. Its ticks keep the resend link disabled until
                // onFinish enables it again.
                authCodeTimer.start();
                break;
            }
            case R.id.nextButton:
                submit();
                break;
            case R.id.imageHelp:
                // The help icon closes the top activity through ActivityStack.
                ActivityStack.getInstance().finishTop();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the countdown early and enables resend at once instead of waiting for onFinish.
     */
    public void cancelAuthCodeTimer() {
        authCodeTimer.cancel();
        setResendEnabled(true);
    }

    /**
     * Disabling leaves the text to onTick, which writes the countdown right after calling this.
     * Enabling restores the resend label, colour and clickability.
     */
    void setResendEnabled(boolean enabled) {
        if (enabled) {
            resendText.setText(R.string.resend_auth_code);
            resendText.setTextColor(getResources().getColor(R.color.title_blue));
            resendText.setClickable(true);
        } else {
            resendText.setClickable(false);
            resendText.setTextColor(getResources().getColor(R.color.font_dark_gray));
        }
    }

    public AuthCodeTimer getAuthCodeTimer() {
        return authCodeTimer;
    }

    public void finishTop() {
        ActivityStack.getInstance().finishTop();
    }
}
