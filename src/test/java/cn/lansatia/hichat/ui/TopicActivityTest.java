/*
 * Opens a channel's topic screen from an intent shaped like the one the app builds, then checks
 * its list and its collect action. row lays the list out at a fixed 720 by 4000 size so its rows
 * exist as children, and finds one by the text in its item_content view. clickCollect waits for
 * the topics, opens the popup from the header's right button, checks the collect label and clicks
 * it.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat_lib.view.ExpandableTextView;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

	static TopicActivity open(String channelId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
				.putExtra("channelName", "周末去哪儿").putExtra("channelId", channelId).putExtra("channelType", 1);
		return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
	}

	/** The row of the list whose text is the given content, laid out as the user sees it. */
	static View row(ListView list, String content) {
		// ListView creates its child rows only during layout, so it is measured and laid out
		// explicitly; 4000 pixels of height leave room for many rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			ExpandableTextView text = list.getChildAt(i).findViewById(R.id.item_content);
			if (text != null && content.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		// null when no laid-out row shows exactly this content, including rows that fall below the
		// 4000 pixels.
		return null;
	}

	@Test
	public void channelListsItsTopicsAndOpensOne() throws Exception {
		TopicTestUser.login("13800000001");
		TopicActivity a = open("1");
		AccountSteps.await(() -> a.topics.size() > 0);
		View row = row(a.listView, "周末去了郊外徒步，空气很好。");
		assertNotNull(row);
		// The click goes to the row's contentLayout, and the started intent carries the whole
		// topic as a Serializable under topic.
		row.findViewById(R.id.contentLayout).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("周末去了郊外徒步，空气很好。", ((Topic) next.getSerializableExtra("topic")).getContent());
	}

	/** Opens the channel's more popup once its topics have loaded and clicks its collect item. */
	static void clickCollect(TopicActivity a, String label, int tip) throws Exception {
		AccountSteps.await(() -> a.topics.size() > 0);
		TopicTestUser.clickHeaderRight(a);
		TextView collect = a.popupView.findViewById(R.id.collect_text);
		assertEquals(label, collect.getText().toString());
		collect.performClick();
		// Waiting for the tip toast lets the test read the channel state from the server right
		// afterwards.
		AccountSteps.await(() -> a.getString(tip).equals(AccountSteps.toast()));
	}

	@Test
	public void collectsAndCancelsTheChannel() throws Exception {
		TopicTestUser.login("13800000002");
		// Channel 4 starts uncollected for user 10002, so the first click collects it. The second
		// click, on a freshly opened screen, must find the label switched and cancel.
		clickCollect(open("4"), "收藏频道", R.string.tip_collected);
		assertTrue(ApiResponseParser.parseChannelDetail(ChannelUrls.getChannelInfo(10002L, 4L)).getIsCollect());
		clickCollect(open("4"), "取消收藏", R.string.tip_uncollected);
		assertFalse(ApiResponseParser.parseChannelDetail(ChannelUrls.getChannelInfo(10002L, 4L)).getIsCollect());
	}
}
