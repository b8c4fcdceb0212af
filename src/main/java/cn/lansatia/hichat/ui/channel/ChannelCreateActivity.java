/*
 * Collects a new channel's name, description, tag, content type and limit for the circle passed in
 * the intent, and sets the submit button's look from that state. onCreate binds the views and
 * attaches the package's listener classes. Those listeners write straight into the package-visible
 * fields (contentType, nameChanged, nameInvalid, the inputs) and call updateSubmitButton. Two
 * separate ChannelCreateHandler instances are kept: nameCheckPresenter is handed to the name-check
 * task started when the name field loses focus, and createPresenter is a distinct instance. The
 * public methods update the screen with submission and name-check outcomes, and those that end a
 * request dismiss any progress dialog.
 */
package cn.lansatia.hichat.ui.channel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.ChannelCreateHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

/**
 * Channel creation form for a circle.
 *
 * State summary:
 *  nameChanged            - Gates the name check when the name field loses focus
 *  nameInvalid            - Set when the name check returned a message; keeps the submit button gray
 *  contentType            - 1=文字, 2=图片, 3=声音
 */
public class ChannelCreateActivity extends BaseActivity {

    ChannelCreateHandler createPresenter;
    ChannelCreateHandler nameCheckPresenter;

    Long circleId;
    private TextView circleNameLabel;
    private String circleName;

    String channelName;
    EditText nameInput;
    EditText descInput;
    EditText tagInput;

    LinearLayout nameStatusBar;
    LinearLayout nameHintBar;
    private RelativeLayout contentTypeRow;
    LinearLayout contentTypeHelp;
    LinearLayout limitHint;
    private RelativeLayout limitRow;
    TextView contentTypeValue;
    TextView limitValue;
    ImageView coverImage;
    private LinearLayout coverRow;
    private Button submitButton;
    TextView nameStatus;

