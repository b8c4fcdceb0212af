/*
 * Runs a multiple-choice test one question per page. onCreate starts LoadSqTestTask on the
 * ThreadPool, and the loaded test is handed to onQuestionsLoaded, which fills questions and builds
 * the first page. showQuestion inflates each page into the ViewFlipper. It attaches one click
 * listener per option row; the listener writes the chosen key into the shared answer object and
 * sets answered. The next button checks network and answered, then bumps questionIndex and
 * questionNumber before calling nextQuestion. nextQuestion either appends and flips to the next
 * page or, once the index passes the end of the list, submits the collected answers with
 * SubmitSqTestTask.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.SQTestAnswer;
import cn.lansatia.hichat.common.entity.SQuestion;
import cn.lansatia.hichat.common.entity.vo.SqQuestionVo;
import cn.lansatia.hichat.common.entity.vo.SqTestVo;
import cn.lansatia.hichat.common.handler.SQVerifyStartHandler;
import cn.lansatia.hichat.common.task.LoadSqTestTask;
import cn.lansatia.hichat.common.task.SubmitSqTestTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class SQVerifyStartActivity extends BaseActivity {

    /**
     * Also shows the progress label. It is made unclickable from the start of nextQuestion to the
     * end of showQuestion, so repeated taps cannot advance twice or submit twice.
     */
    private TextView nextButton;
    /**
     * Holds one inflated page per shown question. Pages are only ever appended here.
     */
    private ViewFlipper flipper = null;
    private LayoutInflater inflater;
    /**
     * Built with this activity and handed to both background tasks.
     */
    private SQVerifyStartHandler testService;
    /**
     * Created lazily by showLoading and reused afterwards. It stays null until the first load or
     * submit.
     */
    private Dialog loadingDialog30;
    /**
     * Total taken from the loaded test. It only feeds the (n/max) label and the choice of the
     * final label; when the test ends is decided by the size of questions.
     */
    private Integer maxQuestions;
    /**
     * Loaded questions in display order, indexed by questionIndex.
     */
    private List<SqQuestionVo> questions = new ArrayList<SqQuestionVo>();
    /**
     * Holds one entry per shown question that has at least one option. Entries are added in
     * showQuestion, filled in later by the option listeners and submitted as a whole.
     */
    private List<SQTestAnswer> answers = new ArrayList<SQTestAnswer>();
    /**
     * True from onCreate until onDestroy. Callbacks check it so that no dialog or page is built
     * once the activity is destroyed.
     */
    private Boolean active = false;

    /**
     * The 1-based number shown to the user. NextQuestionClickListener keeps it one ahead of
     * questionIndex, and onTestReloaded resets both.
     */
    int questionNumber = 1;
    int questionIndex = 0;
    /**
     * Cleared each time a page is built and set by any option listener. The next button refuses to
     * advance while it is false.
     */
    boolean answered = false;
    /**
     * The current page's answer, holding that question's id. The same object sits in answers, so
     * option listeners change the submitted entry through this field.
     */
    SQTestAnswer answer;
    /**
     * The current page's options. Option listeners read the chosen key from it by a fixed index.
     */
    List<SQuestion> options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        setContentView(R.layout.activity_sqtest);
        // The header back icon opens the quit confirmation instead of closing the screen.
        showImageHeaderWithIcon("性商测试", R.drawable.btn_back, new RetryDialogCallback(this));
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        flipper = (ViewFlipper) findViewById(R.id.question_viewFlipper);
        // Both background tasks get this handler, which is tied to this activity.
        testService = new SQVerifyStartHandler(this);
        loadTest();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        nextButton = ((TextView) findViewById(R.id.next_question));
        nextButton.setOnClickListener(new NextQuestionClickListener(this));
    }

    private void loadTest() {
        // Without network no task starts, so no question page is built and only the network error
        // dialog appears.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            // The loading dialog stays visible until dismissLoadingDialog is called.
            showLoading();
            ThreadPool.execute(new LoadSqTestTask(testService));
        }
    }

    final void showNetworkError() {
        showMessageDialog(this, getString(R.string.sysError), getString(R.string.network_not_available));
    }

    final void showUnansweredError() {
        showMessageDialog(this, getString(R.string.sysError), getString(R.string.need_to_answer));
    }

    protected void showQuitDialog() {
        MessageDialog confirmBox = new MessageDialog(SQVerifyStartActivity.this, getResources().getString(
                R.string.sq_verify_quit_msg), getResources().getString(R.string.sq_verify_cancel), getResources()
                .getString(R.string.sq_verify_quit), true);
        // Only a positive listener is set. It dismisses the dialog and finishes the top activity
        // through ActivityStack.
        confirmBox.setPositiveListener(new QuitDialogListener(this));
        confirmBox.show();
    }

    protected void showErrorDialog(String msg) {
        MessageDialog confirmBox = null;
        // A null or empty message falls back to the empty_error text. Both variants pass no cancel
        // label, and their one button quits through QuitDialogAltListener.
        if (StringUtils.isEmpty(msg)) {
            confirmBox = new MessageDialog(SQVerifyStartActivity.this, getResources().getString(
                    R.string.empty_error), null, getResources().getString(
                    R.string.sq_verify_quit), true);
        } else {
            confirmBox = new MessageDialog(SQVerifyStartActivity.this, msg, null, getResources().getString(
                    R.string.sq_verify_quit), true);
        }
        confirmBox.setPositiveListener(new QuitDialogAltListener(this));
        confirmBox.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // active becomes false after super.onDestroy, so any task result that arrives later skips
        // building dialogs and pages.
        active = false;
        if (questions != null) questions.clear();
        if (answers != null) answers.clear();
        questionIndex = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it cannot close the test. Other keys return false without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * Builds the page for questions[questionIndex] and appends it to the flipper. Callers decide
     * whether to flip to it.
     */
    private void showQuestion() {
        // The page is inflated before any checks, so a page is appended even when there is no
        // question to show.
        View mainLayout = inflater.inflate(R.layout.sqtest_child_layout,null);
        if (questions != null && questions.size() > 0) {
            SqQuestionVo question = questions.get(questionIndex);
            if (question != null) {
                answered = false;
                // For example, with maxQuestions 10, question 10 shows "(10/10)提交" (submit) and
                // question 3 shows "(3/10)下一题" (next question).
                if (questionNumber == maxQuestions) {
                    nextButton.setText("(" + questionNumber + "/" + maxQuestions + ")提交");
                } else {
                    nextButton.setText("(" + questionNumber + "/" + maxQuestions + ")下一题");
                }
                TextView qContent = (TextView) mainLayout.findViewById(R.id.sqquestion_procedure);
                qContent.setText(questionNumber + "、" + question.getContent());
                // A fresh answer is created for each page. The previous page's answer object stays
                // in answers with whatever key it was given.
                answer = new SQTestAnswer();
                answer.setId(question.getId());
                final ImageView firstOptionIcon = (ImageView) mainLayout.findViewById(R.id.first_option_icon);
                final ImageView secondOptionIcon = (ImageView) mainLayout.findViewById(R.id.second_option_icon);
                final ImageView thirdOptionIcon = (ImageView) mainLayout.findViewById(R.id.third_option_icon);
                final ImageView fourthOptionIcon = (ImageView) mainLayout.findViewById(R.id.fourth_option_icon);
                LinearLayout firstOptionLayout = (LinearLayout) mainLayout.findViewById(R.id.first_option_layout);
                LinearLayout secondOptionLayout = (LinearLayout) mainLayout.findViewById(R.id.second_option_layout);
                LinearLayout thirdOptionLayout = (LinearLayout) mainLayout.findViewById(R.id.third_option_layout);
                LinearLayout fourthOptionLayout = (LinearLayout) mainLayout.findViewById(R.id.fourth_option_layout);
                options = question.getAnswers();
                // A question with no options adds no answer and gets no listeners. answered then
                // stays false, so the next button keeps showing the answer-required error.
                if (options != null && options.size() > 0) {
                    final int optionLength = options.size();
                    // The entry is added before any option is chosen. Later option clicks fill it
                    // through the answer field.
                    answers.add(answer);
                    // Only 2, 3 or 4 options get text and listeners. Any other count keeps its
                    // answer entry, but its rows have no listeners.
                    if (optionLength == 2) {
                        TextView firstText = (TextView) mainLayout.findViewById(R.id.first_option);
                        firstText.setText(options.get(0).getContent());
                        TextView secondText = (TextView) mainLayout.findViewById(R.id.second_option);
                        secondText.setText(options.get(1).getContent());
                        // Unused rows are hidden so only the filled rows can be seen and tapped.
                        thirdOptionLayout.setVisibility(View.GONE);
                        fourthOptionLayout.setVisibility(View.GONE);
                        firstOptionLayout.setOnClickListener(new TwoOptionAnswerClick0(this, firstOptionIcon, secondOptionIcon));
                        secondOptionLayout.setOnClickListener(new TwoOptionAnswerClick1(this, firstOptionIcon, secondOptionIcon));
                    } else if (optionLength == 3) {
                        TextView firstText = (TextView) mainLayout.findViewById(R.id.first_option);
                        firstText.setText(options.get(0).getContent());
                        TextView secondText = (TextView) mainLayout.findViewById(R.id.second_option);
                        secondText.setText(options.get(1).getContent());
                        TextView thirdText = (TextView) mainLayout.findViewById(R.id.third_option);
                        thirdText.setText(options.get(2).getContent());
                        // With three options only the fourth row is hidden.
                        fourthOptionLayout.setVisibility(View.GONE);
                        firstOptionLayout.setOnClickListener(new ThreeOptionAnswerClick0(this, firstOptionIcon, secondOptionIcon, thirdOptionIcon));
                        secondOptionLayout.setOnClickListener(new ThreeOptionAnswerClick1(this, firstOptionIcon, secondOptionIcon, thirdOptionIcon));
                        thirdOptionLayout.setOnClickListener(new ThreeOptionAnswerClick2(this, firstOptionIcon, secondOptionIcon, thirdOptionIcon));
                    } else if (optionLength == 4) {
                        TextView firstText = (TextView) mainLayout.findViewById(R.id.first_option);
                        firstText.setText(options.get(0).getContent());
                        TextView secondText = (TextView) mainLayout.findViewById(R.id.second_option);
                        secondText.setText(options.get(1).getContent());
                        TextView thirdText = (TextView) mainLayout.findViewById(R.id.third_option);
                        thirdText.setText(options.get(2).getContent());
                        TextView fourthText = (TextView) mainLayout.findViewById(R.id.fourth_option);
                        fourthText.setText(options.get(3).getContent());
                        firstOptionLayout.setOnClickListener(new FourOptionAnswerClick0(this, firstOptionIcon, secondOptionIcon, thirdOptionIcon, fourthOptionIcon));
                        secondOptionLayout.setOnClickListener(new FourOptionAnswerClick1(this, firstOptionIcon, secondOptionIcon, thirdOptionIcon, fourthOptionIcon));
                        thirdOptionLayout.setOnClickListener(new FourOptionAnswerClick2(this, firstOptionIcon, secondOptionIcon, thirdOptionIcon, fourthOptionIcon));
                        fourthOptionLayout.setOnClickListener(new FourOptionAnswerClick3(this, firstOptionIcon, secondOptionIcon, thirdOptionIcon, fourthOptionIcon));
                    }
                }
            }
        }
        // Appending at the end keeps the flipper's child order the same as the order in which
        // questions were shown.
        flipper.addView(mainLayout, flipper.getChildCount());
        // Re-enables the button that nextQuestion disabled.
        nextButton.setClickable(true);
    }

    /**
     * Shows questions[questionIndex], or submits all answers once the index has run past the list.
     */
    final void nextQuestion() {
        // Disabled until showQuestion finishes. On the submit branch it is never re-enabled here.
        nextButton.setClickable(false);
        int listSize = questions.size();
        // For example, with 5 questions, answering the fifth makes questionIndex 5, which equals
        // listSize, so the answers are submitted instead of a page being built.
        if (questionIndex >= listSize) {
            showLoading();
            ThreadPool.execute(new SubmitSqTestTask(testService, answers));
        } else {
            showQuestion();
            // The new page was just appended after the current one, so showNext lands on it.
            flipper.setOutAnimation(this, R.anim.slide_out);
            flipper.showNext();
        }
    }

    public void showErrorMessage(String msg) {
        // The message is dropped once the activity is no longer active.
        if (this.active) showErrorDialog(msg);
    }

    /**
     * Handles the first load. If hasResult is false while questions already holds entries, it only
     * reports an error. Otherwise the "sqTestVo" extra supplies the questions, and a missing or
     * empty list is also reported. On success the first page is built with showQuestion alone,
     * without showNext.
     */
    public void onQuestionsLoaded(Bundle input) {
        boolean hasResult = input.getBoolean("hasResult", false);
        if (!hasResult && questions != null && !questions.isEmpty() && this.active) {
            showErrorDialog((String)null);
        } else  if(questions != null) {
            SqTestVo testVo = (SqTestVo) input.getSerializable("sqTestVo");
            if (testVo == null || testVo.getQuestionList() == null || testVo.getQuestionList().size() <= 0) {
                if (this.active) showErrorDialog((String)null);
            } else {
                // addAll appends the new questions after any already present, while questionIndex
                // restarts at 0.
                questions.addAll(testVo.getQuestionList());
                maxQuestions = testVo.getMax();
                questionIndex = 0;
                if (this.active) showQuestion();
            }
        } else if (this.active) {
            showErrorDialog((String)null);
        }
    }

    /**
     * Clears all progress and reloads the list. questionNumber restarts at 1 and maxQuestions is
     * taken from the reloaded test.
     */
    public void onTestReloaded(Bundle input) {
        boolean hasResult = input.getBoolean("hasResult", false);
        // In this branch nothing is reset; only the error dialog is shown.
        if (!hasResult && questions != null && !questions.isEmpty()) {
            if (this.active) showErrorDialog((String)null);
        } else {
            // Progress and both lists are reset before the new test is read, so a failed reload
            // still leaves them empty.
            questionIndex = 0;
            questionNumber = 1;
            if(answers != null) answers.clear();
            if(questions != null) questions.clear();
            SqTestVo testVo = (SqTestVo) input.getSerializable("sqTestVo");
            if (testVo == null || testVo.getQuestionList() == null || testVo.getQuestionList().size() <= 0) {
                if (this.active) showErrorDialog((String)null);
            } else {
                questions.addAll(testVo.getQuestionList());
                maxQuestions = testVo.getMax();
                // nextQuestion is used here rather than showQuestion. The new first page is
                // appended after pages already in the flipper, so it has to be flipped to.
                if (this.active) nextQuestion();
            }
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing if neither a load nor a submit has created the dialog.
        if (loadingDialog30 != null) {
            DialogUtil.dismissDialog(loadingDialog30);
        }
    }

    /**
     * loading动画
     */
    private void showLoading() {
        // Created once and reused, so repeated loads and submits do not stack dialogs.
        if (loadingDialog30 == null) {
            loadingDialog30 = DialogUtil.createLoadingDialog(this, "");
        }
        // show() is skipped while the dialog is already visible.
        if (!loadingDialog30.isShowing()) {
            loadingDialog30.show();
        }
    }
}
