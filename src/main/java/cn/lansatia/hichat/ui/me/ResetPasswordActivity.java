/*
 * Lets the signed-in user set a new password using two fields, each with an eye icon that toggles
 * its visibility. The header OK icon gets a ResetPasswordSubmitListener, and the two eye icons get
 * their own listeners, each holding this activity. resetPassword shows a loading dialog and runs
 * ResetPasswordTask on ThreadPool with the current user's id. dismissLoadingDialog closes that
 * dialog.
 */
package cn.lansatia.hichat.ui.me;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.ResetPasswordHandler;
import cn.lansatia.hichat.common.task.ResetPasswordTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.base.BaseActivity;

/**
 * 重置密码Activity
 */

public class ResetPasswordActivity extends BaseActivity {

    /**
     * Built during field initialization, before onCreate runs.
     */
    private ResetPasswordHandler presenter = new ResetPasswordHandler(this);

    private Dialog loadingDialog;
    ImageView newPwdToggle, confirmPwdToggle;
    EditText newPwdEdit, confirmPwdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_reset_password_main_layout);
        showImageHeaderWithIcon("", R.drawable.ic_ok, new ResetPasswordSubmitListener(this));
        initViews();
    }


    private void initViews() {
        newPwdToggle = (ImageView) findViewById(R.id.password_eye_switch);
        confirmPwdToggle = (ImageView) findViewById(R.id.password_confirm_eye_switch);
        newPwdEdit = (EditText) findViewById(R.id.user_reset_newpassowrd);
        confirmPwdEdit = (EditText) findViewById(R.id.user_reset_password);
        // Each eye icon starts with the tag value 0 as its stored state.
        newPwdToggle.setTag(0); //默认密码不可见
        confirmPwdToggle.setTag(0);
        newPwdToggle.setOnClickListener(new PasswordVisibilityListener(this));
        confirmPwdToggle.setOnClickListener(new ConfirmPasswordVisibilityListener(this));
    }

    /**
     * Arguments reach ResetPasswordTask in the same order, oldPwd before pwd. The current user
     * must be non-null, because its id is read directly.
     */
    void resetPassword(String oldPwd, String pwd) {
        // Each call creates a new dialog and overwrites the field that dismissLoadingDialog
        // closes.
        loadingDialog = DialogUtil.createLoadingDialog(this, "\u4fee\u6539\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
        loadingDialog.show();
        User user = HiApplcation.getInstance().getCurrentUser();
        ThreadPool.execute(new ResetPasswordTask(presenter, user.getId(), oldPwd, pwd));
    }

    /**
     * 异常处理
     */
    public void dismissLoadingDialog() {
        DialogUtil.dismissDialog(loadingDialog);
    }


}
