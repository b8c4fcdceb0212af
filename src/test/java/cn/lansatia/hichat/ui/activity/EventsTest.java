/*
 * Robolectric tests of the event screens against fixture data. A fresh user is registered before
 * each test. Each next screen is built from the Intent the previous screen recorded (read with
 * AccountSteps.next), and results are passed back with receiveResult. The helpers chain together:
 * detail opens an event by id and waits for its register data, register fills contact and ticket
 * and returns the next Intent, and order builds the order screen from that Intent. Toast checks
 * read the latest toast, so some tests reset ShadowToast first so they don't read an earlier one.
 */
package cn.lansatia.hichat.ui.activity;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.AccountSteps.next;
import static cn.lansatia.hichat.ui.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.ui.PublishTopicActivity;
import cn.lansatia.hichat.ui.circle.CircleDetailActivity;
import cn.lansatia.hichat.ui.me.NewUser;
import cn.lansatia.hichat.ui.pointsmall.ActionOrderDetailsActivity;
import cn.lansatia.hichat.ui.pointsmall.MyOrdersActivity;

/**
 * Events: the list and its area filter, the detail, booking a paid ticket (payment answers unpaid)
 * and a free one, my events, booked users, comments and event orders.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	/**
	 * Registered anew before every test. bookedUsersAndComments matches this user's id against the
	 * booked list.
	 */
	private User user;

	@Before
	public void user() throws Exception {
		user = NewUser.register();
	}

	/**
	 * Reads a view's text by id. It throws ClassCastException if the id does not name a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Fills the contact (as the contact screen answers) and takes one ticket of the row, then submits. */
	static Intent register(Intent toRegister, int ticketRow) throws Exception {
		ActivityRegisterInfoActivity reg = Robolectric.buildActivity(ActivityRegisterInfoActivity.class, toRegister).setup().get();
		reg.findViewById(R.id.register_contact_info_layout).performClick();
		// Clicking the contact row starts the contact screen. Instead of building that screen, its
		// answer (name and phone extras) is delivered straight to the register screen.
		shadowOf(reg).receiveResult(next(reg), Activity.RESULT_OK, new Intent().putExtra("name", "张三").putExtra("phone", "13700000000"));
		((LinearLayout) reg.findViewById(R.id.register_detail_ticket_layout)).getChildAt(ticketRow).findViewById(R.id.increase_layout).performClick();
		// The total hint text acts as submit. Before it, the increase control of the ticketRow-th
		// ticket row is pressed once, so ticketRow must be a valid child index of the ticket
		// layout.
		reg.findViewById(R.id.register_detail_total_hint_text).performClick();
		// Returns the Intent the register screen started on submit; the tests open it as the order
		// screen.
		return next(reg);
	}

	/** The detail of an event by its id (as an order opens it), once loaded. */
	static ActivityDetailActivity detail(long id) throws Exception {
		// type 1 plus activity_id are the extras the detail reads when opened from an order. A
		// null registerDetail means loading has not finished.
		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
				new Intent().putExtra("type", 1).putExtra("activity_id", id)).setup().get();
		await(() -> detail.registerDetail != null);
		return detail;
	}

	/** The order screen as the app opens it, left unattached (its pull-to-refresh animates forever under Robolectric). */
	static ActionOrderDetailsActivity order(Intent intent) {
		// Unlike setup(), this skips postCreate and visible, so the activity is resumed but its
		// window is never made visible.
		return Robolectric.buildActivity(ActionOrderDetailsActivity.class, intent).create().start().resume().get();
	}

	@Test
	public void bookPaidTicketEndsUnpaid() throws Exception {
		ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
		// The unfiltered list holds two events. The row is fetched at the header count so it is
		// the first data row, not a header.
		await(() -> list.actions.size() > 0);
		assertEquals(2, list.actions.size());
		list.listView.getAdapter().getView(list.listView.getHeaderViewsCount(), null, list.listView).performClick();
		Intent toDetail = next(list);
		// The detail receives the whole Action as a Serializable extra, unlike detail(id), which
		// passes only an id.
		assertEquals("私房菜体验课", ((Action) toDetail.getSerializableExtra("action")).getName());

		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, toDetail).setup().get();
		assertEquals("我要报名", text(detail, R.id.book_text));
		detail.findViewById(R.id.book_linearlayout).performClick();
		// Row 0 is the paid ticket. Payment answers unpaid, so the toast reports failure, the
		// order stays awaiting payment and the pay-again control is shown.
		ActionOrderDetailsActivity order = order(register(next(detail), 0));
		assertEquals("支付失败", toast());
		assertEquals("待付款", text(order, R.id.order_status));
		assertEquals(View.VISIBLE, order.findViewById(R.id.reset_pay).getVisibility());
	}

	@Test
	public void circleEventsListHoldsThatCircleOnly() throws Exception {
		// Circle 2's detail links to an events list limited to that circle. The join layout
		// turning visible is taken as the sign that the detail has loaded.
		CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("circleId", 2L)).setup().get();
		await(() -> circle.findViewById(R.id.join_channel_layout).getVisibility() == View.VISIBLE);
		circle.findViewById(R.id.more_channels_btn).performClick();
		ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class, next(circle)).setup().get();
		await(() -> list.actions.size() > 0);
		// Of the two events, only this one belongs to circle 2.
		assertEquals(1, list.actions.size());
		assertEquals("私房菜体验课", list.actions.get(0).getName());
	}

	@Test
	public void freeTicketIsBookedAndListedInMyEvents() throws Exception {
		ActivityDetailActivity detail = detail(1);
		detail.findViewById(R.id.book_linearlayout).performClick();
		// Row 1 is the free ticket: submitting leads straight to the order screen, whose status
		// reports success.
		Intent toOrder = register(next(detail), 1);
		assertEquals(ActionOrderDetailsActivity.class.getName(), toOrder.getComponent().getClassName());
		assertEquals("报名成功", text(order(toOrder), R.id.order_status));

		MyActivityListActivity mine = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
		await(() -> mine.actions.size() > 0);
		// The booked event then heads the user's own events list.
		assertEquals("春季徒步大会", mine.actions.get(0).getName());
	}

	@Test
	public void registerNeedsContactAndTicket() throws Exception {
		ActivityDetailActivity detail = detail(1);
		detail.findViewById(R.id.book_linearlayout).performClick();
		ActivityRegisterInfoActivity reg = Robolectric.buildActivity(ActivityRegisterInfoActivity.class, next(detail)).setup().get();
		// Submitting with no contact and no ticket shows the empty name-or-phone toast and starts
		// no screen.
		reg.findViewById(R.id.register_detail_total_hint_text).performClick();
		assertEquals("姓名或电话不能为空！", toast());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void bookedUsersAndComments() throws Exception {
		ActivityDetailActivity detail = detail(1);
		detail.findViewById(R.id.book_linearlayout).performClick();
		register(next(detail), 1);

		// the links of the event's page
		shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, "highingactbook://");
		ActivityBookedUserActivity booked = Robolectric.buildActivity(ActivityBookedUserActivity.class, next(detail)).setup().get();
		await(() -> booked.bookedUsers.stream().anyMatch(u -> String.valueOf(u.getUid()).equals(user.getId())));

		// The comment link works the same way, opening the comment list.
		shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, "highingactcomment://");
		ActivityCommentActivity comments = Robolectric.buildActivity(ActivityCommentActivity.class, next(detail)).setup().get();
		View bar = comments.findViewById(R.id.comment_bar);
		// The bar is clicked only once comments have loaded and the bar is shown.
		await(() -> comments.comments.size() > 0 && bar.getVisibility() == View.VISIBLE);
		bar.performClick();
		Intent toPublish = next(comments);
		PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, toPublish).setup().get();
		((EditText) publish.findViewById(R.id.publish_topic_content)).setText("路线很棒");
		// The publish screen's camera button sends the comment. Once that screen finishes, its
		// result is passed back to the list, which then shows the new comment first.
		publish.findViewById(R.id.publish_topic_camera).performClick();
		await(() -> publish.isFinishing());
		assertEquals("评论成功,积分+5", toast());
		shadowOf(comments).receiveResult(toPublish, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		assertEquals("路线很棒", comments.comments.get(0).getContent());
	}

	@Test
	public void areaSelectFiltersTheList() throws Exception {
		ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
		await(() -> list.actions.size() > 0);
		// The header's right text opens the area picker for a result. After it returns, the same
		// text shows the picked city.
		list.getHeader().getmRightTextView().performClick();
		Intent toArea = next(list);
		ActivityAreaSelectActivity area = Robolectric.buildActivity(ActivityAreaSelectActivity.class, toArea).setup().get();
		ViewGroup cities = (ViewGroup) area.findViewById(R.id.city_list_group);
		await(() -> cities.getChildCount() > 0);
		// Clicks every child whose city button reads 广州. The loop does not stop at the first
		// match.
		for (int i = 0; i < cities.getChildCount(); i++) {
			if ("广州".equals(((TextView) cities.getChildAt(i).findViewById(R.id.selected_city_btn)).getText().toString())) {
				cities.getChildAt(i).performClick();
			}
		}
		((ViewGroup) ((ViewGroup) area.findViewById(R.id.header)).getChildAt(2)).getChildAt(2).performClick();
		// The header's third child's third child confirms the picker. Its result code and intent
		// are passed back to the list as the activity would receive them.
		shadowOf(list).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		// Limiting the list to that city leaves one event.
		await(() -> list.actions.size() == 1);
		assertEquals("广州", list.actions.get(0).getCity());
		assertEquals("广州", list.getHeader().getmRightTextView().getText().toString());
	}

	/** My orders' event tab, once its list holds a row. */
	static ListView eventOrders(MyOrdersActivity orders) throws Exception {
		((ViewPager) orders.findViewById(R.id.view_page)).setCurrentItem(1);
		// The list view is taken from the fragment at the same index as the selected tab.
		ListView listView = (ListView) orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
		// The adapter count includes header and footer views, so a data row exists only when the
		// count exceeds their sum. For example, one header, one footer and one order give 3 > 2.
		await(() -> listView.getAdapter().getCount() > listView.getHeaderViewsCount() + listView.getFooterViewsCount());
		return listView;
	}

	@Test
	public void unpaidEventOrderIsListedAndCancelled() throws Exception {
		ActivityDetailActivity detail = detail(2);
		detail.findViewById(R.id.book_linearlayout).performClick();
		// Booking row 0 of event 2 leaves an order awaiting payment, which the row shows with a
		// pay button.
		register(next(detail), 0);

		MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		ListView listView = eventOrders(orders);
		View row = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
		assertEquals("私房菜体验课", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("去支付", ((TextView) row.findViewById(R.id.secondary_button)).getText().toString());
		// Reset so the failure toast awaited below comes from this pay click, not from the
		// booking.
		ShadowToast.reset();
		row.findViewById(R.id.secondary_button).performClick();
		await(() -> "支付失败".equals(toast()));
		row.performClick();
		ActionOrderDetailsActivity order = order(next(orders));
		// The actions control opens a confirm dialog. Its positive button cancels the order, and
		// the status then reads cancelled.
		order.findViewById(R.id.order_details_actions).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
		await(() -> "已取消".equals(text(order, R.id.order_status)));
	}

	@Test
	public void unpaidEventOrderIsCancelledFromItsRowAndSaysSo() throws Exception {
		ActivityDetailActivity detail = detail(2);
		detail.findViewById(R.id.book_linearlayout).performClick();
		register(next(detail), 0);
		MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		ListView listView = eventOrders(orders);
		View row = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
		assertEquals("取消订单", ((TextView) row.findViewById(R.id.primary_button)).getText().toString());
		// Reset first so the awaited toast is the cancel message. The primary button cancels from
		// the row once the dialog is confirmed.
		ShadowToast.reset();
		row.findViewById(R.id.primary_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
		await(() -> toast() != null);
		assertEquals("订单已撤消", toast());
	}

	@Test
	public void aPickedPictureStaysWhenTheScreenIsRebuilt() throws Exception {
		ActivityDetailActivity detail = detail(1);
		detail.findViewById(R.id.book_linearlayout).performClick();
		// The controller is kept, not just the activity, so the screen can be recreated below.
		ActivityController<ActivityRegisterInfoActivity> screen = Robolectric.buildActivity(ActivityRegisterInfoActivity.class, next(detail)).setup();
		screen.get().photoView.performClick();
		// The picker's answer is a file path passed as the "selectPic" extra.
		shadowOf(screen.get()).receiveResult(next(screen.get()), Activity.RESULT_OK, new Intent().putExtra("selectPic", "/sdcard/DCIM/p.jpg"));
		// recreate runs the save and restore cycle onto a new instance, so picturePath has to come
		// back through saved state.
		screen.recreate();
		assertEquals("/sdcard/DCIM/p.jpg", screen.get().picturePath);
	}
}
