/*
 * Robolectric tests of the channel creation form for circle 1, logged in by a test phone number.
 * The form helper types a name, then moves focus to the description; the taken-name test relies on
 * this focus change to get the name check. One test fills every field and expects the new channel
 * to be found through ChannelUrls with type 2. The other uses a taken name and expects submit to
 * leave the form open.
 */
package cn.lansatia.hichat.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.TopicTestUser;

@RunWith(RobolectricTestRunner.class)
public class ChannelCreateActivityTest {

	/** The form as the circle search's create button opens it, with the name typed and left. */
	static ChannelCreateActivity form(String name) throws Exception {
		TopicTestUser.login("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelCreateActivity.class).putExtra("circle_id", 1L)
				.putExtra("circle_name", "旅行");
		ChannelCreateActivity a = Robolectric.buildActivity(ChannelCreateActivity.class, intent).setup().get();
		EditText nameInput = (EditText) a.findViewById(R.id.create_channel_name);
		nameInput.requestFocus();
		nameInput.setText(name);
		a.findViewById(R.id.create_channel_desc).requestFocus();
		return a;
	}

	@Test
	public void createsTheChannelInTheCircle() throws Exception {
		// A nanoTime suffix below 100000 makes it unlikely that the name matches a channel from an
		// earlier run.
		String name = "骑行" + System.nanoTime() % 100000;
		ChannelCreateActivity a = form(name);
		((EditText) a.findViewById(R.id.create_channel_desc)).setText("周末一起骑车");
		a.findViewById(R.id.channel_create_content_type_choose).performClick();
		// Picks the image content type from the sheet. The search result's "type":2 is expected to
		// reflect this choice.
		assertTrue(TopicTestUser.click(null, "图片"));
		((EditText) a.findViewById(R.id.create_channel_tag)).setText("骑行规则：注意安全");
		a.findViewById(R.id.channel_create_submit).performClick();
		AccountSteps.await(a::isFinishing);
		assertEquals("提交成功，审核结果请查看三三通知", AccountSteps.toast());
		// The new channel is searched for by its unique name in circle 1 as user 10001.
		assertTrue(ChannelUrls.searchChannelsByCircle("10001", "1", name, 1L).contains("\"type\":2"));
	}

	@Test
	public void aTakenNameIsRefused() throws Exception {
		ChannelCreateActivity a = form("跑步");
		// The name-finished view turning visible marks the check as done, and the status text then
		// says the name exists.
		AccountSteps.await(() -> a.findViewById(R.id.create_channel_name_finished).getVisibility() == View.VISIBLE);
		assertEquals("频道名已存在", ((android.widget.TextView) a.findViewById(R.id.create_channel_name_status)).getText().toString());
		a.findViewById(R.id.channel_create_submit).performClick();
		assertFalse(a.isFinishing());
	}
}
