/*
 * Opens the followers screen with topic 1, fetched as user 10001 and passed whole under topic, and
 * waits until its users list includes user 10002 with the seeded nickname.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.service.TopicApi;

@RunWith(RobolectricTestRunner.class)
public class TopicFollowsActivityTest {

	@Test
	public void listsTheTopicsFollowers() throws Exception {
		TopicTestUser.login("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicFollowsActivity.class)
				.putExtra("topic", ApiResponseParser.parseTopic(TopicApi.getTopicContent("10001", 1L)));
		TopicFollowsActivity a = Robolectric.buildActivity(TopicFollowsActivity.class, intent).setup().get();
		AccountSteps.await(() -> a.users.size() > 0);
		assertTrue(a.users.stream().anyMatch(u -> u.getUid() == 10002L && "阿蓝".equals(u.getNick())));
	}
}
