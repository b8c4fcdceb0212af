/*
 * Collects an appeal message and a contact phone number and validates both before anything is
 * submitted. onCreate sets the layout and builds the header, whose back and submit icons are
 * handled by listener objects that receive this activity. It then finds the two inputs, reads
 * phone, user id, origin and uid from the launching intent, and creates the AppealHandler last.
 * checkInput is package-visible and final and reports at most one problem per call.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.AppealHandler;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class AppealActivity extends BaseActivity {

    EditText contentInput;//内容输入框
    EditText contactInput;//联系方式

    AppealHandler loadingHelper;

    /**
     * Filled by readIntentExtras from the keys "uid", "phone", "user_id" and "origin"; each is
     * null when the launcher omits its key.
     */
    String uid ;
    String phone ;
    String userId ;
    String origin ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_apply_for_membership);

        initHeader();

        initViews();

        readIntentExtras();

        loadingHelper = new AppealHandler(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        userId = intent.getStringExtra("user_id");
        origin=intent.getStringExtra("origin");
        uid=intent.getStringExtra("uid");
    }

    private void initHeader() {
        showDoubleImageHeaderWithListeners(
                getResources().getString(R.string.add_appeal_title),
                R.drawable.back,
                new AppealCloseListener(this), new AppealSubmitClickListener(this));
    }

    private void initViews() {

        contentInput = (EditText) findViewById(R.id.content);
        contactInput = (EditText) findViewById(R.id.contact);
    }

    /**
     * Content is checked before contact, so empty content with a bad number only toasts the
     * empty-content message. The method returns true only when both trimmed values pass.
     */
    final boolean checkInput() {
        boolean flag = false;

        if (StringUtils.isEmpty(contentInput.getText().toString().trim())) {
            ToastUtil.INSTANCE.showToastRes(R.string.user_appeal_msg_empty);
        } else if (!StringUtils.isMobileNumber(contactInput.getText().toString().trim())) {
            ToastUtil.INSTANCE.showToastRes(R.string.user_phone_error);
        }else  flag = true;

        return flag;
    }
}
