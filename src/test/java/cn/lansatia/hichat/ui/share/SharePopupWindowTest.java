/*
 * Opens an event's detail screen, opens its share panel from the header and picks one share
 * target, expecting the panel to close and the share_failed toast to appear. ReflectionHelpers
 * reads the screen's private fields to know when the detail has loaded and to reach the panel.
 */
package cn.lansatia.hichat.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.TopicTestUser;
import cn.lansatia.hichat.ui.activity.ActivityDetailActivity;
import it.sephiroth.android.library.widget.HListView;

@RunWith(RobolectricTestRunner.class)
public class SharePopupWindowTest {

	@Test
	public void sharingAnEventToWeChatShowsThatItFailed() throws Exception {
		TopicTestUser.login("13800000002");
		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
				new Intent().putExtra("type", 1).putExtra("activity_id", 1L)).setup().get();
		// registerDetail is set once the event detail has loaded; the share panel needs it.
		AccountSteps.await(() -> ReflectionHelpers.getField(detail, "registerDetail") != null);
		((ViewGroup) detail.getHeader().getChildAt(2)).getChildAt(2).performClick();
		SharePopupWindow popup = ReflectionHelpers.getField(detail, "registerDetailPanel");
		// The click on the header view showed the panel held in registerDetailPanel.
		assertTrue(popup.isShowing());
		HListView list = (HListView) popup.getContentView().findViewById(R.id.share_list);
		// The share list offers five targets; position 3 is tapped below.
		assertEquals(5, list.getAdapter().getCount());
		list.getAdapter().getView(3, null, list).performClick();
		// Picking a target dismisses the panel before the share runs.
		assertFalse(popup.isShowing());
		AccountSteps.await(() -> detail.getString(R.string.share_failed).equals(AccountSteps.toast()));
	}
}
