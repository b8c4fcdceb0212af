/*
 * Exercises the topic detail screen, built by open from the topic the server returns for an id, as
 * a topic row would open it. The tests add a comment, reply to another user's comment, and delete
 * that reply through the dialog found by TopicTestUser.click with a null root. They also check the
 * server's reason shown when the topic was removed, following the topic and chatting with its
 * creator, deletion by the creator, and the creator's card and the report flow.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.service.TopicApi;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

	/** The detail screen as a topic row opens it: type 0 with the topic. */
	static TopicDetailActivity open(long topicId) throws Exception {
		// null is passed as the uid when fetching the topic.
		Topic topic = ApiResponseParser.parseTopic(TopicApi.getTopicContent(null, topicId));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
				.putExtra("type", 0).putExtra("topic", topic);
		return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
	}

	@Test
	public void showsCommentsAndAddsOne() throws Exception {
		TopicTestUser.login("13800000002");
		TopicDetailActivity a = open(1);
		AccountSteps.await(() -> a.comments.size() > 0);
		assertTrue(a.comments.stream().anyMatch(c -> "看起来很棒！".equals(c.getContent())));
		String text = "我也想去" + System.nanoTime();
		((EditText) a.findViewById(R.id.et_message_input)).setText(text);
		a.findViewById(R.id.ib_chat_send).performClick();
		// New comments go to the head of the list, so index 0 holds the sent one once the server
		// has accepted it.
		AccountSteps.await(() -> text.equals(a.comments.get(0).getContent()));
		assertEquals("评论成功", AccountSteps.toast());
	}

	@Test
	public void repliesToACommentAndDeletesItsOwn() throws Exception {
		TopicTestUser.login("13800000001");
		TopicDetailActivity a = open(1);
		AccountSteps.await(() -> a.comments.size() > 0);
		ListView list = (ListView) a.findViewById(R.id.topic_detail_listview);
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 4000);
		// Clicking a comment by another user turns the input into a reply to that user, which the
		// hint shows.
		assertTrue(TopicTestUser.click(list, "看起来很棒！"));
		EditText input = (EditText) a.findViewById(R.id.et_message_input);
		assertEquals("回复 阿蓝:", input.getHint().toString());
		String text = "谢谢" + System.nanoTime();
		input.setText(text);
		a.findViewById(R.id.ib_chat_send).performClick();
		AccountSteps.await(() -> text.equals(a.comments.get(0).getContent()));
		// Laying out again adds the new reply's row, whose text starts with the same reply prefix
		// as the hint.
		list.layout(0, 0, 720, 4000);
		assertTrue(TopicTestUser.click(list, "回复 阿蓝:" + text));
		// A null root searches the latest dialog, which is the menu shown after tapping one's own
		// reply.
		assertTrue(TopicTestUser.click(null, a.getString(R.string.toast_delete_comment)));
		AccountSteps.await(() -> "删除成功".equals(AccountSteps.toast()));
		assertTrue(a.comments.stream().noneMatch(c -> text.equals(c.getContent())));
	}

	@Test
	public void aCommentOnAVanishedTopicShowsTheServersReason() throws Exception {
		TopicTestUser.login("13800000002");
		// Topic posted directly as user 10001 in channel 2, then removed on the server after the
		// screen opened, so the screen still holds it while the server rejects the comment.
		long id = TopicTestUser.publish("10001", 2, "很快就删" + System.nanoTime());
		TopicDetailActivity a = open(id);
		TopicApi.removeTopic("10001", id);
		((EditText) a.findViewById(R.id.et_message_input)).setText("还在吗");
		a.findViewById(R.id.ib_chat_send).performClick();
		AccountSteps.await(() -> "该话题已被删除".equals(AccountSteps.toast()));
		// The failed send adds nothing to the comment list.
		assertTrue(a.comments.isEmpty());
	}

	@Test
	public void followsTheTopic() throws Exception {
		TopicTestUser.login("13800000002");
		long id = TopicTestUser.publish("10001", 2, "关注我" + System.nanoTime());
		TopicDetailActivity a = open(id);
		// commentCount is filled when the detail reloads, so a non-null value marks the screen as
		// loaded.
		AccountSteps.await(() -> a.topic.getCommentCount() != null);
		// Clicking share_layout follows the topic: the follow count shows 1, and the server then
		// reports isFollow for user 10002.
		a.findViewById(R.id.share_layout).performClick();
		AccountSteps.await(() -> "1".equals(((TextView) a.findViewById(R.id.follow_count)).getText().toString()));
		AccountSteps.await(() -> {
			try {
				// The API's checked exceptions are wrapped because the condition lambda cannot
				// throw them.
				return ApiResponseParser.parseTopic(TopicApi.getTopicContent("10002", id)).getIsFollow();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// the chat control sends the topic to its creator as a chat
		HiApplcation.getInstance().getCurrentUser().setIsSendChat(true);
		// With setIsSendChat(true) on the current user, clicking follow_layout starts
		// ChatActivity, with the topic id as the content id of the chatMessageResource extra.
		a.findViewById(R.id.follow_layout).performClick();
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("" + id, ((ChatMessageResource) chat.getSerializableExtra("chatMessageResource")).getContentId());
		// the creator sees the follow control on his own topic, and no chat control
		TopicTestUser.login("13800000001");
		TopicDetailActivity own = open(id);
		AccountSteps.await(() -> own.topic.getCommentCount() != null);
		// isShown is true only when the view and all its ancestors are visible.
		assertTrue(own.findViewById(R.id.follow_count).isShown());
		assertFalse(own.findViewById(R.id.follow_layout).isShown());
	}

	@Test
	public void creatorDeletesTheTopic() throws Exception {
		TopicTestUser.login("13800000001");
		long id = TopicTestUser.publish("10001", 1, "删掉我" + System.nanoTime());
		TopicDetailActivity a = open(id);
		// share_icon opens the more menu; its delete entry asks for confirmation in a dialog,
		// confirmed through the button labelled with the delete text.
		a.findViewById(R.id.share_icon).performClick();
		((View) ReflectionHelpers.getField(a, "moreMenuView")).findViewById(R.id.menu_delete_containter).performClick();
		assertTrue(TopicTestUser.click(null, "删除"));
		AccountSteps.await(a::isFinishing);
		// Once the topic is deleted, the server answers a query for it with the deleted message as
		// content.
		assertEquals("该话题已被删除", ApiResponseParser.getContent(TopicApi.getTopicContent("10001", id)));
	}

	@Test
	public void avatarOpensTheCardAndAReportedTopicIsGone() throws Exception {
		TopicTestUser.login("13800000002");
		long id = TopicTestUser.publish("10001", 1, "举报我" + System.nanoTime());
		TopicDetailActivity a = open(id);
		a.findViewById(R.id.creator_avatar).performClick();
		// The avatar starts the card screen with a UserCard whose id is the creator's, 10001.
		assertEquals("10001", ((UserCard) shadowOf(a).getNextStartedActivity().getSerializableExtra("user_card_info")).getId());
		a.findViewById(R.id.creator_nickname).performClick();
		Intent report = shadowOf(a).getNextStartedActivity();
		TopicReportActivity r = Robolectric.buildActivity(TopicReportActivity.class, report).setup().get();
		// The report screen's submit control is the header's first child.
		View submit = ((ViewGroup) r.findViewById(R.id.header)).getChildAt(0);
		submit.performClick();
		// Submitting with no reason picked shows reason_non_selected and keeps the screen. After
		// reason_second is picked, submitting finishes it with RESULT_OK.
		assertEquals(r.getString(R.string.reason_non_selected), AccountSteps.toast());
		r.findViewById(R.id.reason_second).performClick();
		submit.performClick();
		assertTrue(r.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
		// A topic this user reported is no longer shown to them, so a freshly opened detail screen
		// finishes at once.
		assertTrue(open(id).isFinishing());
	}
}
