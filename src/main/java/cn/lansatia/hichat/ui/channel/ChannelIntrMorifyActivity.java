package cn.lansatia.hichat.ui.channel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.ChannelIntroHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseActivity;

/**
 * Channel introduction editor. Single EditText prefilled with the channel intro;
 * the edited text is returned to the caller.
 *
 * State summary:
 *  channelId           – Extra "channelId" (-1 = invalid)
 *  originalIntro       – Original channel introduction text
 *  presenter           – ChannelIntroHandler for saving
 */
public class ChannelIntrMorifyActivity extends BaseActivity {

    Long channelId;
    ChannelIntroHandler presenter;
    private String originalIntro;
    EditText introInput;
    Dialog loadingDialog10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_intr_modify);
        // -1 means the extra is missing; any negative id finishes silently.
        channelId = getIntent().getLongExtra("channelId", -1);
        if (channelId < 0) {
            ActivityStack.getInstance().finishActivity(this);
        } else {
            presenter = new ChannelIntroHandler(this);
            // May be null; initViews substitutes an empty string.
            originalIntro = getIntent().getStringExtra("channelIntr");
            initViews();
        }
    }

    private void initViews() {
        showDoubleImageHeaderWithListeners("频道规则", R.drawable.icon_back,
                new BackClickListener(this), new IntroSaveListener(this));
        introInput = (EditText) findViewById(R.id.channel_intro_et);
        introInput
                .setText(StringUtils.isNotEmpty(originalIntro) ? originalIntro
                        : "");
    }

    /** Called after successful intro save — returns result to parent */
    public void finishWithIntro() {
        Intent result = new Intent(this, ChannelDetailActivity.class);
        result.putExtra("channelIntr", introInput.getText().toString());
        setResult(RESULT_OK, result);
        hideSoftInput();
        ActivityStack.getInstance().finishActivity(this);
    }

    /** Dismisses the progress dialog */
    public void dismissLoadingDialog() {
        // loadingDialog10 is only assigned outside this class.
        DialogUtil.dismissDialog(loadingDialog10);
    }

}
