/*
 * Robolectric tests of the channel detail screen, reached the way a user reaches it. The channel's
 * topic list is built, its header's right button opens a popup, and that popup's open item starts
 * the detail. Each test logs in first, and the controls shown depend on the role: the creator can
 * edit the intro, while a member sees a button to apply as manager. Edits go through a child
 * screen built from the recorded request, and its result is delivered back by hand.
 */
package cn.lansatia.hichat.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.PublishTopicActivity;
import cn.lansatia.hichat.ui.TopicActivity;
import cn.lansatia.hichat.ui.TopicTestUser;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

	/** The channel's topic list and its more popup, as a user opens them. */
	static View morePopup(TopicActivity topics) {
		TopicTestUser.clickHeaderRight(topics);
		// popupView is a private field, so it is read by reflection after the header click.
		return ReflectionHelpers.getField(topics, "popupView");
	}

	static TopicActivity topics(String channelId) {
		// channelType 1 is passed together with the string channel id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("channelId", channelId)
				.putExtra("channelType", 1);
		return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
	}

	/** The detail, opened with "channel detail" in the more popup of the channel's topics. */
	static ChannelDetailActivity open(String channelId) throws Exception {
		TopicActivity topics = topics(channelId);
		morePopup(topics).findViewById(R.id.channel_open_layout).performClick();
		ChannelDetailActivity a = Robolectric.buildActivity(ChannelDetailActivity.class, shadowOf(topics).getNextStartedActivity())
				.setup().get();
		// The scroll view turning visible marks the detail as loaded.
		AccountSteps.await(() -> a.findViewById(R.id.channel_detail_scroll).getVisibility() == View.VISIBLE);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void masterSeesTheDetailAndChangesTheIntro() throws Exception {
		TopicTestUser.login("13800000001");
		ChannelDetailActivity a = open("1");
		assertEquals("周末去哪儿", text(a, R.id.channel_detail_name));
		assertEquals("小海创建", text(a, R.id.channel_detail_master));
		assertEquals("来自圈子 旅行", text(a, R.id.channel_detail_circle));
		a.findViewById(R.id.channel_intro_setting).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
		ChannelIntrMorifyActivity m = Robolectric.buildActivity(ChannelIntrMorifyActivity.class, edit.intent).setup().get();
		((EditText) m.findViewById(R.id.channel_intro_et)).setText("太短");
		// An intro under ten characters is refused with a toast, and the editor stays open.
		TopicTestUser.clickHeaderRight(m);
		assertEquals("不能少于10个字", AccountSteps.toast());
		// The nanoTime suffix makes this intro differ from any earlier run, so finding it through
		// the API proves this save.
		String intro = "周末一起去郊外走走，分享路线和照片" + System.nanoTime();
		((EditText) m.findViewById(R.id.channel_intro_et)).setText(intro);
		TopicTestUser.clickHeaderRight(m);
		AccountSteps.await(m::isFinishing);
		shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(m).getResultIntent());
		assertEquals(intro, text(a, R.id.channel_detail_intro));
		// The memo is read back through ChannelUrls for user 10001 and channel 1.
		assertEquals(intro, ApiResponseParser.parseChannelDetail(ChannelUrls.getChannelInfo(10001L, 1L)).getChannel().getMemo());
	}

	@Test
	public void aMemberAppliesToManage() throws Exception {
		TopicTestUser.login("13800000002");
		ChannelDetailActivity a = open("5");
		assertEquals(View.GONE, a.findViewById(R.id.channel_intro_setting).getVisibility());
		assertEquals("申请管理员", text(a, R.id.channel_detail_apply));
		a.findViewById(R.id.channel_detail_apply).performClick();
		ShadowActivity.IntentForResult apply = shadowOf(a).getNextStartedActivityForResult();
		PublishTopicActivity p = Robolectric.buildActivity(PublishTopicActivity.class, apply.intent).setup().get();
		((EditText) p.findViewById(R.id.publish_topic_content)).setText("我每天都跑步，想帮忙管理");
		// The publish screen's camera button sends the application.
		p.findViewById(R.id.publish_topic_camera).performClick();
		AccountSteps.await(p::isFinishing);
		shadowOf(a).receiveResult(apply.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
		assertEquals("申请审核中", text(a, R.id.channel_detail_apply));
		// A freshly opened detail still shows the pending state, so that state comes from loaded
		// data and not from the earlier result intent.
		assertEquals("申请审核中", text(open("5"), R.id.channel_detail_apply));
	}
}
