/*
 * Robolectric test of the more-channels screen. ids builds the screen for a list type, waits for
 * channels to load and collects their ids. The test checks which fixture channels each type lists
 * and that channel 1 comes last for TYPE_MINE.
 */
package cn.lansatia.hichat.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.TopicTestUser;

@RunWith(RobolectricTestRunner.class)
public class ChannelMoreActivityTest {

	static List<Long> ids(int type) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelMoreActivity.class).putExtra("type", type);
		ChannelMoreActivity a = Robolectric.buildActivity(ChannelMoreActivity.class, intent).setup().get();
		// Waits for the load, so an empty result would never pass this point.
		AccountSteps.await(() -> a.channels.size() > 0);
		List<Long> ids = new ArrayList<Long>();
		for (ChannelSimpleVo c : a.channels) {
			ids.add(c.getId());
		}
		return ids;
	}

	@Test
	public void listsRecommendedAndNewestChannels() throws Exception {
		TopicTestUser.login("13800000002");
		List<Long> recommended = ids(ChannelMoreActivity.TYPE_OTHER);
		assertTrue(recommended.containsAll(List.of(1L, 3L, 5L)));
		assertTrue(!recommended.contains(2L));
		List<Long> newest = ids(ChannelMoreActivity.TYPE_MINE);
		assertTrue(newest.containsAll(List.of(1L, 2L, 3L, 4L, 5L, 6L)));
		// indexOf equals size minus one only when channel 1 is the last entry; with six ids, it
		// must sit at index 5.
		assertEquals(newest.size() - 1, newest.indexOf(1L));
	}
}
