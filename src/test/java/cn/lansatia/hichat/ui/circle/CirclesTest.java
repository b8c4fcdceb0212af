/*
 * Robolectric tests of the circle screens. A user is registered before each test, and screens are
 * built from Intents that carry a circle id. Each test waits on the activity's loaded fields
 * before clicking. withText searches a view tree for a text, and sheetItem uses it to pick an item
 * from the action sheet opened by the header's right button. Follow-up screens are checked only by
 * the Intent that the tested screen recorded.
 */
package cn.lansatia.hichat.ui.circle;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.me.NewUser.register;
import static cn.lansatia.hichat.ui.AccountSteps.next;
import static cn.lansatia.hichat.ui.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.sexappearance.ArticleDetailActivity;

/** Circles: all circles, a circle's detail (join, leave, create-channel conditions), the guide, articles, products. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {

	@Before
	public void user() throws Exception {
		register();
	}

	/** The first view under root (depth first) showing this text. */
	static View withText(View root, String text) {
		// Searches depth first with children in index order, so the first match in that order
		// wins. text must not be null.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		// No match anywhere in the tree gives null, and sheetItem would then throw
		// NullPointerException on the click.
		return null;
	}

	/** The circle detail's action sheet (the header's right button), then one of its items. */
	static void sheetItem(CircleDetailActivity a, String item) {
		// The header's third child holds the right buttons, and its third child opens the sheet.
		// The sheet is then found as the latest dialog.
		ViewGroup right = (ViewGroup) ((ViewGroup) a.findViewById(R.id.header)).getChildAt(2);
		right.getChildAt(2).performClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
	}

	@Test
	public void allCirclesListAndOpenDetail() throws Exception {
		AllCirclesActivity a = Robolectric.buildActivity(AllCirclesActivity.class).setup().get();
		await(() -> a.circles.size() >= 3);
		// The position skips header views, so this is the first data row.
		View row = a.listView.getAdapter().getView(a.listView.getHeaderViewsCount(), null, a.listView);
		assertEquals("旅行", ((TextView) row.findViewById(R.id.circle_name)).getText().toString());
		row.performClick();
		Intent detail = next(a);
		assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail receives the whole Circle as a Serializable extra.
		assertEquals("旅行", ((Circle) detail.getSerializableExtra("circle")).getName());
	}

	@Test
	public void detailJoinThenLeave() throws Exception {
		CircleDetailActivity a = Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("circleId", 2L)).setup().get();
		// Waits for both the circle and the end of the channel list's refresh, so the join button
		// reflects the loaded state.
		await(() -> a.circle != null && !a.channelList.getRefreshing());
		View join = a.findViewById(R.id.join_circle);
		TextView rank = (TextView) a.findViewById(R.id.joined_rank_text);
		assertEquals(View.VISIBLE, join.getVisibility());
		join.performClick();
		await(() -> join.getVisibility() == View.GONE);
		// After joining, the rank reads a member number, such as 第12名成员 for the twelfth member.
		assertTrue(rank.getText().toString().matches("第\\d+名成员"));

		sheetItem(a, "退出圈子");
		// Leaving needs the confirm dialog's positive button; afterwards the join button comes
		// back and a toast confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
		await(() -> join.getVisibility() == View.VISIBLE);
		assertEquals("已退出圈子", toast());
	}

	@Test
	public void createChannelNeedsACompletedProfile() throws Exception {
		CircleDetailActivity a = Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("circleId", 1L)).setup().get();
		await(() -> a.circle != null);
		sheetItem(a, "创建频道");
		// For a newly registered user, the popup hides the create button and shows the btn_show_pk
		// button instead.
		await(() -> a.powerPopup != null);
		View popup = a.powerPopup.getContentView();
		assertEquals(View.GONE, popup.findViewById(R.id.btn_create_brief).getVisibility());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.btn_show_pk).getVisibility());
	}

	@Test
	public void unknownCircleIsToldSo() throws Exception {
		// Id 999 is absent from the data, so the only visible outcome checked is the toast.
		Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("circleId", 999L)).setup();
		await(() -> "圈子不存在".equals(toast()));
	}

	@Test
	public void guideJoinsThePickedCirclesAndOpensMain() throws Exception {
		CircleGuideActivity a = Robolectric.buildActivity(CircleGuideActivity.class, new Intent().putExtra("type", 1)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listview_circle_guide);
		await(() -> list.getAdapter().getCount() > 0);
		a.confirmButton.performClick();
		// With nothing picked, confirm stays unclickable. Ticking the first row's box enables it,
		// and confirming then opens MainActivity.
		assertFalse(a.confirmButton.isClickable());
		list.getAdapter().getView(0, null, list).findViewById(R.id.first_box).performClick();
		assertTrue(a.confirmButton.isClickable());
		a.confirmButton.performClick();
		assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void articlesAndProductsOfACircle() throws Exception {
		Intent circle = new Intent().putExtra("circleId", 1L).putExtra("circleName", "旅行");
		CircleArticlesActivity articles = Robolectric.buildActivity(CircleArticlesActivity.class, circle).setup().get();
		await(() -> articles.articles.size() > 0);
		View row = articles.listView.getAdapter().getView(articles.listView.getHeaderViewsCount(), null, articles.listView);
		assertEquals("旅行中的小确幸", ((TextView) row.findViewById(R.id.titleText1)).getText().toString());
		row.performClick();
		assertEquals(ArticleDetailActivity.class.getName(), next(articles).getComponent().getClassName());

		CircleProductsActivity products = Robolectric.buildActivity(CircleProductsActivity.class, circle).setup().get();
		await(() -> products.products.size() > 0);
		// Names are sorted before comparing, so the order in which the screen lists products does
		// not matter.
		assertEquals("[充电宝, 蓝牙耳机]", products.products.stream().map(p -> p.getName()).sorted().collect(Collectors.toList()).toString());
	}
}
