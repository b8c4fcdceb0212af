/*
 * Feedback entry screen. The header gets a help listener and a submit listener, both holding this
 * activity, and the content field is looked up right after the header is set. onSubmitSuccess
 * shows a toast and closes the screen through ActivityStack. dismissLoadingDialog closes whatever
 * dialog the package-visible loadingDialog field holds.
 */
package cn.lansatia.hichat.ui.me;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.SetFeedBackHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class SetFeedBackActivity extends BaseActivity {
    SetFeedBackHandler presenter;
    EditText feedbackEdit;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_feedback_main_layout);
        presenter = new SetFeedBackHandler(this);
        initHeader();
    }

    /**
     * Besides the header, this also finds feedbackEdit, so the listeners can only read that field
     * after onCreate has run.
     */
    private void initHeader() {
        showDoubleImageHeaderWithListeners("", R.drawable.ic_ok, new FeedBackHelpListener(this), new FeedBackSubmitListener(this));
        feedbackEdit = (EditText) findViewById(R.id.feedback_content_edit);
    }

    /**
     * 提交成功
     */
    public void onSubmitSuccess() {
        ToastUtil.INSTANCE.showToast("");
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * 异常处理
     */
    public void dismissLoadingDialog() {
        DialogUtil.dismissDialog(loadingDialog);
    }


}
