/*
 * Walks the article screens and the issue list with its detail and comment screens: listing,
 * opening, following, products and posting and deleting comments, against the test server. Each
 * test logs in or registers a user, builds a screen from the intent the previous one started, and
 * waits with AccountSteps.await for asynchronous loads before acting on their fields. issueList
 * opens the issue list with its first page already fetched and bundled, the way the second test
 * builds it by hand.
 */
package cn.lansatia.hichat.ui.sexappearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.SexAppearanceApi;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.pointsmall.ArticleProductsActivity;
import cn.lansatia.hichat.ui.TopicTestUser;
import cn.lansatia.hichat.ui.me.NewUser;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	@Test
	public void listDetailFollowAndComment() throws Exception {
		TopicTestUser.login("13800000001");
		ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
		// Article kinds load asynchronously; the first one named is the first tab.
		AccountSteps.await(() -> list.articleKinds.size() > 0);
		assertEquals("生活", list.articleKinds.get(0).getName());
		// Each pager child is a ListView; child 0 belongs to the first kind.
		ListView page = (ListView) ((ViewPager) list.findViewById(R.id.view_pager)).getChildAt(0);
		// Waits for more than one item so position 1 exists.
		AccountSteps.await(() -> page.getAdapter().getCount() > 1);
		// Builds row 1 from the adapter and clicks it; the click starts the detail screen.
		page.getAdapter().getView(1, null, page).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());

		ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, next).setup().get();
		// The bottom bar shows once the article has loaded, so article is set from here on.
		AccountSteps.await(() -> detail.bottomBar.getVisibility() == View.VISIBLE);
		long follows = detail.article.getFollowCount();
		detail.followLayout.performClick();
		// Following answers asynchronously; getFollow turns TRUE when done, and the count must
		// have grown by exactly one.
		AccountSteps.await(() -> Boolean.TRUE.equals(detail.article.getFollow()));
		assertEquals(follows + 1, (long) detail.article.getFollowCount());
		detail.findViewById(R.id.product_button).performClick();
		ArticleProductsActivity products = Robolectric.buildActivity(ArticleProductsActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		View grid = products.findViewById(R.id.product_list);
		// The product grid fills asynchronously; both product texts must be shown.
		AccountSteps.await(() -> NewUser.shows(grid, "无线连接，轻巧便携") && NewUser.shows(grid, "全天保温"));
		detail.findViewById(R.id.comment_layout).performClick();
		next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ArticleCommentsActivity.class.getName(), next.getComponent().getClassName());

		ArticleCommentsActivity comments = Robolectric.buildActivity(ArticleCommentsActivity.class, next).setup().get();
		comments.inputEdit.setText("写得真好");
		comments.sendButton.performClick();
		// A posted comment appears first in the list.
		AccountSteps.await(() -> comments.comments.size() > 0 && "写得真好".equals(comments.comments.get(0).getContent()));
	}

	@Test
	public void issueListDetailFollowAndComment() throws Exception {
		TopicTestUser.login("13800000002");
		// MainActivity's reveal opens the list with the first page that UserInfoTask fetched
		String firstPage = SexAppearanceApi.getSexAppearanceList(null);
		// The first page is placed in a bundle through TempDataBundle and passed under "bundle",
		// with IsNetAvailable true.
		Bundle bundle = new Bundle();
		TempDataBundle.putTemporary(bundle, firstPage);
		Intent open = new Intent().putExtra("bundle", bundle).putExtra("IsNetAvailable", true);
		SexAppearanceListActivity list = Robolectric.buildActivity(SexAppearanceListActivity.class, open).setup().get();
		AccountSteps.await(() -> list.entities.size() > 0);
		int i = 0;
		// Finds the first entity of type 2; with none the loop runs past the end and get throws.
		while (list.entities.get(i).getType() != 2) {
			i++;
		}
		View row = list.adapter.getView(i, null, list.listView);
		// The row's contextLayout opens the detail screen.
		row.findViewById(R.id.contextLayout).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(SexAppearanceDetailActivity.class.getName(), next.getComponent().getClassName());

		SexAppearanceDetailActivity detail = Robolectric.buildActivity(SexAppearanceDetailActivity.class, next).setup().get();
		String title = list.entities.get(i).getSexAppearanceArticle().getTitle();
		// The web view receives its page through loadDataWithBaseURL; the recorded data must
		// contain the entity's title.
		AccountSteps.await(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains(title));
		detail.findViewById(R.id.layout_concern).performClick();
		TextView follows = (TextView) detail.findViewById(R.id.count_concern);
		// Following is shown right after the tap: the count reads "1".
		assertEquals("1", follows.getText().toString());
		detail.findViewById(R.id.layout_comment).performClick();
		next = shadowOf(detail).getNextStartedActivity();
		assertEquals(SexAppearanceArticleCommentsActivity.class.getName(), next.getComponent().getClassName());

		SexAppearanceArticleCommentsActivity comments = Robolectric.buildActivity(SexAppearanceArticleCommentsActivity.class, next).setup().get();
		comments.inputEdit.setText("收藏了");
		comments.sendButton.performClick();
		AccountSteps.await(() -> comments.comments.size() > 0 && "收藏了".equals(comments.comments.get(0).getContent()));
	}

	/** The issue list, opened with its first page as MainActivity opens it. */
	private static SexAppearanceListActivity issueList() throws Exception {
		Bundle bundle = new Bundle();
		// Same bundling as issueListDetailFollowAndComment, without IsNetAvailable.
		TempDataBundle.putTemporary(bundle, SexAppearanceApi.getSexAppearanceList(null));
		SexAppearanceListActivity list = Robolectric.buildActivity(SexAppearanceListActivity.class,
				new Intent().putExtra("bundle", bundle)).setup().get();
		AccountSteps.await(() -> list.entities.size() > 0);
		return list;
	}

	@Test
	public void aRecycledRowOfAnotherUsersCommentOffersNoDelete() throws Exception {
		NewUser.register();
		SexAppearanceListActivity list = issueList();
		// findFirst().get() throws when the first page holds no type 2 entity.
		SexAppearanceEntity article = list.entities.stream().filter(e -> e.getType() == 2).findFirst().get();
		// A comment under user id "10001", which is not the user just registered.
		SexAppearanceApi.submitArticleComment(String.valueOf(article.getSexAppearanceArticle().getId()), "10001", "路过看看");
		SexAppearanceArticleCommentsActivity comments = Robolectric.buildActivity(SexAppearanceArticleCommentsActivity.class,
				new Intent().putExtra("sexAppearanceEntity", article)).setup().get();
		// The other user's comment is loaded before posting mine.
		AccountSteps.await(() -> comments.comments.size() > 0);
		comments.inputEdit.setText("我的评论");
		comments.sendButton.performClick();
		// Mine is now first, so the other user's comment follows it.
		AccountSteps.await(() -> "我的评论".equals(comments.comments.get(0).getContent()));
		// Header rows come before comment rows in the list's child positions.
		int first = comments.commentList.getHeaderViewsCount();
		AccountSteps.await(() -> comments.commentList.getChildCount() > first);
		// the row of my comment is reused for the other user's comment (as on a scroll)
		View row = comments.commentList.getAdapter().getView(first + 1, comments.commentList.getChildAt(first), comments.commentList);
		// The latest dialog before the long press; a new one after it would mean a sheet opened.
		Dialog before = ShadowDialog.getLatestDialog();
		row.performLongClick();
		assertSame("a sheet opened on the long press", before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void featuredTopicCommentIsPostedAndDeleted() throws Exception {
		NewUser.register();
		SexAppearanceListActivity list = issueList();
		int i = 0;
		// Finds the first type 1 entity, which opens through articleLayout instead of
		// contextLayout.
		while (list.entities.get(i).getType() != 1) {
			i++;
		}
		list.adapter.getView(i, null, list.listView).findViewById(R.id.articleLayout).performClick();
		SexAppearanceDetailActivity detail = Robolectric.buildActivity(SexAppearanceDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.layout_comment).performClick();
		SexAppearanceTopicCommentsActivity comments = Robolectric.buildActivity(SexAppearanceTopicCommentsActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		comments.inputEditText.setText("好话题");
		comments.sendButton.performClick();
		AccountSteps.await(() -> comments.comments.size() > 0 && "好话题".equals(comments.comments.get(0).getContent()));
		// Size with my comment included, for the deletion check.
		int count = comments.comments.size();

		int row = comments.commentList.getHeaderViewsCount();
		AccountSteps.await(() -> comments.commentList.getChildCount() > row);
		// The first row after the headers is my own new comment.
		comments.commentList.getChildAt(row).performLongClick();
		// Confirms deletion in the sheet the long press opened.
		NewUser.tapSheet("确定");
		// Deletion is asynchronous; the list ends one shorter.
		AccountSteps.await(() -> comments.comments.size() == count - 1);
	}
}
