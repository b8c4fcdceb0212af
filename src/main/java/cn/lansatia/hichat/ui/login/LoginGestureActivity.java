/*
 * Unlocks the app with a stored 3x3 lock pattern for the current user. It loads the saved pattern
 * from UserPrefs and finishes at once if there is none or it can't be parsed. Each finished
 * pattern is compared with it, while a row of nine dots mirrors the cells drawn. Wrong attempts
 * are counted per user in UserPrefs, and past the limit a dialog leads to logging out. Without a
 * gestureType extra it acts as a lock screen, where back must be pressed twice to leave the app.
 * With one, it confirms the pattern for an action and reports RESULT_OK or RESULT_CANCELED.
 */
package cn.lansatia.hichat.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.GestureAction;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.ChatHelper;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.SmackService;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.me.GestureSetActivity;
import cn.lansatia.hichat.ui.view.BoardCell;
import cn.lansatia.hichat.ui.view.BoardListener;
import cn.lansatia.hichat.ui.view.DrawState;
import cn.lansatia.hichat.ui.view.LockPatternView;
import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Gesture Login
 */
public class LoginGestureActivity extends BaseActivity implements BoardListener {
    /**
     * Parsed from the stored cipher in onCreate and compared with equals, so both the cells and
     * their order must match.
     */
    List<BoardCell> expectedPattern;
    /**
     * Obtained when the activity is constructed, before onCreate runs.
     */
    UserPrefs settings = UserPrefs.getInstance(this);
    TextView messageText;
    LockPatternView patternView;
    TextView forgotText;
    User user;
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ImageView dot4;
    private ImageView dot5;
    private ImageView dot6;
    private ImageView dot7;
    private ImageView dot8;
    private ImageView dot9;

