/*
 * Opens the detail of topic 3 as user 10001 and clicks one of its tags through
 * TopicTestUser.click. That must start TagTopicActivity, whose list is awaited until it holds at
 * least two topics. Every listed topic must carry that tag, and a known seeded topic must be among
 * them.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.R;

@RunWith(RobolectricTestRunner.class)
public class TagTopicActivityTest {

	@Test
	public void aTopicsTagListsTheTopicsWithIt() throws Exception {
		TopicTestUser.login("13800000001");
		TopicDetailActivity detail = TopicDetailActivityTest.open(3);
		assertTrue(TopicTestUser.click(detail.findViewById(R.id.topic_tags), "美食"));
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(TagTopicActivity.class.getName(), next.getComponent().getClassName());
		TagTopicActivity a = Robolectric.buildActivity(TagTopicActivity.class, next).setup().get();
		AccountSteps.await(() -> a.topics.size() >= 2);
		assertTrue(a.topics.stream().allMatch(t -> t.getTags().stream().anyMatch(tag -> "美食".equals(tag.getName()))));
		assertTrue(a.topics.stream().anyMatch(t -> "今天做了红烧肉，配方分享一下。".equals(t.getContent())));
	}
}
