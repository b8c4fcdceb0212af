/*
 * Logs in a seed user, publishes a topic with a unique text, then opens the my-topics screen and
 * checks that every listed topic has creator id 10002.
 */
package cn.lansatia.hichat.ui.me;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.TopicTestUser;

@RunWith(RobolectricTestRunner.class)
public class MyTopicActivityTest {

	@Test
	public void listsOnlyMyTopics() throws Exception {
		TopicTestUser.login("13800000002");
		// System.nanoTime makes the text unique per run, so the wait below can tell this topic
		// from topics published earlier.
		String text = "我的内容" + System.nanoTime();
		TopicTestUser.publish("10002", 3, text);
		MyTopicActivity a = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		// Waits until the new topic is loaded before the check, since allMatch on an empty list
		// would pass on its own.
		AccountSteps.await(() -> a.topics.stream().anyMatch(t -> text.equals(t.getContent())));
		assertTrue(a.topics.stream().allMatch(t -> t.getCreatorId() == 10002L));
	}
}
