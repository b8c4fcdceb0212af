/*
 * Shares a topic from its detail screen into a recent chat, and checks the sheet a user without
 * chat rights gets. The first test registers a user, submits quiz answers and logs in again so the
 * stored user holds the new rights, seeds two recent chats with savedChat, then picks one through
 * the share screen's list. ChatManager's history shows the shared message only in the chosen chat.
 */
package cn.lansatia.hichat.ui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.SQTestAnswer;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.service.SexValueTestApi;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.me.NewUser;
import cn.lansatia.hichat.ui.TopicTestUser;

@RunWith(RobolectricTestRunner.class)
public class SharedByRecentMessageActivityTest {

	@Test
	public void aTopicIsSentIntoARecentChat() throws Exception {
		// A user who passed the quiz may chat: answered, then logged in again as the login screen does.
		User user = NewUser.register();
		// Five answers, ids 1 to 5, all "A".
		List<SQTestAnswer> answers = new ArrayList<SQTestAnswer>();
		for (long id = 1; id <= 5; id++) {
			SQTestAnswer answer = new SQTestAnswer();
			answer.setId(id);
			answer.setAnswer("A");
			answers.add(answer);
		}
		SexValueTestApi.submitTestAnswers(user.getId(), answers);
		// Logging in again stores the user as the server now has it, after the quiz.
		TopicTestUser.login(user.getMobile());
		savedChat(user, "10001", "小明");
		savedChat(user, "10002", "小红");

		// Channel 5 is the app's own chat, per shareFromTopicDetail.
		SharedByRecentMessageActivity share = Robolectric.buildActivity(SharedByRecentMessageActivity.class, SharedToWeChatActivityTest.shareFromTopicDetail(1, 5)).setup().get();
		ListView list = (ListView) share.findViewById(R.id.recent_list_view);
		// Waits until both recent chats are listed.
		AccountSteps.await(() -> list.getChildCount() > 1);
		// a first choice cancelled does not carry over to the next
		assertTrue(TopicTestUser.click(list, "小红"));
		// Cancel on the confirm sheet; the next choice must not send to 小红 as well.
		assertTrue(TopicTestUser.click(null, "取消"));
		assertTrue(TopicTestUser.click(list, "小明"));
		assertTrue(TopicTestUser.click(null, "发送"));
		// The toast and finishing are checked right after send, without waiting.
		assertEquals("已分享", AccountSteps.toast());
		assertTrue(share.isFinishing());
		AccountSteps.await(() -> {
			List<ChatMessage> sent = ChatManager.INSTANCE.loadChatHistory(user.getId(), "10001", null, 20);
			// The send is asynchronous; the newest message of chat 10001 is of type 180.
			return sent != null && !sent.isEmpty() && sent.get(0).getType() == 180;
		});
		// Chat 10002 still ends with the type 100 hello savedChat stored.
		assertEquals(100, (int) ChatManager.INSTANCE.loadChatHistory(user.getId(), "10002", null, 20).get(0).getType());
	}

	/** An earlier chat, stored as ChatTask stores a sent text. */
	private static void savedChat(User user, String chatId, String nick) {
		ChatMessage hello = new ChatMessage();
		hello.setChatId(chatId);
		hello.setBelongId(user.getId());
		hello.setType(100);
		hello.setContent("你好");
		RecentMessage recent = new RecentMessage();
		recent.setChatId(chatId);
		recent.setChatNick(nick);
		// Stores the message together with its recent-chat entry, so the share screen lists this
		// chat.
		ChatManager.INSTANCE.saveOutgoingMessage(hello, recent, true, true);
	}

	@Test
	public void withoutChatRightsTheSheetExplainsWhy() throws Exception {
		NewUser.register();
		// Without the quiz, no share screen is started, so the helper returns null.
		assertNull(SharedToWeChatActivityTest.shareFromTopicDetail(1, 5));
		assertTrue(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("性商达到60才可以进行私聊"));
	}
}
