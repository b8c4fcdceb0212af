/*
 * Lets the user pick one of six report reasons and add free text for a Topic from the Intent.
 * Reasons are numbered 1 to 6 and map to reasonViews index minus one, with 0 meaning none picked.
 * Submitting queues a DelayedRequestTask with the topic id, the reason number and the text,
 * records the report locally for the current user, and closes the screen.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.task.DelayedRequestTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class TopicReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Compared with the Intent's type extra; only that value makes the screen return RESULT_OK.
     */
    public static int REPORT_FROM_TOPIC = 1;
    private TextView[] reasonViews;
    /**
     * Reason number from the last tap or restored state: 1 to 6, or 0 before any choice.
     */
    private int currentIndex;
    /**
     * Reason number currently highlighted and sent on submit; 0 means none.
     */
    private int selectedIndex = 0;
    private EditText reasonInput;
    private Topic reportTopic;
    private int reportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_report);
        showImageHeaderWithIcon("举报内容", R.drawable.submit,
                new TopicReportCallback(TopicReportActivity.this));
        reportType = getIntent().getIntExtra("type", 0);
        reportTopic = (Topic) getIntent().getSerializableExtra("report_content");
        initReasonViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only currentIndex is saved; selectedIndex starts at 0 again after recreation, and
        // selectReason sets it.
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Defaults to -1 when missing, so the highlight is restored only for a saved reason from 1
        // to 6.
        currentIndex = savedInstanceState.getInt("currentIndex", -1);
        if (currentIndex >= 1)
            selectReason();
    }

    /**
     * currentIndex must be from 1 to 6. Any previous highlight is undone first, then the new
     * reason is selected and turned white, and selectedIndex follows it.
     */
    private void selectReason() {
        if (selectedIndex > 0) {
            reasonViews[selectedIndex - 1].setSelected(false);
            reasonViews[selectedIndex - 1].setTextColor(getResources()
                    .getColor(R.color.black_alpha8));
        }
        reasonViews[currentIndex - 1].setSelected(true);
        reasonViews[currentIndex - 1].setTextColor(getResources().getColor(R.color.white));
        selectedIndex = currentIndex;
    }

    private void initReasonViews() {
        // Array order matches reason numbers 1 to 6, offset by one.
        reasonViews = new TextView[6];
        reasonViews[0] = (TextView) findViewById(R.id.reason_first);
        reasonViews[1] = (TextView) findViewById(R.id.reason_second);
        reasonViews[2] = (TextView) findViewById(R.id.reason_third);
        reasonViews[3] = (TextView) findViewById(R.id.reason_fourth);
        reasonViews[4] = (TextView) findViewById(R.id.reason_fifth);
        reasonViews[5] = (TextView) findViewById(R.id.reason_sixth);

        reasonInput = (EditText) findViewById(R.id.input_reason);

        reasonViews[0].setOnClickListener(this);
        reasonViews[1].setOnClickListener(this);
        reasonViews[2].setOnClickListener(this);
        reasonViews[3].setOnClickListener(this);
        reasonViews[4].setOnClickListener(this);
        reasonViews[5].setOnClickListener(this);
    }

    /**
     * Without a chosen reason, only a prompt toast appears. With a network, the request runs on
     * ThreadPool while the success toast, the local save and the finish happen right away, without
     * waiting for the request to finish.
     */
    final void submitReport() {
        if (selectedIndex != 0) {
            if (NetworkUtil.isNetworkAvailable(TopicReportActivity.this)) {
                ThreadPool.execute(new DelayedRequestTask(reportTopic.getId(), selectedIndex,
                        reasonInput.getText().toString()));
                ToastUtil.INSTANCE.showToastRes(R.string.report_success);

                ChatDatabase.INSTANCE.saveTopicReport(reportTopic.getId(),
                        HiApplcation.getInstance().getCurrentUser().getId());

                if (reportType == REPORT_FROM_TOPIC)
                    setResult(RESULT_OK, new Intent());
                ActivityStack.getInstance().finishActivity(TopicReportActivity.this);
            } else
                ToastUtil.INSTANCE.showToastRes(R.string.network_error);
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.reason_non_selected);

        }
    }

    @Override
    public void onClick(View v) {
        // Maps each reason view's id to its number. Example: tapping the second reason while the
        // third is selected sets currentIndex to 2; reasonViews[2] loses its highlight and
        // reasonViews[1] gains it.
        switch (v.getId()) {
        case R.id.reason_first:
            currentIndex = 1;
            break;
        case R.id.reason_second:
            currentIndex = 2;
            break;
        case R.id.reason_third:
            currentIndex = 3;
            break;
        case R.id.reason_fourth:
            currentIndex = 4;
            break;
        case R.id.reason_fifth:
            currentIndex = 5;
            break;
        case R.id.reason_sixth:
            currentIndex = 6;
            break;
        default:
            break;
        }
        // Tapping the reason that is already selected does nothing.
        if (currentIndex != selectedIndex)
            selectReason();
    }

}
