/*
 * Checks FollowListActivity for the like and comment system entries. A like is stored through
 * ChatManager as if it had been received, the recent entry under the FOLLOW code is found and
 * passed in as the "recent" extra, and the header's clear action is then run through its dialog.
 * Each test uses a fresh clock-based user, so history stored by other runs does not show.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.ui.view.HeaderLayout;

/** The list of likes that the recent list's like entry opens. */
@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest {

	@Test
	public void likesShowInTheirListAndAreCleared() {
		User me = new User();
		me.setId("f" + System.nanoTime());
		HiApplcation.getInstance().setUser(me);
		// a like of my topic, as ChatMessageHandler stores it
		ChatMessage like = new ChatMessage();
		like.setMessageId("l" + System.nanoTime());
		like.setType(MessageType.FOLLOWTYPE.getValue());
		like.setFid("10002");
		like.setUid(me.getId());
		// JSON holding the liker's id and nick, a channel type and the topic name; the nick and
		// the topic name are what the row is checked for.
		like.setContent("{\"fid\":10002,\"nick\":\"小明\",\"channelType\":1,\"topicName\":\"晨跑\"}");
		like.setChatId(SystemSender.FOLLOW.getCode());
		like.setBelongId(me.getId());
		ChatManager.INSTANCE.handleIncomingMessage(like, null, false, false);
		RecentMessage likes = null;
		// Keeps the last recent entry whose chat id is the FOLLOW code; null means the like was
		// not filed under that entry.
		for (RecentMessage r : ChatManager.INSTANCE.getRecentMessages(me.getId())) {
			likes = SystemSender.FOLLOW.getCode().equals(r.getChatId()) ? r : likes;
		}
		assertNotNull(likes);

		FollowListActivity list = Robolectric.buildActivity(FollowListActivity.class, new Intent().putExtra("recent", likes)).setup().get();
		// The row at position 1 is built straight from the adapter, without laying out the list,
		// and the like is expected there.
		View row = list.listView.getAdapter().getView(1, null, list.listView);
		assertNotNull(ChatActivityTest.find(row, "小明"));
		assertNotNull(ChatActivityTest.find(row, "晨跑"));

		((HeaderLayout) list.findViewById(R.id.header)).getmRightTextView().performClick();
		ChatActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除所有消息").performClick();
		assertTrue(list.messages.isEmpty());
		assertEquals("赞已经清除!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString());
		// Checks the stored messages under the FOLLOW code as well, so clearing has to reach the
		// store and not only the list.
		assertTrue(ChatManager.INSTANCE.loadOlderMessages(me.getId(), null, 20, SystemSender.FOLLOW.getCode()).isEmpty());
	}

	@Test
	public void clearingAnEmptyCommentListNamesComments() {
		User me = new User();
		me.setId("f" + System.nanoTime());
		HiApplcation.getInstance().setUser(me);
		// The comments entry has no stored messages, and clearing it must give a toast that names
		// comments, unlike the like test's toast; which of the two appears depends only on the
		// entry's chat id.
		RecentMessage comments = new RecentMessage();
		comments.setChatId(SystemSender.COMMENT.getCode());
		FollowListActivity list = Robolectric.buildActivity(FollowListActivity.class, new Intent().putExtra("recent", comments)).setup().get();
		((HeaderLayout) list.findViewById(R.id.header)).getmRightTextView().performClick();
		ChatActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除所有消息").performClick();
		assertEquals("没有任何评论!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString());
	}
}
