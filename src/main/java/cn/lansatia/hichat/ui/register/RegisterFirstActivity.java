/*
 * First registration step: the user enters a phone number, asks for a verification code, and then
 * submits the phone, password and code. A validated number is stored in phone. It survives
 * recreation through the saved-instance bundle and must still match the phone field when the form
 * is submitted. Network requests run on ThreadPool as LoginTask instances built with a
 * RegisterFirstHandler that is given this activity. A 60-second CodeCountDownTimer disables the
 * resend label after each request, and the public methods near the end are open to that handler
 * and timer.
 */
package cn.lansatia.hichat.ui.register;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.RegisterFirstHandler;
import cn.lansatia.hichat.common.task.LoginTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.WebViewActivity;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 注册流程第一步：手机号验证
 */
public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Bundle key for phone; onCreate and onSaveInstanceState must use the same key.
     */
    private final String currentPhoneKey  = "currentPhone";
    /**
     * Logo options: a placeholder colour while loading, on an empty URI and on failure, with a
     * memory cache and no disk cache.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.image_placeholder).showImageForEmptyUri(R.color.image_placeholder)
                                                                         .showImageOnFail(R.color.image_placeholder).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).build();

    private CheckBox agreeCheckBox; //同意用户协议选择框
    private Button nextButton,getCodeButton;
    private EditText phoneEdit;
    /**
     * Package-private so that PasswordToggleListener and CodeCountDownTimer can reach these views
     * directly.
     */
    EditText passwordEdit;
    EditText verifyCodeEdit;
    TextView resendText;
    private TextView agreementText;
    private LinearLayout buttonLayout;
    ImageView passwordToggle;
    private ImageView logoImage,clearPhoneImage;
    /**
     * Created at the end of onCreate and set to null in onDestroy.
     */
    private RegisterFirstHandler controller; //控制类
    private CodeCountDownTimer countDownTimer;

    /**
     * Last number a code was requested for. It is null until the first valid request unless
     * restored from the bundle, and submitRegister compares it with the phone field.
     */
    private String phone; //电话
    private Dialog loadingDialog; //加载对话框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first launch, so phone then stays null.
        if (savedInstanceState != null){
            phone = savedInstanceState.getString(currentPhoneKey);
        }
        setContentView(R.layout.activity_register_first);
        // 60,000 ms with 1,000 ms ticks: the resend label stays disabled for one minute after each
        // request and counts down in whole seconds.
        countDownTimer = new CodeCountDownTimer(this,60000,1000);
        initViews();
        // Built after initViews, so the views already exist when the handler receives this
        // activity.
        controller = new RegisterFirstHandler(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle){
        super.onSaveInstanceState(bundle);
        // phone may still be null; the bundle stores the null and getString returns it on restore.
        bundle.putString(currentPhoneKey,phone);
    }

    //初始化控件
    private void initViews() {
        buttonLayout = (LinearLayout)findViewById(R.id.ll_next_btn);
        agreeCheckBox = (CheckBox)findViewById(R.id.cb_agree);
        phoneEdit = (EditText)findViewById(R.id.et_phone);
        passwordEdit = (EditText)findViewById(R.id.et_pass);
        verifyCodeEdit = (EditText)findViewById(R.id.et_code);
        getCodeButton = (Button)findViewById(R.id.btn_get_verify);
        nextButton = (Button)findViewById(R.id.btn_next);
        resendText = (TextView)findViewById(R.id.tv_resend);
        agreementText = (TextView)findViewById(R.id.tv_agreement);
        passwordToggle = (ImageView)findViewById(R.id.iv_password_state);
        clearPhoneImage = (ImageView)findViewById(R.id.iv_clear_phone);
        logoImage = (ImageView)findViewById(R.id.iv_logo);
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        agreementText.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clearPhoneImage.setOnClickListener(this);
        resendText.setOnClickListener(this);
        passwordToggle.setTag(Integer.valueOf(0)); //默认不显示
        passwordToggle.setOnClickListener(new PasswordToggleListener(this));
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.logo_dialog,logoImage,displayOptions);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.iv_clear_phone:
                ActivityStack.getInstance().finishTop(); //清除堆栈顶的Activity
                break;
            case R.id.tv_agreement: //协议文本
               Intent agreeIntent = new Intent(RegisterFirstActivity.this,WebViewActivity.class);
               agreeIntent.putExtra("url",this.getString(R.string.agreement_url));
               agreeIntent.putExtra("title","用户协议");
               agreeIntent.putExtra("backToMain",false); //不跳转首页
               this.startActivity(agreeIntent);
               break;
            // The get-code button and the resend label take the same path: validate, store phone,
            // run the one-time slide, then request a code.
            case R.id.btn_get_verify:
            case R.id.tv_resend:
                // Stored only after validation, so an empty or invalid entry keeps the
                // previously requested number.
                String inputPhone = phoneEdit.getEditableText().toString();
                // Empty is checked before format, so a blank field reports empty_phone and not
                // phone_incorrect.
                if (StringUtils.isEmpty(inputPhone)){
                    this.showMessageDialog(this,this.getString(R.string.title_message),getString(R.string.empty_phone));
                }else if (!StringUtils.isMobileNumber(inputPhone)){
                    this.showMessageDialog(this,this.getString(R.string.title_message),getString(R.string.phone_incorrect));
                }else {
                    phone = inputPhone;
                    // The swap animation runs only while the get-code button is still visible,
                    // which is the first successful request. Later resends skip it.
                    if (getCodeButton.getVisibility() == View.VISIBLE){
                        // The button slides left by screenWidth minus dpToPx(24), and the layout
                        // slides in from the same offset on the right. For example, if dpToPx(24)
                        // gives 72 on a 1080 px wide screen, both move 1008 px.
                        TranslateAnimation ta1 = new TranslateAnimation(0,DensityUtil.dpToPx(24.0F) - this.screenWidth,0,0);
                        ta1.setDuration(500);
                        TranslateAnimation ta2 = new TranslateAnimation(this.screenWidth - DensityUtil.dpToPx(24.0F),0,0,0);
                        ta2.setDuration(500);
                        getCodeButton.startAnimation(ta1);
                        getCodeButton.setVisibility(View.GONE);
                        buttonLayout.startAnimation(ta2);
                        buttonLayout.setVisibility(View.VISIBLE);
                    }
                    // Without network only a toast appears and the countdown does not start.
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        // This LoginTask receives only the phone, unlike the one in
                        // submitRegister, which also carries the password and the code.
                        ThreadPool.execute(new LoginTask(controller, phone));
                        countDownTimer.start();
                    }else {
                        ToastUtil.INSTANCE.showToastRes(R.string.no_network);
                    }
                }
                break;
            case R.id.btn_next:
                if (agreeCheckBox.isChecked()) { //同意用户协议
                    this.submitRegister();
                }else {
                    ToastUtil.INSTANCE.showToast("未同意用户协议");
                }
                break;
        }
    }

    /** 提交注册 */
    private void submitRegister() {
        // Only the code is trimmed; the phone and password are validated as typed.
        String phoneText = phoneEdit.getEditableText().toString();
        String passwordText = passwordEdit.getEditableText().toString();
        String verifyCode = verifyCodeEdit.getEditableText().toString().trim();
        if (StringUtils.isEmpty(phoneText)){
            this.showMessageDialog(this,this.getString(R.string.title_message),getString(R.string.empty_phone));
        }else if (!StringUtils.isMobileNumber(phoneText)){
            this.showMessageDialog(this,this.getString(R.string.title_message),getString(R.string.phone_incorrect));
        }else if (StringUtils.isEmpty(passwordText)){
            this.showMessageDialog(this,this.getString(R.string.title_message),getString(R.string.empty_password));
        }else if (StringUtils.isEmpty(verifyCode)){
            this.showMessageDialog(this,this.getString(R.string.title_message),getString(R.string.empty_verify_code));
        }else if (verifyCode.length() < 6 || verifyCode.length() > 12){
            this.showMessageDialog(this,this.getString(R.string.title_message),getString(R.string.error_verify_code));
        }else if (!StringUtils.isEmpty(phone) && !phone.equals(phoneText)){
            this.showMessageDialog(this,this.getString(R.string.title_message),getString(R.string.phone_inconsistency));
        }else {
            if (NetworkUtil.isNetworkAvailable(this)) {
                ThreadPool.execute(new LoginTask(controller,phoneText,passwordText,verifyCode));
                // The loading dialog opens after the task is queued. dismissLoadingDialog closes it and
                // drops the reference.
                loadingDialog = DialogUtil.createLoadingDialog(this,"");
                loadingDialog.show();
            }else {
                ToastUtil.INSTANCE.showToastRes(R.string.no_network);
            }
        }
    }

    /** 验证码倒计时 */
    public CodeCountDownTimer getCountDownTimer() {
        // Returns the timer created in onCreate, which is not null after that point.
        return countDownTimer;
    }

    /** 设置重新发送是否可点击 */
    public void setResendEnabled(boolean enabled) {
        // CodeCountDownTimer disables the label on every tick and enables it on finish. Only
        // enabling resets the text, because onTick writes the countdown text itself.
        if (enabled) {
            resendText.setText(R.string.resend_verify_code);
            resendText.setTextColor(getResources().getColor(R.color.resend_enabled));
            resendText.setClickable(true);
        }else {
            resendText.setClickable(false);
            resendText.setTextColor(getResources().getColor(R.color.resend_disabled));
        }
    }

    /** 进入注册第二步 */
    public void startRegisterTwo() {
        // Starts the second step without finishing this activity.
        startActivity(new Intent(this, RegisterTwoActivity.class));
    }

    /** 关闭加载对话框 */
    public void dismissLoadingDialog() {
        // Handles a null or hidden dialog. The reference is cleared in every case, so the next
        // submit creates a new dialog.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating this destroyed activity's views.
        countDownTimer.cancel();
        controller = null;
        // This only asks for a collection; the runtime may ignore the request.
        System.gc();
    }

}
