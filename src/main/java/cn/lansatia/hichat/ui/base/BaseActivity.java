/*
 * Base screen for the app's activities. onCreate pushes each instance onto ActivityStack and
 * records the display size, and the show*Header and set* helpers look up the view with id
 * R.id.header and configure it. onStop and onResume together drive a gesture-password lock:
 * leaving the app stores a per-user timestamp, and coming back after three or more minutes opens
 * LoginGestureActivity. The gestureRedirected flag keeps that redirect from being counted as a new
 * departure. Message, logout and account dialogs are also built here; the message ones are posted
 * to the UI thread through small Runnable classes.
 */
package cn.lansatia.hichat.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.login.LoginGestureActivity;
import cn.lansatia.hichat.ui.login.a.ProfileDialogLauncher;
import cn.lansatia.hichat.ui.register.RegisterTwoActivity;
import cn.lansatia.hichat.ui.view.HeaderExtraClickCallback;
import cn.lansatia.hichat.ui.view.HeaderLayout;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;
import cn.lansatia.hichat.ui.view.TitleStyle;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public class BaseActivity extends ActionBarActivity {

    /**
     * Set by every show*Header and set* header helper and null until one of them runs, so
     * getHeader and setHeaderBackgroundColor depend on that order.
     */
    protected HeaderLayout header;
    /**
     * Display size in pixels, filled in onCreate; both stay 0 before it.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * True after onResume has launched LoginGestureActivity, or when set through
     * setGestureRedirected. It makes the next background onStop skip recording the leave time, and
     * is cleared there or at the end of a normal onResume.
     */
    private boolean gestureRedirected = false;
    /**
     * The dialog from showAccountDialog, kept so that only one shows at a time and so that
     * onDestroy can dismiss it.
     */
    private MessageDialog loadingDialog;

    public BaseActivity() {
        loadingDialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before any content is added, so this comes before
        // super.onCreate.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // 将当前Activity推入栈中
        ActivityStack.getInstance().push(this);

        // The default display in its orientation at creation time; the values are not refreshed
        // later.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
    }

    /**
     * 默认的title
     */
    public void showDefaultHeader(String title) {
        // Each header helper looks R.id.header up again, so the current layout must contain that
        // id; otherwise header is null and the next call on it throws.
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleStyle(TitleStyle.DEFAULT_TITLE);
        header.setDefaultTitle(title);
    }

    /**
     * 一般文字、图片button barButton
     */
    public void showRightTextHeader(String text, int btn, HeaderExtraClickCallback callback, int bg) {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleStyle(TitleStyle.TITLE_RIGHT_TEXTVIEW);
        // The left button uses HeaderBackClickListener, which finishes this activity through
        // ActivityStack. btn is a string resource id for the right text, and bg is a background
        // resource.
        header.setTitleAndLeftImageButton(text, R.drawable.barbutton_ripple_light, new HeaderBackClickListener(this));
        header.setTitleAndRightText(text, getResources().getString(btn), callback);
        header.setBackgroundResource(bg);
    }

    /**
     * 两个图片button barButton
     */
    public void showDoubleImageButtonHeader(String text, int btn, HeaderRightClickCallback callback) {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleStyle(TitleStyle.TITLE_DOUBLE_IMAGEBUTTON);
        header.setTitleAndLeftImageButton(text, R.drawable.barbutton_ripple_light, new HeaderBackClickListener(this));
        // The right button gets the btn drawable and a null text.
        header.setTitleAndRightImageButton(text, btn, null, callback);
    }

    /**
     * 两个图片button barButton
     */
    public void showDoubleImageHeaderWithListeners(String text, int btn, HeaderLeftClickCallback leftCallback, HeaderRightClickCallback rightCallback) {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleStyle(TitleStyle.TITLE_DOUBLE_IMAGEBUTTON);
        header.setTitleAndLeftImageButton(text, R.drawable.barbutton_ripple_light, leftCallback);
        header.setTitleAndRightImageButton(text, btn, null, rightCallback);
    }

    /**
     * 一般文字
     */
    public void showRightTextHeaderWithListeners(String title, String text, HeaderLeftClickCallback leftCallback, HeaderExtraClickCallback rightCallback) {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleStyle(TitleStyle.TITLE_RIGHT_TEXTVIEW);
        header.setTitleAndLeftImageButton(title, R.drawable.barbutton_ripple_light, leftCallback);
        header.setTitleAndRightText(title, text, rightCallback);
    }

    /**
     * 文字button
     * 
     * @param text
     */
    public void showRightTextImageHeader(String title, String text, HeaderExtraClickCallback callback) {
        header = (HeaderLayout) findViewById(R.id.header);
        // Same as showRightTextHeader except for the title style, the right text given as a plain
        // string, and no background change.
        header.setTitleStyle(TitleStyle.TITLE_RIGHT_TEXTVIEWIMAGEVIEW);
        header.setTitleAndLeftImageButton(title, R.drawable.barbutton_ripple_light, new HeaderBackClickListener(this));
        header.setTitleAndRightText(title, text, callback);
    }

    /**
     * 图片按钮
     * 
     * @param title
     */
    public void showImageHeader(String title) {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleStyle(TitleStyle.TITLE_DOUBLE_IMAGEBUTTON);
        // Only the left back button is set; nothing is put on the right.
        header.setTitleAndLeftImageButton(title, R.drawable.barbutton_ripple_light, new HeaderBackClickListener(this));
    }

    /**
     * 图片按钮
     * 
     * @param title
     * @param leftCallback
     */
    public void showImageHeaderWithListener(String title, HeaderLeftClickCallback leftCallback) {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleStyle(TitleStyle.TITLE_DOUBLE_IMAGEBUTTON);
        header.setTitleAndLeftImageButton(title, R.drawable.barbutton_ripple_light, leftCallback);
    }

    /**
     * 图片按钮 自定义
     * 
     * @param title
     * @param leftCallback
     */
    public void showImageHeaderWithIcon(String title, int ic, HeaderLeftClickCallback leftCallback) {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleStyle(TitleStyle.TITLE_DOUBLE_IMAGEBUTTON);
        // ic takes the place of the default R.drawable.barbutton_ripple_light for the left button.
        header.setTitleAndLeftImageButton(title, ic, leftCallback);
    }

    /**
     * 图片按钮
     */
    public void showEmptyImageHeader() {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleStyle(TitleStyle.TITLE_DOUBLE_IMAGEBUTTON);
        // Empty title with the default back button.
        header.setTitleAndLeftImageButton("", R.drawable.barbutton_ripple_light, new HeaderBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the activity is also passed to
        // ActivityStack.finishActivity, the same call the header back button makes.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A still-showing account dialog is dismissed when the activity is destroyed, and the
        // reference is then dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Skipped when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, or when no
        // view has focus, because the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示Dialog内容
     * 
     * @param c
     * @param message
     * @param title
     */
    public void showMessageDialog(final Context c, final String message, final String title) {
        // Returns silently on an empty message or title, or on a null context. The dialog is
        // posted with runOnUiThread, so this may be called from a background thread.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(title) || c == null) {
            return;
        }
        runOnUiThread(new ShowMessageDialogTask(this, c, message, title));
    }

    /**
     * Same checks and threading as showMessageDialog; flag is handed unchanged to ActionDialog.
     */
    public void showMessageDialogWithFlag(final Context c, final String message, final String title, final boolean flag) {
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(title) || c == null) {
            return;
        }
        runOnUiThread(new ShowMessageDialogWithFlagTask(this, c, message, title, flag));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when HiApplcation reports the app is no longer in the foreground: the foreground
        // flag is cleared so the next onResume of any BaseActivity treats the return as a fresh
        // entry. Unless this stop follows a gesture redirect, the leave time is stored under
        // u_gesture_pwd_start_time plus the user id, which isGestureTimeout reads later.
        if (!HiApplcation.getInstance().isAppInForeground()) {
            HiApplcation.getInstance().setForeground(false);
            if (!gestureRedirected) {
                UserPrefs.getInstance(this).putLong("u_gesture_pwd_start_time" + HiApplcation.getInstance().getCurrentUser().getId(),
                        System.currentTimeMillis());
            } else {
                gestureRedirected = false;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Only the first resume after the app went to the background passes this check, because it
        // sets the foreground flag at once.
        if (!HiApplcation.getInstance().isForeground()) {
            HiApplcation.getInstance().setForeground(true);
            // The default toString() begins with the class name, so these substring checks keep
            // the splash, gesture-login and notify-redirect screens from redirecting.
            // isGestureLoginRequired runs first, so isGestureTimeout, which reads the user id and
            // may reset the wrong-try count, only runs for a user with a stored gesture password.
            if (!toString().contains("SplashActivity") && !toString().contains("LoginGestureActivity")
                    && !toString().contains("NotifyRedirectActivity")
                    && isGestureLoginRequired() && isGestureTimeout()) {
                startActivity(new Intent(this, LoginGestureActivity.class));
                gestureRedirected = true;
                // Returning here leaves gestureRedirected true and skips starting the push service
                // on this resume.
                return;
            }
            // The push service is started only when a MainActivity is in the stack.
            if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                HiApplcation.getInstance().startPushService();
            }
        }
        // Any other resume clears a leftover redirect flag.
        gestureRedirected = false;
    }

    /**
     * True only for a current user with a non-empty id and a non-empty gesture password stored
     * under gesture_pwd_ plus that id.
     */
    private boolean isGestureLoginRequired() {
        return HiApplcation.getInstance().getCurrentUser() != null
                && !StringUtils.isEmpty(HiApplcation.getInstance().getCurrentUser().getId())
                && StringUtils.isNotEmpty(UserPrefs.getInstance(this).getString("gesture_pwd_"
                        + HiApplcation.getInstance().getCurrentUser().getId()));
    }

    // 无记录或距上次离开已满3分钟时需要验证手势密码，并重置错误次数
    private boolean isGestureTimeout() {
        Long curTime = Long.valueOf(System.currentTimeMillis());
        Long lastTime = UserPrefs.getInstance(this).getLong("u_gesture_pwd_start_time" + HiApplcation.getInstance().getCurrentUser().getId());
        // 0 means no leave time was stored for this user, so verification is required.
        if (lastTime.longValue() == 0L) {
            return true;
        }
        // Whole minutes by integer division. A gap of 179,999 ms gives 2, so no check; 180,000 ms
        // gives 3, so the check runs and the wrong-try count is reset to 0. A negative gap, from a
        // clock set back, also gives less than 3.
        Long miniute = Long.valueOf((curTime - lastTime) / 60000L);
        if (miniute.longValue() < 3L) {
            return false;
        } else {
            UserPrefs.getInstance(this).putInt("u_gesture_pwd_wrong_times_" + HiApplcation.getInstance().getCurrentUser().getId(), 0);
            return true;
        }
    }

    /**
     * Opens RegisterTwoActivity without finishing this screen.
     */
    void goToRegister() {
        startActivity(new Intent(this, RegisterTwoActivity.class));
    }

    void showProfileDialog() {
        User user = HiApplcation.getInstance().getCurrentUser();
        // Uses getUserId, not getId. The dialog opens only when that value is non-empty, and it
        // must parse as an int.
        if (StringUtils.isNotEmpty(user.getUserId()))
            ProfileDialogLauncher.show(this, Integer.parseInt(user.getUserId()));

    }

    /**
     * Static and locked on the class. Each call creates and shows a new dialog without checking
     * for one already open, and confirming runs LogoutClickListener with the given context.
     */
    public synchronized static void showLogoutDialog(Context c, String info) {
        MessageDialog messageDialog = new MessageDialog(c, info, c.getString(R.string.repeat_login));
        messageDialog.setPositiveListener(new LogoutClickListener(c));
        messageDialog.show();
    }

    public synchronized void showAccountDialog(String info) {

        // Nothing is shown while the activity is finishing or while an earlier account dialog is
        // still visible, so repeated calls show at most one.
        if (isFinishing() || (loadingDialog != null && loadingDialog.isShowing())) {
            return;
        }
        loadingDialog = new MessageDialog(this, info, getString(R.string.repeat_login));
        // The positive button goes through AccountDialogClickListener, which calls back into
        // goToRegister or showProfileDialog.
        loadingDialog.setPositiveListener(new AccountDialogClickListener(this));
        loadingDialog.show();
    }

    public HeaderLayout getHeader() {
        return header;
    }

    public void setHeaderBackgroundColor(int color) {
        header.setBackgroundColor(color);
    }

    /**
     * Lets a caller mark that it opened the gesture screen itself, so the following background
     * onStop does not store a new leave time.
     */
    public void setGestureRedirected(boolean gestureRedirected) {
        this.gestureRedirected = gestureRedirected;
    }

    /**
     * A header button of the screens written for setBackButton and setRightButton. The header
     * calls onClick(), which hands on to onClick(View) with no view.
     */
    public abstract static class TextButtonListener implements View.OnClickListener,
            HeaderLeftClickCallback, HeaderRightClickCallback {
        @Override
        public void onClick() {
            onClick(null);
        }
    }

    public void setTitleText(String title) {
        // Unlike the show*Header helpers, these setters leave the title style as it is.
        header = (HeaderLayout) findViewById(R.id.header);
        header.setDefaultTitle(title);
    }

    public void setBackButton(String title, TextButtonListener listener) {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleAndLeftImageButton(title, R.drawable.barbutton_ripple_light, listener);
    }

    /**
     * A right button drawn with the bg drawable, with text beside it when text is not empty.
     */
    public void setRightButton(String text, int bg, TextButtonListener listener) {
        header = (HeaderLayout) findViewById(R.id.header);
        header.setTitleAndRightImageButton("", bg, text, listener);
    }

    public void showAlertDialog(Context c, String title, String message) {
        // showMessageDialog shows its second argument as the title (see ShowMessageDialogTask).
        showMessageDialog(c, title, message);
    }

}
