/*
 * Covers the wallet and recharge screens under Robolectric. It takes users and screens from
 * MallSteps, and waits, toasts and started intents from AccountSteps. The first test signs in from
 * today's cell on the profile's day row, checks the toast and the streak text, and confirms the
 * server answers a second sign-in with 602. It then opens the wallet and its point record. The
 * other two tests recharge: a seed user pays by balance and the cash record is checked, while a
 * new user without money leaves an unpaid order that is then found in my orders and cancelled.
 */
package cn.lansatia.hichat.ui.me;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.AccountSteps.next;
import static cn.lansatia.hichat.ui.AccountSteps.toast;
import static cn.lansatia.hichat.ui.me.NewUser.tapSheet;
import static cn.lansatia.hichat.ui.pointsmall.MallSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat.service.UserApi;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.pointsmall.MyOrdersActivity;
import cn.lansatia.hichat.ui.pointsmall.PointOrderDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Lists the day cells in the order Date.getDay counts, 0 for Sunday to 6 for Saturday, so
	 * DAYS[getDay()] is today's cell; on a Wednesday getDay gives 3 and picks R.id.wednesday.
	 */
	private static final int[] DAYS = {R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday};

	/** Today's sign-in on the profile gives points once a day; the wallet shows them and their record. */
	@Test
	public void dailySignInShowsInTheWallet() throws Exception {
		// A new user starts without points, so the wallet can expect exactly the 5 this sign-in
		// gives.
		String uid = newUser().getId();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		main.findViewById(R.id.fourth_tab).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		View profile = main.getSupportFragmentManager().findFragmentByTag("me").getView();
		// The day row may not be built yet, so the test waits for today's cell before clicking it.
		await(() -> profile.findViewById(DAYS[new Date().getDay()]) != null);
		profile.findViewById(DAYS[new Date().getDay()]).performClick();
		// The success toast carries the points gained, 5.
		await(() -> "打卡成功，5".equals(toast()));
		// After a first sign-in the streak line reads one day in a row and promises 10 points for
		// tomorrow.
		assertEquals("已连续打卡1天，明天打卡可得10积分", text(main, R.id.me_sign_picture_tv));
		// once a day: a second sign-in is answered 602 (which the profile shows nothing for)
		assertTrue(ChannelUrls.signIn(uid).contains("\"state\":602"));
		home.pause().stop().destroy(); // its lists' refresh animations stop with it

		MyWalletActivity wallet = show(MyWalletActivity.class, new Intent());
		await(() -> wallet.findViewById(R.id.current_points) != null);
		// The wallet shows only the sign-in points, 5, and a cash amount of zero with two
		// decimals.
		assertEquals("5", text(wallet, R.id.current_points));
		assertEquals("0.00", text(wallet, R.id.current_amount));
		wallet.findViewById(R.id.points_layout).performClick();
		// The points row starts the list screen, and next(wallet) gives the intent it started.
		WalletPointListActivity points = Robolectric.buildActivity(WalletPointListActivity.class, next(wallet)).setup().get();
		// records leaves out the header rows, so a count of 1 means the single sign-in entry.
		await(() -> records(points.listView) == 1);
		// Position 1 skips the header at position 0 and renders the first real record.
		View record = points.listView.getAdapter().getView(1, null, points.listView);
		assertEquals("签到", ((android.widget.TextView) record.findViewById(R.id.point_type_view)).getText().toString());
		assertEquals("+5", ((android.widget.TextView) record.findViewById(R.id.point_view)).getText().toString());
	}

	/** Recharge with the wallet's balance: paid at once, the cash record shows it. */
	@Test
	public void rechargeWithTheBalance() throws Exception {
		// A seed user has cash, so the balance can pay. The points are read from the server first
		// so the gain can be measured.
		String uid = login("13800000002").getId();
		int pointsBefore = ApiResponseParser.parseWalletSimpleVo(UserApi.getWalletInfo(uid)).getCrtPoint();
		RechargeSubmitActivity recharge = Robolectric.buildActivity(RechargeSubmitActivity.class).setup().get();
		// Waits for the three recharge options to load before choosing how to pay.
		await(() -> recharge.rechargeList.size() == 3);
		recharge.findViewById(R.id.balance_pay_layout).performClick();
		recharge.findViewById(R.id.finish_recharge_text).performClick();
		PointOrderDetailsActivity order = show(PointOrderDetailsActivity.class, next(recharge));
		// The default option gives 60 points. Once paid, the order screen hides its state button.
		assertEquals("60", text(order, R.id.orderdetail_number_content));
		assertEquals(View.GONE, order.findViewById(R.id.btn_state).getVisibility());
		// The server's point count rises by exactly those 60.
		assertEquals(pointsBefore + 60, (int) ApiResponseParser.parseWalletSimpleVo(UserApi.getWalletInfo(uid)).getCrtPoint());

		WalletCashListActivity cash = Robolectric.buildActivity(WalletCashListActivity.class).setup().get();
		await(() -> records(cash.listView) > 0);
		// Opens the first cash record (position 1, past the header) to reach its detail screen.
		cash.listView.getAdapter().getView(1, null, cash.listView).performClick();
		WalletCashDetialActivity detail = Robolectric.buildActivity(WalletCashDetialActivity.class, next(cash)).setup().get();
		// The balance payment shows as -6.0, and its object code equals the text in the order
		// screen's user_cancel view.
		assertEquals("-6.0", text(detail, R.id.wallet_finance_detail_amount));
		assertEquals(text(order, R.id.user_cancel), text(detail, R.id.wallet_finance_detail_objectCode));
	}

	/** Without balance the recharge goes to Alipay's stand-in, which answers unpaid; the order waits, is listed, and is cancelled. */
	@Test
	public void anUnpaidRechargeIsListedAndCancelled() throws Exception {
		newUser();
		RechargeSubmitActivity recharge = Robolectric.buildActivity(RechargeSubmitActivity.class).setup().get();
		await(() -> recharge.rechargeList.size() == 3);
		recharge.findViewById(R.id.balance_pay_layout).performClick();
		// A new user has no balance, so choosing balance pay only toasts that it is not enough.
		assertEquals(recharge.getString(R.string.wallet_balance_not_enough), toast());
		GridView cards = (GridView) recharge.findViewById(R.id.points_recharge_list);
		// Picks the second card of the recharge grid (position 1), which the order below shows as
		// 300 points.
		cards.performItemClick(null, 1, 1);
		recharge.findViewById(R.id.finish_recharge_text).performClick();
		// The order screen is started although the payment toast reports failure.
		Intent toOrder = next(recharge);
		assertEquals("支付失败", toast());
		PointOrderDetailsActivity order = show(PointOrderDetailsActivity.class, toOrder);
		assertEquals("300", text(order, R.id.orderdetail_number_content));
		// An unpaid order keeps its state button shown. Tapping it fails again, so the toast is
		// reset first and the fresh failure toast is awaited.
		assertTrue(order.findViewById(R.id.btn_state).isShown());
		ShadowToast.reset();
		order.findViewById(R.id.btn_state).performClick();
		await(() -> "支付失败".equals(toast()));

		MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		((android.support.v4.view.ViewPager) orders.findViewById(R.id.view_page)).setCurrentItem(2);
		// Page index 2 of my orders lists this unpaid recharge, and its list is read from that
		// fragment's view.
		ListView list = orders.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.listView);
		await(() -> records(list) == 1);
		// Tapping the row opens the order details for a result.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(PointOrderDetailsActivity.class.getName(), shadowOf(orders).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// The head operation opens a sheet. Confirming with the OK item cancels the order, and
		// then the state button is hidden.
		order.findViewById(R.id.orderdetail_head_operation_textview).performClick();
		tapSheet(order.getString(R.string.dialog_button_ok));
		await(() -> order.findViewById(R.id.btn_state).getVisibility() == View.GONE);
	}

	/**
	 * Counts the wrapped adapter's rows, so the header views HeaderViewListAdapter adds are not
	 * counted; the cast needs a list that has header views.
	 */
	private static int records(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
