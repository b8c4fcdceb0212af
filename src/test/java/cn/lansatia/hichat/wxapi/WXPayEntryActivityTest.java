/*
 * Builds the pay entry activity under Robolectric with an empty intent, then checks that it shows
 * the failure toast and finishes itself.
 */
package cn.lansatia.hichat.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.ui.AccountSteps;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	@Test
	public void anUnpaidAnswerFromWeChatShowsThePaymentFailed() {
		// setup() drives the activity through create, start and resume, so the toast and finish()
		// have happened before the assertions.
		WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
		assertEquals("支付失败", AccountSteps.toast());
		assertTrue(activity.isFinishing());
	}
}
