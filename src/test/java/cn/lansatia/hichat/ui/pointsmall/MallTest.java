/*
 * Runs the points mall flows under Robolectric against the server the Api classes call: buying a
 * product, my orders, balance payment with a refund, the attribute chooser's count limit, and
 * exchange for points. New users from MallSteps.newUser have no cash or points, so their payments
 * fail and their orders stay unpaid; seed users from MallSteps.login can pay. Each next screen is
 * built from the intent the previous one recorded, and answers are returned with receiveResult.
 * ShadowToast.reset is called before waiting for a toast text that has already been shown once.
 */
package cn.lansatia.hichat.ui.pointsmall;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.AccountSteps.next;
import static cn.lansatia.hichat.ui.AccountSteps.toast;
import static cn.lansatia.hichat.ui.me.NewUser.tapSheet;
import static cn.lansatia.hichat.ui.pointsmall.MallSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.service.ShopApi;
import cn.lansatia.hichat.service.UserApi;
import cn.lansatia.hichat.ui.discover2.ProductListFragment;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

	/** Products, detail, submit order with a new address; Alipay's stand-in answers unpaid, so the order waits for payment. */
	@Test
	public void buyingAProductLeavesAnUnpaidOrder() throws Exception {
		newUser();
		ProductsActivity mall = Robolectric.buildActivity(ProductsActivity.class).setup().get();
		// Waits for the three categories, then takes the first fragment as the hot product list.
		await(() -> mall.categories.size() == 3);
		ProductListFragment hot = (ProductListFragment) mall.getSupportFragmentManager().getFragments().get(0);
		ListView list = hot.getView().findViewById(R.id.product_list);
		// Waits until the list has more than two items before rendering position 1.
		await(() -> list.getAdapter().getCount() > 2);
		// the first row's first cell
		ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
		((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
		// next(mall) is the detail intent the product cell started, and the buy button then starts
		// the submit screen.
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, next(mall)).setup().get();
		detail.findViewById(R.id.layout_buy).performClick();
		ProductSubmitOrderInfoActivity submit = Robolectric.buildActivity(ProductSubmitOrderInfoActivity.class, next(detail)).setup().get();

		// txt_product_name submits the order, and with no address yet it only toasts a request for
		// the consignee's details.
		submit.findViewById(R.id.txt_product_name).performClick();
		assertEquals("请完善收货人信息", toast());
		// A new user's balance cannot pay.
		submit.findViewById(R.id.layout_balance).performClick();
		assertEquals(submit.getString(R.string.balance_not_enough), toast());

		submit.findViewById(R.id.layout_payment).performClick();
		// forResult first takes the plain started intent, then returns the for-result entry of the
		// address screen.
		IntentForResult toAddress = forResult(submit);
		UserAddressInfoActivity address = Robolectric.buildActivity(UserAddressInfoActivity.class, toAddress.intent).setup().get();
		address.findViewById(R.id.user_addressinfo_save).performClick();
		// Saving an empty address fails first on the name. With name, phone and street filled in,
		// it fails on the region.
		assertEquals("姓名不能为空！", toast());
		((EditText) address.findViewById(R.id.user_addressinfo_nameText)).setText("张三");
		((EditText) address.findViewById(R.id.user_addressinfo_phoneText)).setText("13912345678");
		((EditText) address.findViewById(R.id.user_addressinfo_addressText)).setText("长安街1号");
		address.findViewById(R.id.user_addressinfo_save).performClick();
		assertEquals("省、市、区不能为空！", toast());
		address.findViewById(R.id.user_addressinfo_regionRow).performClick();
		// Answers the region picker directly by delivering province, city and area extras to the
		// address screen.
		IntentForResult toArea = forResult(address);
		shadowOf(address).receiveResult(toArea.intent, Activity.RESULT_OK,
				new Intent().putExtra("province", "北京").putExtra("city", "北京").putExtra("area", "东城区"));
		address.findViewById(R.id.user_addressinfo_save).performClick();
		assertTrue(address.isFinishing());
		// The address screen's own result code and intent go to the submit screen, which then
		// shows province, city, area and street joined together.
		shadowOf(submit).receiveResult(toAddress.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		assertEquals("北京北京东城区长安街1号", text(submit, R.id.txt_address));

		submit.findViewById(R.id.txt_product_name).performClick();
		Intent toOrder = next(submit);
		// Payment fails for this new user, yet the order screen was started. It must show pending
		// payment, a pay button, and no refund marker.
		assertEquals("支付失败", toast());
		OrderDetailsActivity order = show(OrderDetailsActivity.class, toOrder);
		await(() -> "待付款".equals(text(order, R.id.status)));
		assertEquals("张三", text(order, R.id.contact_name));
		assertTrue(order.findViewById(R.id.pay_order_btn).isShown());
		assertFalse(order.findViewById(R.id.refund_success).isShown());
	}

	/** My orders lists the order; its details pay (unpaid again) and cancel it. */
	@Test
	public void myOrdersOpenAnOrderToPayOrCancel() throws Exception {
		String uid = newUser().getId();
		// Creates an unpaid order straight through the API (product 4, attribute 4-1, quantity 1),
		// so the list has a row without going through the screens.
		ShopApi.buyProduct(4L, uid, "4-1", null, null, 1, "李四", "13912345678", "广东", "广州", "天河路2号", null);
		MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		ListView list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		// the unpaid row's second button pays
		assertEquals("去支付", ((TextView) row.findViewById(R.id.btn_confirm)).getText().toString());
		row.findViewById(R.id.btn_confirm).performClick();
		await(() -> "支付失败".equals(toast()));
		// Reset so the next, identical failure toast can be told apart.
		ShadowToast.reset();
		row.performClick();
		// Tapping the row opens the order details for a result.
		IntentForResult toOrder = shadowOf(orders).getNextStartedActivityForResult();
		OrderDetailsActivity order = show(OrderDetailsActivity.class, toOrder.intent);
		assertEquals("待付款", text(order, R.id.status));
		assertEquals("李四", text(order, R.id.contact_name));

		order.findViewById(R.id.pay_order_btn).performClick();
		await(() -> "支付失败".equals(toast()));
		// The action button opens a sheet. Choosing cancel closes the order, and the status turns
		// to cancelled with the order-closed toast.
		order.findViewById(R.id.action_btn).performClick();
		tapSheet(order.getString(R.string.cancel_order));
		await(() -> "已取消".equals(text(order, R.id.status)));
		assertEquals(order.getString(R.string.order_closed), toast());
	}

	/** An unpaid order is cancelled from its row in my orders, which says so. */
	@Test
	public void myOrdersCancelAnUnpaidOrderFromItsRow() throws Exception {
		String uid = newUser().getId();
		ShopApi.buyProduct(4L, uid, "4-1", null, null, 1, "李四", "13912345678", "广东", "广州", "天河路2号", null);
		MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		ListView list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() > 2);
		// The row's own action button opens a dialog, and its positive button confirms the cancel.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_order_action).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
		// Waits for any toast, which must be the order-closed one.
		await(() -> toast() != null);
		assertEquals(orders.getString(R.string.order_closed), toast());
	}

	/** The balance pays the whole order, which then can be refunded to the wallet. */
	@Test
	public void theBalancePaysAndTheOrderIsRefunded() throws Exception {
		String uid = login("13800000002").getId();
		// Reads the seed user's cash first, so it can be compared after the payment and after the
		// refund.
		double cash = ApiResponseParser.parseWalletSimpleVo(UserApi.getWalletInfo(uid)).getCrtAmount();
		Product product = ApiResponseParser.parseProduct(ShopApi.getProductDetail("4", uid));
		// Fills the current user's consignee details, so the submit screen has an address without
		// the address screen.
		HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserName("王五");
		HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserPhone("13912345678");
		HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserProvince("广东");
		HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserCity("广州");
		HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserArea("天河区");
		HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserAddress("体育西路3号");
		// Passes the product and its first attribute as extras to the submit screen.
		Intent intent = new Intent().putExtra("product", product).putExtra("productAttribute", product.getAttributes().get(0));
		ProductSubmitOrderInfoActivity submit = Robolectric.buildActivity(ProductSubmitOrderInfoActivity.class, intent).setup().get();
		submit.findViewById(R.id.layout_balance).performClick();
		submit.findViewById(R.id.txt_product_name).performClick();
		OrderDetailsActivity order = show(OrderDetailsActivity.class, next(submit));
		assertEquals("备货中", text(order, R.id.status));
		// The balance drops by 39. The comparison allows 0.001 because the amounts are doubles.
		assertEquals(cash - 39, ApiResponseParser.parseWalletSimpleVo(UserApi.getWalletInfo(uid)).getCrtAmount(), 0.001);

		assertEquals("申请退款", text(order, R.id.action_btn));
		order.findViewById(R.id.action_btn).performClick();
		// Picks a refund reason from the sheet by its text.
		tapSheet("不想买了");
		await(() -> "退款请求发送成功".equals(toast()));
		assertEquals("退款中", text(order, R.id.refund_status_text));
		// After the refund request the server balance is back to the starting cash.
		assertEquals(cash, ApiResponseParser.parseWalletSimpleVo(UserApi.getWalletInfo(uid)).getCrtAmount(), 0.001);
	}

	/**
	 * A product the user may not buy yet opens the attribute chooser; its count stops at the buy
	 * limit, and its close button closes the chooser and opens no share menu.
	 */
	@Test
	public void theAttributeChooserCountsAndCloses() throws Exception {
		// Product 5, fetched for a new user, opens the attribute chooser on buy.
		String uid = newUser().getId();
		Product card = ApiResponseParser.parseProduct(ShopApi.getProductDetail("5", uid));
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("product", card)).setup().get();
		detail.findViewById(R.id.layout_buy).performClick();
		assertTrue(detail.popupWindow.isShowing());
		// Five taps on plus try to pass the limit of 5. The count stays at 5 and the limit toast
		// shows.
		for (int i = 0; i < 5; i++) {
			detail.popupView.findViewById(R.id.layout_plus_select_product_attribute).performClick();
		}
		assertEquals("5", detail.countText.getText().toString());
		assertEquals("该商品最多购买5个", toast());
		detail.popupView.findViewById(R.id.btn_close_select_product_attribute).performClick();
		// the chooser slides out (and is dismissed when that ends); the share menu stays closed
		assertTrue(detail.popupContent.getAnimation() instanceof TranslateAnimation);
		assertNull(detail.bottomPopup);
	}

	/** With one more left in stock than the buy limit, the chooser's count stops at the limit and says so, not that the stock ran out. */
	@Test
	public void theCountStopsAtTheBuyLimitWithOneMoreInStock() throws Exception {
		String uid = newUser().getId();
		Product card;
		// other buyers leave 6 cards of the second kind (buy limit 5)
		while ((card = ApiResponseParser.parseProduct(ShopApi.getProductDetail("5", uid))).getAttributes().get(1).getStock() > 6) {
			// Buys at most 5 per pass and never takes the stock below 6; for example, from a stock
			// of 14 it buys 5, then 3, ending at 6.
			int count = Math.min(5, card.getAttributes().get(1).getStock() - 6);
			ShopApi.buyProduct(5L, uid, "5-2", null, null, count, "李四", "13912345678", "广东", "广州", "天河路2号", null);
		}
		// The card read last, with a stock of 6, is handed to the detail screen.
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("product", card)).setup().get();
		detail.findViewById(R.id.layout_buy).performClick();
		// Selects the second attribute, the one whose stock was brought down to 6.
		detail.attributeViews.get(1).performClick();
		for (int i = 0; i < 5; i++) {
			detail.popupView.findViewById(R.id.layout_plus_select_product_attribute).performClick();
		}
		// With 6 in stock the count still stops at the limit of 5, and the toast names the limit
		// rather than the stock.
		assertEquals("5", detail.countText.getText().toString());
		assertEquals("该商品最多购买5个", toast());
	}

	/** The exchange form pays a product's points price; without enough points the server's tip shows. */
	@Test
	public void orderInformationExchangesForPoints() throws Exception {
		newUser();
		// The product is fetched without a user id.
		Product card = ApiResponseParser.parseProduct(ShopApi.getProductDetail("5", null));
		OrderInformationActivity form = Robolectric.buildActivity(OrderInformationActivity.class, new Intent().putExtra("product", card)).setup().get();
		form.findViewById(R.id.btn_confirm_exchange).performClick();
		// Submitting the empty form shows the string looked up by this raw resource id.
		assertEquals(form.getString(2131231023), toast());
		((EditText) form.findViewById(R.id.et_receive_user)).setText("赵六");
		((EditText) form.findViewById(R.id.et_mobile)).setText("13912345678");
		form.findViewById(R.id.btn_confirm_exchange).performClick();
		// Confirms the exchange in the sheet. The new user has too few points, so the server's tip
		// is awaited.
		tapSheet(form.getString(R.string.dialog_button_ok));
		await(() -> "积分不足，无法兑换".equals(toast()));

		// Logs in a seed user partway through. The same form then succeeds: it starts my orders
		// and toasts a text starting with the success words.
		login("13800000001");
		form.findViewById(R.id.btn_confirm_exchange).performClick();
		tapSheet(form.getString(R.string.dialog_button_ok));
		assertEquals(MyOrdersActivity.class.getName(), next(form).getComponent().getClassName());
		assertTrue(toast().startsWith("兑换成功"));
	}
}
