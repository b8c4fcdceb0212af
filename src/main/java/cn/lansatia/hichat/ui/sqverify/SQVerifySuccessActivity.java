/*
 * Shows the score passed in the launching intent's "score" extra, plus a close button. The close
 * button finishes the top activity through ExitClickListener. The back key is consumed, so that
 * button is the only way out shown here.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class SQVerifySuccessActivity extends BaseActivity {

    /**
     * Read once in onCreate, before initViews uses it.
     */
    private String score;

    private TextView scoreView;
    private TextView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqverify_success);
        showDefaultHeader("性商测试");
        score = getIntent().getStringExtra("score");
        initViews();
    }

    private void initViews() {
        scoreView = (TextView) findViewById(R.id.score);

        // A missing or empty score leaves the layout's own text in the score view.
        if (StringUtils.isNotEmpty(score)) {
            scoreView.setText(score);
        }

        closeButton = ((TextView) findViewById(R.id.success_finish));
        closeButton.setOnClickListener(new ExitClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed; other keys return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
