/*
 * Lets the user add or edit a remark for the user given by the "userId" extra. A non-empty
 * "old_remark" opens in edit mode with that text prefilled; otherwise the field hints with the
 * nick or a default prompt. saveRemark checks the network and validates the text, then shows a
 * loading dialog and runs ChannelPasswordTask on ThreadPool with the RemarkHandler. onRemarkSaved
 * and dismissLoadingDialog are the public callbacks that close the dialog and finish with the
 * entered text.
 */
package cn.lansatia.hichat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.RemarkHandler;
import cn.lansatia.hichat.common.task.ChannelPasswordTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class RemarkActivity extends BaseActivity {
    private String dialogTitle;
    private String userId;
    /**
     * Created when the field is initialized and bound to this activity; it is passed to the
     * background task.
     */
    private RemarkHandler remarkPresenter = new RemarkHandler(this);
    private Dialog loadingDialog4;
    EditText remarkInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);

        userId = getIntent().getStringExtra("userId");
        initViews();
    }

    private void initViews() {
        remarkInput = ((EditText) findViewById(R.id.new_star_remark_value));
        String remark = getIntent().getStringExtra("old_remark");
        if (StringUtils.isNotEmpty(remark)) {
            dialogTitle = "修改备注";
            remarkInput.setText(remark);
            Spannable spanText = remarkInput.getText();
            // Puts the cursor after the prefilled remark so typing continues at its end.
            if (spanText instanceof Spannable) {
                Selection.setSelection(spanText, remark.length());
            }
        } else {
            dialogTitle = "添加备注";
            String nick = getIntent().getStringExtra("nick");
            if (StringUtils.isNotEmpty(nick)) {
                remarkInput.setHint(nick);
            } else {
                remarkInput.setHint("请输入备注:");
            }
        }
        // The header's right icon triggers RemarkSaveListener, which is built with this activity.
        showImageHeaderWithIcon(dialogTitle, R.drawable.header_right_selector,
                new RemarkSaveListener(this));
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(remarkInput, 0);
    }

    /**
     * An empty remark is allowed and shows the clearing message instead of the modifying one. With
     * no network, only a message dialog is shown and no task runs.
     */
    void saveRemark(String remark) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (validateRemark(remark)) {
                loadingDialog4 = DialogUtil.createDismissLoadingDialog(this, StringUtils.isNotEmpty(remark) ? "修改备注中..."
                        : "清空备注中...", null);
                loadingDialog4.show();

                ThreadPool.execute(new ChannelPasswordTask(remarkPresenter, userId, remark));
            }
        } else {
            showMessageDialog(this, getString(R.string.data_send_error),getString(R.string.confirm));
        }

    }

    /**
     * Any space fails: "a b" is rejected with a toast, while "" passes.
     */
    private boolean validateRemark(String remark) {
        boolean valid = true;
        if (remark.contains(" ")) {
            ToastUtil.INSTANCE.showToast("备注包含空格!");
            valid = false;
        }
        return valid;
    }

    /**
     * The argument is only shown as a toast; the returned "remark" is whatever the input field
     * holds at the moment of the call.
     */
    public void onRemarkSaved(String remark) {
        ToastUtil.INSTANCE.showToast(remark);
        Intent data = new Intent();
        data.putExtra("remark", remarkInput.getText().toString());
        setResult(Activity.RESULT_OK, data);
        ActivityStack.getInstance().finishActivity(this);
    }

    public void dismissLoadingDialog() {
        DialogUtil.dismissDialog(loadingDialog4);
    }

}
