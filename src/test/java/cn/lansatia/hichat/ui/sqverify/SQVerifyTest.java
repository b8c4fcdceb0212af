/*
 * Runs the chat-rights quiz: the welcome screen, the five-question exam, and the success, failure
 * and rule screens. exam builds the exam screen and waits until either its first question is added
 * or, for a user who has already taken the test, another screen was started. answerAll clicks one
 * option and Next on each question in turn, and returns the screen opened after the last. Scores
 * come from the test server for the answers given: all first options give 100, all third ones 10.
 */
package cn.lansatia.hichat.ui.sqverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.SQTestAnswer;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.SexValueTestApi;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.TopicTestUser;
import cn.lansatia.hichat.ui.me.NewUser;
import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

@RunWith(RobolectricTestRunner.class)
public class SQVerifyTest {

	private static SQVerifyStartActivity exam(Intent intent) throws Exception {
		SQVerifyStartActivity exam = Robolectric.buildActivity(SQVerifyStartActivity.class, intent).setup().get();
		ViewFlipper flipper = (ViewFlipper) exam.findViewById(R.id.question_viewFlipper);
		// peekNextStartedActivity leaves the started intent in place, so the caller can still take
		// it.
		AccountSteps.await(() -> flipper.getChildCount() == 1 || shadowOf(exam).peekNextStartedActivity() != null);
		return exam;
	}

	/** Taps the option of this id on each question and Next after it, and gives the screen that opens. */
	private static Intent answerAll(SQVerifyStartActivity exam, int option) throws Exception {
		ViewFlipper flipper = (ViewFlipper) exam.findViewById(R.id.question_viewFlipper);
		// The flipper holds one page per question shown so far; clicking Next adds and shows the
		// next, so child i exists on pass i.
		for (int i = 0; i < 5; i++) {
			flipper.getChildAt(i).findViewById(option).performClick();
			exam.findViewById(R.id.next_question).performClick();
		}
		// After the fifth Next the answers are submitted and the result screen is started.
		return AccountSteps.next(exam);
	}

	@Test
	public void welcomeExamAndResult() throws Exception {
		// A freshly registered user is marked as still to take the test.
		assertTrue(NewUser.register().isSexvalTest());
		SQVerifyWelComeActivity welcome = Robolectric.buildActivity(SQVerifyWelComeActivity.class).setup().get();
		welcome.findViewById(R.id.btn_sq_verify_enter).performClick();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(SQVerifyStartActivity.class.getName(), next.getComponent().getClassName());

		SQVerifyStartActivity exam = exam(next);
		ViewFlipper flipper = (ViewFlipper) exam.findViewById(R.id.question_viewFlipper);
		TextView button = (TextView) exam.findViewById(R.id.next_question);
		// The button shows the question number out of five and turns into submit on the last.
		assertEquals("(1/5)下一题", button.getText().toString());
		assertTrue(flipper.getCurrentView().isShown());
		assertEquals("1、约会时迟到了，你会？", ((TextView) flipper.getCurrentView().findViewById(R.id.sqquestion_procedure)).getText().toString());
		Intent result = answerAll(exam, R.id.first_option_layout);
		assertEquals("(5/5)提交", button.getText().toString());
		assertEquals(SQVerifySuccessActivity.class.getName(), result.getComponent().getClassName());
		SQVerifySuccessActivity success = Robolectric.buildActivity(SQVerifySuccessActivity.class, result).setup().get();
		// All first options score "100".
		assertEquals("100", ((TextView) success.findViewById(R.id.score)).getText().toString());
		User me = UserPrefs.getInstance(success).getUser();
		// The stored user now holds a test state of 1 and may send chats.
		assertEquals(1, (int) me.getSexvalTestState());
		assertTrue(me.getIsSendChat());
	}

	@Test
	public void nextWithoutAnAnswerIsRefused() throws Exception {
		TopicTestUser.login("13800000002");
		// A null intent builds the screen with its default intent.
		SQVerifyStartActivity exam = exam(null);
		exam.findViewById(R.id.next_question).performClick();
		AccountSteps.await(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The refusal adds no second question page.
		assertEquals(1, ((ViewFlipper) exam.findViewById(R.id.question_viewFlipper)).getChildCount());
	}

	@Test
	public void aTakenTestShowsItsScore() throws Exception {
		User user = NewUser.register();
		List<SQTestAnswer> answers = new ArrayList<SQTestAnswer>();
		for (int id = 1; id <= 5; id++) {
			SQTestAnswer a = new SQTestAnswer();
			// Five answers, ids 1 to 5, all "C", submitted before the exam opens.
			a.setId((long) id);
			a.setAnswer("C");
			answers.add(a);
		}
		SexValueTestApi.submitTestAnswers(user.getId(), answers);
		SQVerifyStartActivity exam = exam(null);
		// A user who already took the test is sent on at once, with the score "10" as extra.
		Intent result = shadowOf(exam).getNextStartedActivity();
		assertEquals(SQVerifySuccessActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("10", result.getStringExtra("score"));
	}

	@Test
	public void failAndRuleScreens() throws Exception {
		NewUser.register();
		// Third options on all five questions lead to the failure screen.
		Intent intent = answerAll(exam(null), R.id.third_option_layout);
		assertEquals(SQVerifyFailActivity.class.getName(), intent.getComponent().getClassName());
		SQVerifyFailActivity fail = Robolectric.buildActivity(SQVerifyFailActivity.class, intent).setup().get();
		assertEquals("10", ((TextView) fail.findViewById(R.id.text_sq_verify_fail_score)).getText().toString());
		// The failure screen shows the score and the mark 60 to reach.
		assertEquals("60", ((TextView) fail.findViewById(R.id.text_sq_verify_fail_success_alert)).getText().toString());
		fail.findViewById(R.id.btn_ok).performClick();
		assertTrue(fail.isFinishing());

		SQVerifySuccessRuleActivity rule = Robolectric.buildActivity(SQVerifySuccessRuleActivity.class).setup().get();
		assertTrue(((ViewFlipper) rule.findViewById(R.id.flipper_sq_verify_success_rule)).getCurrentView().isShown());
		// Three taps on Next walk through the rule pages and then start the main screen.
		for (int i = 0; i < 3; i++) {
			rule.findViewById(R.id.btn_sq_verify_success_rule_next).performClick();
		}
		Intent main = shadowOf(rule).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The main screen is asked for refresh type 2; getIntExtra gives 0 if the extra is absent.
		assertEquals(2, main.getIntExtra("refresh_type", 0));
	}
}