    private long lastBackPressTime;
    /**
     * -1 means lock-screen mode; any other value is the action being confirmed. If the extras
     * exist without this key, getInt yields 0, not -1.
     */
    int gestureType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_gesture);

        // The user's id keys both the stored pattern and the wrong-attempt counter.
        user = HiApplcation.getInstance().getCurrentUser();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                gestureType = bundle.getInt("gestureType");
            }
        }

        // initViews reads gestureType, so it runs after the extras are parsed.
        initViews();

        // Without a saved pattern there is nothing to check, so the screen closes without setting
        // a result.
        String gestureCipher = settings.getString("gesture_pwd_" + user.getId());
        if (StringUtils.isEmpty(gestureCipher)) {
            ActivityStack.getInstance().finishActivity(this);
            return;
        }

        expectedPattern = LockPatternView.stringToPattern(gestureCipher);
        if (expectedPattern == null) {
            ActivityStack.getInstance().finishActivity(this);
            return;
        }

        // Input is enabled only after a valid pattern has loaded.
        patternView.setOnPatternListener(this);
        patternView.enableInput();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume, lock-screen mode passes true and action mode passes false.
        if (gestureType != -1) {
            setGestureRedirected(false);
        } else {
            setGestureRedirected(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        messageText = (TextView) findViewById(R.id.messageText);
        patternView = (LockPatternView) findViewById(R.id.lockPatternView);
        forgotText = (TextView) findViewById(R.id.forgotText);
        dot1 = (ImageView) findViewById(R.id.dot1);
        dot2 = (ImageView) findViewById(R.id.dot2);
        dot3 = (ImageView) findViewById(R.id.dot3);
        dot4 = (ImageView) findViewById(R.id.dot4);
        dot5 = (ImageView) findViewById(R.id.dot5);
        dot6 = (ImageView) findViewById(R.id.dot6);
        dot7 = (ImageView) findViewById(R.id.dot7);
        dot8 = (ImageView) findViewById(R.id.dot8);
        dot9 = (ImageView) findViewById(R.id.dot9);

        // The forgot link is shown only in lock-screen mode.
        if (gestureType != -1) {
            forgotText.setVisibility(View.GONE);
        }

        forgotText.setOnClickListener(new ResetGestureListener(this));
    }

    final void logoutAndRestart() {
        // Clears cached images and all UserPrefs entries, logs out the session, then asks
        // SmackService to reconnect. A failure there is only logged, so the splash still opens.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearMemoryCache();

        UserPrefs settings = UserPrefs.getInstance(this);
        settings.clear();

        HiApplcation.getInstance().logout();

        try {
            SmackService.INSTANCE.reconnectAsync();
        } catch (Exception e) {
            LogUtil.debug("BaseFragment needReLogin", e.getMessage());
        }

        ChatHelper.showSplashAndOpenHome(LoginGestureActivity.this, true, null);
    }

    @Override
    public void onBackPressed() {
        if (gestureType == -1) {
            // Two presses within 2000 ms send the task to the back. A press at 10000 shows the
            // toast, and a second press at 11500 passes because 12000 > 11500. The time is updated
            // on every press.
            if (lastBackPressTime + 2000L
                    > System.currentTimeMillis()) {
                moveTaskToBack(true);
            } else {
                ToastUtil.INSTANCE.showToast("再按一次退出程序");
            }

            lastBackPressTime = System.currentTimeMillis();
        } else {
            // In action mode, back cancels the confirmation.
            setResult(Activity.RESULT_CANCELED);
            ActivityStack.getInstance().finishActivity(this);
        }

    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    void showWarning(String text) {
        messageText.setTextColor(getResources().getColor(R.color.red));
        messageText.setText(text);
    }

    void showHint(String text) {
        messageText.setTextColor(getResources().getColor(R.color.font_se));
        messageText.setText(text);
    }

    @Override
    public void onPatternCellAdded(List<BoardCell> pattern) {
        // The whole pattern is redrawn each time: all dots reset to white, then every cell so far
        // turns green.
        resetDots();
        highlightCells(pattern);
    }

    @Override
    public void onPatternDetected(List<BoardCell> pattern) {
        Log.d("LoginGestureActivity", "onPatternDetected");
        // A match resets this user's wrong-attempt count to 0.
        if (pattern.equals(expectedPattern)) {
            settings.putInt("u_gesture_pwd_wrong_times_" + user.getId(), 0);
            // For an update, the setup screen opens before this one finishes with RESULT_OK.
            if (gestureType == GestureAction.GESTURE_UPDATE.getValue()) {
                Intent intent = new Intent(this, GestureSetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, 0);
            }

            setResult(Activity.RESULT_OK);
            ActivityStack.getInstance().finishActivity(this);
            return;
        }

        // The count is read before it is incremented. Five wrong tries each show a warning, and
        // the sixth opens the dialog without counting further. Example: a stored 0 becomes 1 and
        // shows 5 chances, a stored 4 becomes 5 and shows 1, and a stored 5 opens the dialog.
        int wrongTimes = settings.getInt("u_gesture_pwd_wrong_times_" + user.getId());
        if (wrongTimes >= 5) {
            // The dialog's listener is a RetryGestureListener, which logs out.
            ActionDialog dialog = new ActionDialog(this, "提示",
                    getString(R.string.pattern_notrecognized),
                    new RetryGestureListener(this));
            dialog.show();
        } else {
            wrongTimes++;
            settings.putInt("u_gesture_pwd_wrong_times_" + user.getId(), wrongTimes);
            String text = "输入错误,还有" + (6 - wrongTimes) + "次机会";

            showWarning(text);
            patternView.setDisplayMode(DrawState.Wrong);
            // Input stays disabled here. LoginGestureRunnable is posted to run 800 ms later on
            // this thread's looper.
            patternView.disableInput();

            Handler handler = new Handler();
            Runnable r = new LoginGestureRunnable(this);
            handler.postDelayed(r, 800L);
        }
    }

    private void highlightCells(List<BoardCell> pattern) {
        // A null pattern leaves all dots as they are.
        if (pattern != null) {
            for (int i = 0; i < pattern.size(); ++i) {
                // Cells map row by row to dots 1 to 9. Row 1, column 2 gives 1*3+2+1 = 6, which is
                // dot6. Ids outside 1 to 9 match no case and are ignored.
                int id = pattern.get(i).getRow() * 3 + pattern.get(i).getColumn() + 1;
                switch (id) {
                    case 1:
                        dot1.setImageResource(R.drawable.login_gesture_dot1_green);
                        break;
                    case 2:
                        dot2.setImageResource(R.drawable.login_gesture_dot1_green);
                        break;
                    case 3:
                        dot3.setImageResource(R.drawable.login_gesture_dot1_green);
                        break;
                    case 4:
                        dot4.setImageResource(R.drawable.login_gesture_dot1_green);
                        break;
                    case 5:
                        dot5.setImageResource(R.drawable.login_gesture_dot1_green);
                        break;
                    case 6:
                        dot6.setImageResource(R.drawable.login_gesture_dot1_green);
                        break;
                    case 7:
                        dot7.setImageResource(R.drawable.login_gesture_dot1_green);
                        break;
                    case 8:
                        dot8.setImageResource(R.drawable.login_gesture_dot1_green);
                        break;
                    case 9:
                        dot9.setImageResource(R.drawable.login_gesture_dot1_green);
                        break;
                }
            }
        }
    }

    private void resetDots() {
        dot1.setImageResource(R.drawable.login_gesture_dot1_white);
        dot2.setImageResource(R.drawable.login_gesture_dot1_white);
        dot3.setImageResource(R.drawable.login_gesture_dot1_white);
        dot4.setImageResource(R.drawable.login_gesture_dot1_white);
        dot5.setImageResource(R.drawable.login_gesture_dot1_white);
        dot6.setImageResource(R.drawable.login_gesture_dot1_white);
        dot7.setImageResource(R.drawable.login_gesture_dot1_white);
        dot8.setImageResource(R.drawable.login_gesture_dot1_white);
        dot9.setImageResource(R.drawable.login_gesture_dot1_white);
    }

}