    /**
     * Both start as null until a choice is made; updateSubmitButton treats a null contentType as
     * an incomplete form and does not look at limitType.
     */
    Integer contentType = null;
    Integer limitType = null;
    int retryCount = 0;
    boolean nameInvalid = false;
    Dialog progressDialog = null;
    boolean nameChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_create);
        createPresenter = new ChannelCreateHandler(this);
        nameCheckPresenter = new ChannelCreateHandler(this);
        circleId = getIntent().getLongExtra("circle_id", -1);
        circleName = getIntent().getStringExtra("circle_name");
        // A missing circle_id extra yields -1, so the screen closes at once and no views or
        // listeners are ever set up.
        if (circleId == -1) {
            ToastUtil.INSTANCE.showToastRes(R.string.error_unknow_reason);
            ActivityStack.getInstance().finishActivity(this);
        } else {
            initHeader();
            bindViews();
        }
    }

    private void initHeader() {
        showImageHeader("创建我的频道");
    }

    private void bindViews() {
        nameInput = (EditText) findViewById(R.id.create_channel_name);
        descInput = (EditText) findViewById(R.id.create_channel_desc);
        tagInput = (EditText) findViewById(R.id.create_channel_tag);
        nameStatusBar = (LinearLayout) findViewById(R.id.create_channel_name_finished);
        nameHintBar = (LinearLayout) findViewById(R.id.create_channel_name_hint);
        contentTypeRow = (RelativeLayout) findViewById(R.id.channel_create_content_type_choose);
        contentTypeHelp = (LinearLayout) findViewById(R.id.content_type_help);
        limitHint = (LinearLayout) findViewById(R.id.channel_limit_hint);
        limitRow = (RelativeLayout) findViewById(R.id.channel_create_limit_choose);
        contentTypeValue = (TextView) findViewById(R.id.channel_create_content_type_value);
        limitValue = (TextView) findViewById(R.id.channel_create_limit_value);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        coverRow = (LinearLayout) findViewById(R.id.channel_create_cover_choose);
        submitButton = (Button) findViewById(R.id.channel_create_submit);
        nameStatus = (TextView) findViewById(R.id.create_channel_name_status);
        circleNameLabel = (TextView) findViewById(R.id.channel_create_circle_name);
        circleNameLabel.setText("从属圈子 " + circleName);
        // The focus listener starts the server name check, but only when nameChanged has been set;
        // the other listeners edit this activity's fields directly.
        nameInput.setOnFocusChangeListener(new NameFocusListener(this));
        nameInput.addTextChangedListener(new NameChangeListener(this));
        descInput.addTextChangedListener(new DescChangeListener(this));
        tagInput.addTextChangedListener(new TagChangeListener(this));
        contentTypeRow.setOnClickListener(new ContentTypeClickListener(this));
        limitRow.setOnClickListener(new LimitClickListener(this));
        coverRow.setOnClickListener(new ToggleIconListener(this));
        submitButton.setOnClickListener(new SubmitChannelListener(this));
    }

    /**
     * Only the background changes here; clickability is left as it is. Purple needs all of these:
     * no failed name check, a trimmed name of at least two characters, a non-empty trimmed
     * description, a chosen content type and a non-empty trimmed tag. Example: a name typed as " a
     * " trims to "a", length 1, so the button stays gray even with every other field filled.
     */
    final void updateSubmitButton() {
        if (nameInvalid) {
            submitButton.setBackgroundResource(R.drawable.channel_create_submit_background_gray);
        } else {
            String nameVal = nameInput.getText().toString().trim();
            if (StringUtils.isEmpty(nameVal) || nameVal.length() < 2) {
                submitButton.setBackgroundResource(R.drawable.channel_create_submit_background_gray);
            } else if (StringUtils.isEmpty(descInput.getText().toString().trim())) {
                submitButton.setBackgroundResource(R.drawable.channel_create_submit_background_gray);
            } else if (contentType == null) {
                submitButton.setBackgroundResource(R.drawable.channel_create_submit_background_gray);
            } else if (StringUtils.isEmpty(tagInput.getText().toString().trim())) {
                submitButton.setBackgroundResource(R.drawable.channel_create_submit_background_gray);
            } else {
                submitButton.setBackgroundResource(R.drawable.channel_create_submit_background_purple);
            }
        }
    }

    /** Called after successful channel creation */
    public void onSubmitSucceeded() {
        ToastUtil.INSTANCE.showToast("提交成功，审核结果请查看三三通知");
        // The dialog is dismissed before finishing so it is not left attached to a closed window;
        // RESULT_OK with an empty intent tells the launching screen that the submission went
        // through.
        dismissProgress();
        Intent result = new Intent();
        setResult(RESULT_OK, result);
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * Does nothing while progressDialog is still null, its starting value.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            DialogUtil.dismissDialog(progressDialog);
        }
    }

    /** Shows an unknown-error toast and dismisses the progress dialog */
    public void onSubmitFailed() {
        ToastUtil.INSTANCE.showToastRes(R.string.error_unknow_reason);
        dismissProgress();
    }

    /** Clears the name check result */
    public void clearNameCheck() {
        // Resetting nameInvalid lets the next updateSubmitButton call turn the button purple again
        // once the other fields qualify.
        channelName = "";
        nameInvalid = false;
    }

    /** Called after name-check result is returned */
    public void onNameChecked(String name) {
        // A non-empty argument is treated as the check's message: it is shown and blocks
        // submission. An empty one shows a fixed fallback text but leaves submission allowed. The
        // button colour is not refreshed here.
        nameStatusBar.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(name)) {
            channelName = name;
            nameInvalid = true;
            nameStatus.setText(name);
        } else {
            channelName = "频道名称异常错误";
            nameInvalid = false;
            nameStatus.setText(channelName);
        }
    }

    /** Shows the error message, if any, and dismisses the progress dialog */
    public void onCreateError(String message) {
        // A null or empty message skips only the toast; the dialog is still dismissed.
        if (StringUtils.isNotEmpty(message)) {
            ToastUtil.INSTANCE.showToast(message);
        }
        dismissProgress();
    }

}
