/*
 * Runs the login screen, with two routes to an AccountTask on ThreadPool: a phone number and
 * password login checked locally, or authorization with WeChat, QQ or Sina Weibo through ShareSDK.
 * Both routes report back through the HomeHandler created in onCreate, which is handed this
 * activity. The ShareSDK callbacks check that handler for null, so results arriving after
 * onDestroy are dropped. The static isForeground flag is set by onStart and onStop and is shared
 * by every instance. showLoadingDialog reads it to skip the spinner while the screen is not
 * visible.
 */
package cn.lansatia.hichat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.HomeHandler;
import cn.lansatia.hichat.common.task.AccountTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.login.FindPwdFirstActivity;
import cn.lansatia.hichat.ui.login.a.ProfileDialogLauncher;
import cn.lansatia.hichat.ui.register.RegisterFirstActivity;
import cn.lansatia.hichat.ui.register.RegisterTwoActivity;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class HomeActivity extends BaseActivity implements OnClickListener, PlatformActionListener {

    private LinearLayout wechatLayout;
    private LinearLayout qqLayout;
    private LinearLayout weiboLayout;

    private ImageView backgroundImage;

    private Button loginButton;
    private TextView registerText;
    private TextView forgetPasswordText;
    private EditText phoneEdit;
    EditText passwordEdit;
    ImageView passwordToggle;

    private HomeHandler messageHandler;

    private Dialog loadingDialog2;
    /**
     * Static, so it is shared across all instances of this activity; only onStart and onStop write
     * it, and showLoadingDialog does nothing while it is false.
     */
    private static boolean isForeground = false;

    /**
     * Static and initially 0, so the first back press after the process starts always lands in the
     * toast branch.
     */
    private static long lastBackPressTime;

    /**
     * 自定义一个图片加载配置
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_small)
            .showImageForEmptyUri(R.drawable.icon_default_small).showImageOnFail(R.drawable.icon_default_small).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).build();

    @Override
    protected void onDestroy() {
        // Nulling the handler makes onComplete, onError and onCancel skip posting to it once the
        // activity is destroyed.
        this.messageHandler = null;
        dismissLoadingDialog();
        // Pairs with the ShareSDK.initSDK calls made in onClick for each third-party login button.
        ShareSDK.stopSDK(this);
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    public void onBackPressed() {
        // For a press at 10000 ms after one at 8500 ms: 8500 + 2000 > 10000, so the task moves to
        // the back; a press at 11000 ms would only show the toast.
        if (HomeActivity.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            // The task is sent to the background; the activity is not finished.
            this.moveTaskToBack(true);
        } else {
            ToastUtil.INSTANCE.showToast("再按一次退出程序");
        }
        // Updated on every press, including one that moves the task back, so each press restarts
        // the two-second window.
        HomeActivity.lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * 重写create,初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Created before the listeners are bound, so no click can start a task before the handler
        // exists.
        this.messageHandler = new HomeHandler(this);

        findViews();

        bindListeners();

        handleIntentExtras();

    }

    private void findViews() {
        backgroundImage = (ImageView) findViewById(R.id.triangle);

        wechatLayout = (LinearLayout) findViewById(R.id.wechat);
        qqLayout = (LinearLayout) findViewById(R.id.qq);
        weiboLayout = (LinearLayout) findViewById(R.id.weibo);

        loginButton = (Button) findViewById(R.id.button_login);
        registerText = (TextView) findViewById(R.id.textview_register);

        forgetPasswordText = (TextView) findViewById(R.id.textview_forgetpassword);
        phoneEdit = (EditText) findViewById(R.id.phone);
        passwordEdit = (EditText) findViewById(R.id.password);
        passwordToggle = (ImageView) findViewById(R.id.image_toggle_password);
        passwordToggle.setTag(0);
        passwordToggle.setOnClickListener(new HomePasswordToggleListener(this));
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shape_angle, backgroundImage, displayOptions);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        ProfileDialogLauncher.setCondition(new HomeLoginCheck(this));
    }

    @Override
    public void onClick(View v) {
        Platform plat;
        switch (v.getId()) {
            case R.id.button_login:

                // doLogin repeats some of these checks after trimming the phone number and also
                // enforces the password length.
                if (this.validateLoginInput()) {
                    this.doLogin();
                }
                break;
            case R.id.textview_forgetpassword:
                Intent intent = new Intent(this, FindPwdFirstActivity.class);
                startActivity(intent);
                break;
            case R.id.textview_register:
                startActivity(new Intent(this, RegisterFirstActivity.class));
                break;
            case R.id.wechat:
                // initSDK runs on every tap before getPlatform. The authorization result comes
                // back to this activity through onComplete, onError or onCancel.
                ShareSDK.initSDK(this);
                plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.authorize();
                plat.setPlatformActionListener(this);
                break;
            case R.id.qq:
                ShareSDK.initSDK(this);
                plat = ShareSDK.getPlatform(QQ.NAME);
                plat.authorize();
                plat.setPlatformActionListener(this);
                break;
            case R.id.weibo:
                ShareSDK.initSDK(this);
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.authorize();
                plat.setPlatformActionListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 验证录入数据
     */
    private boolean validateLoginInput() {
        // Checks run in this order and stop at the first failure: empty phone, empty password,
        // then phone length. For example, a 10-character "1380013800" passes the first two checks
        // and fails the length check, which shows please_input_account again. The phone text is
        // not trimmed here.
        boolean result = false;
        if (StringUtils.isEmpty(this.phoneEdit.getText().toString())) {
            this.showAlertDialog(this, getString(R.string.info), getString(R.string.please_input_account));
        } else if ("".equals(this.passwordEdit.getText().toString())) {
            this.showAlertDialog(this, getString(R.string.info), getString(R.string.please_input_password));
        } else if (this.phoneEdit.getText().toString().length() != 11) {
            this.showAlertDialog(this, getString(R.string.info), getString(R.string.please_input_account));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 处理登录事件
     */
    private void doLogin() {

        // 检测网络可用性
        if (!NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
            ToastUtil.INSTANCE.showToast(getString(R.string.network_unavailable));
            return;
        }
        String oauthId = this.phoneEdit.getEditableText().toString().trim();
        String password = this.passwordEdit.getEditableText().toString();
        if (StringUtils.isEmpty(oauthId)) {
            this.showAlertDialog(this, getString(R.string.info), getString(R.string.phone_number_null));
            return;
        }
        if (StringUtils.isEmpty(password)) {
            this.showAlertDialog(this, getString(R.string.info), getString(R.string.please_input_password));
            return;
        }
        // Accepts 6 to 12 characters inclusive: a 5-character password is rejected, 12 passes, and
        // 13 is rejected.
        if (password.length() < 6 || password.length() > 12) {
            this.showAlertDialog(this, getString(R.string.info), getString(R.string.please_input_password));
            return;
        }
        // 显示登录进度对话框
        this.showLoadingDialog();
        // Only the MD5 digest of the password is handed to the task. The loading dialog stays up;
        // nothing in this method dismisses it.
        ThreadPool.execute(new AccountTask(this.messageHandler, oauthId, MD5Util.md5(password)));
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // 第三方平台登陆成功后进行自己的服务器验证
        if ((action == Platform.ACTION_AUTHORIZING) && (plat != null) && (plat.getDb() != null) && (this.messageHandler != null)) {
            // Posted with runOnUiThread so HomeRefreshTask runs on the UI thread, whichever thread
            // delivers this callback.
            this.runOnUiThread(new HomeRefreshTask(this));

            // Uses the platform form of AccountTask: platform name, platform id, platform user id
            // and token, plus the handler for the result.
            ThreadPool.execute(new AccountTask(plat.getName(), plat.getId(), plat.getDb().getUserId(), plat.getDb().getToken(),
                    this.messageHandler));
        }
    }

    @Override
    public void onError(Platform arg0, int action, Throwable t) {
        if (this.messageHandler != null) {
            if (action == Platform.ACTION_AUTHORIZING) {
                // Posts what = 14 with the action in arg1 and the Throwable in obj; interpreting
                // them is left to HomeHandler.
                Message msg = MessageFactory.obtainMessage();
                msg.what = 14;
                msg.arg1 = action;
                msg.obj = t;
                this.messageHandler.sendMessage(msg);
            }
        }

        // Printed for every error, even when the handler is gone or the action is not authorizing.
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform arg0, int action) {
        if ((this.messageHandler != null) && (action == Platform.ACTION_AUTHORIZING)) {
            // Posts an empty what = 13 message, only for a cancelled authorization while the
            // handler is still set.
            this.messageHandler.sendEmptyMessage(13);
        }
    }

    // 显示加载Dialog
    final void showLoadingDialog() {
        // For example, a login result that comes in after onStop shows no dialog at all.
        if (!HomeActivity.isForeground) {
            return;
        }

        // Created once and reused for later calls.
        if (this.loadingDialog2 == null) {
            this.loadingDialog2 = DialogUtil.createLoadingDialog(this, getString(R.string.home_loading_title));
        }

        // The isShowing check keeps repeated calls from showing the same dialog twice.
        if (!this.loadingDialog2.isShowing()) {
            this.loadingDialog2.show();
        }
    }

    // 关闭加载Dialog
    public void dismissLoadingDialog() {
        // If showLoadingDialog never created the dialog, the field is still null and is passed as
        // is.
        DialogUtil.dismissDialog(this.loadingDialog2);
    }

    /**
     * 申诉对话框
     */
    public void showMessageDialog(String title, String content, String btnTxt) {
        // A null countDown selects the plain appeal_title branch in showCountDialog.
        this.showCountDialog(title, null, content, btnTxt);
    }

    public void openRegister() {
        Intent it = new Intent(this, RegisterTwoActivity.class);
        startActivity(it);
    }

    /**
     * 支持显示倒计时的dialog
     */
    public void showCountDialog(String title, Integer countDown, String contentStr, String btnTxt) {
        MessageDialog dialog;
        // The title argument never becomes the dialog's heading. With null, the heading is the
        // plain appeal_title string. Otherwise countDown is formatted into
        // appeal_title_with_count; for example, 5 fills its format argument. title, contentStr and
        // btnTxt go to the positive-button listener.
        if (countDown == null) {
            dialog = new MessageDialog(this, this.getResources().getString(R.string.appeal_title), this.getResources()
                    .getString(R.string.cancel), this.getResources().getString(R.string.ok), false);
        } else {
            dialog = new MessageDialog(this, String.format(this.getString(R.string.appeal_title_with_count), countDown), this
                    .getResources().getString(R.string.cancel), this.getResources().getString(R.string.ok), false);
        }
        dialog.setPositiveListener(new HomeAppealDialogListener(this, title, contentStr, btnTxt));
        dialog.setNegativeListener(new HomeDialogDismissListener(this));
        dialog.show();
    }

    /**
     * 处理传递过来的消息
     */
    private void handleIntentExtras() {
        Intent fromIntent = this.getIntent();
        // The appeal data is read from a nested Bundle under "bundle", not from top-level extras.
        // AppealActivity opens when either uid or user_id is non-empty, and origin is forwarded
        // even if empty.
        Bundle appealMsg = fromIntent.getBundleExtra("bundle");
        if (appealMsg != null) {
            String appealUid = appealMsg.getString("uid");
            String appealUserId = appealMsg.getString("user_id");
            String appealOrigin = appealMsg.getString("origin");

            if (StringUtils.isNotEmpty(appealUid) || StringUtils.isNotEmpty(appealUserId)) {
                Intent intent = new Intent(this, AppealActivity.class);
                intent.putExtra("uid", appealUid);
                intent.putExtra("user_id", appealUserId);
                intent.putExtra("origin", appealOrigin);
                this.startActivity(intent);
            }
        }
    }

    /**
     * 记录当前登录的用户到本地存储
     */
    public void saveUser(User user) {
        // 更新 HiApplcation 中的当前用户
        HiApplcation.getInstance().setUser(user);
        // 保存用户信息到本地
        UserPrefs.getInstance(this).saveUser(user);
    }

    /**
     * 直接进入主界面
     */
    public void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // The "refresh_type" extra of 2 is added only when a MainActivity instance is already on
        // ActivityStack.
        if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            intent.putExtra("refresh_type", 2);
        }
        this.startActivity(intent);
        // Runs after startActivity, so every tracked activity except MainActivity is finished,
        // including this one.
        ActivityStack.getInstance().finishAllExceptClass(MainActivity.class);
        ImageLoader.getInstance().clearMemoryCache();
    }
}
