/*
 * Lists articles with one pager tab and one ArticleListFragment per ArticleKind. onCreate builds
 * the views, fills the kinds from ArticleKindCache, shows a loading dialog when none are cached,
 * then runs ArticleKindTask on the thread pool with an ArticleListHandler. setKinds replaces the
 * kinds and rebuilds both the tag menu and the pages. updateEmptyState switches between the
 * content and empty layouts and closes the loading dialog. The kind and fragment lists are the
 * same objects handed to ArticlePagerAdapter, so they are changed in place and then followed by
 * notifyDataSetChanged.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.cache.ArticleKindCache;
import cn.lansatia.hichat.common.handler.ArticleListHandler;
import cn.lansatia.hichat.common.task.ArticleKindTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.UserIdUtils;
import cn.lansatia.hichat.common.entity.ArticleKind;
import cn.lansatia.hichat.ui.adapter.ArticlePagerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.fragment.ArticleListFragment;
import cn.lansatia.hichat.ui.view.CustomViewGroup;
import cn.lansatia.hichat_lib.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity {

	ArticleListHandler presenter;

	ViewPager viewPager;

	private List<ArticleListFragment> fragments = new ArrayList<ArticleListFragment>();

	private LinearLayout contentLayout;
	private LinearLayout emptyLayout;

	private Dialog loadingDialog;

	/**
	 * Changed only in place (clear, then addAll) so the list object given to the pager adapter
	 * stays the same.
	 */
	List<ArticleKind> articleKinds = new ArrayList<ArticleKind>();

	private PagerSlidingTabStrip tabStrip;

	private ImageView leftArrow;
	private ImageView rightArrow;
	/**
	 * Index of the tag that rebuildTabMenu marked selected, matching the pager's current item at
	 * that time.
	 */
	int currentIndex;
	List<TextView> tabViews = new ArrayList<TextView>();
	private View overlayView;
	CustomViewGroup tabMenu;
	private ArticlePagerAdapter pagerAdapter;
	
	boolean expanded = false;
	
	LinearLayout filterLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		presenter = new ArticleListHandler(this);
		initViews();
		// initViews has already filled the kinds from the cache. The task below refreshes them
		// either way.
		if (articleKinds == null || articleKinds.size() == 0) {
			showLoading();
		} else {
			updateEmptyState();
		}
		ThreadPool.execute(new ArticleKindTask(presenter,
				UserIdUtils.toLong(HiApplcation.getInstance().getCurrentUser().getId())));
	}

	private void initViews() {
		initToolbar();
		initEmptyViews();
		initPager();
	}

	private void initToolbar() {
		setTitleText("色相");
	}

	private void initEmptyViews() {
		contentLayout = (LinearLayout) findViewById(R.id.article_content_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		View refreshButton = (View) emptyLayout.findViewById(R.id.refresh_view);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
	}

	private void initPager() {
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), fragments, articleKinds);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		leftArrow = (ImageView) findViewById(R.id.left_arrow);
		rightArrow = (ImageView) findViewById(R.id.right_arrow);
		leftArrow.setOnClickListener(new LeftArrowClickListener(this));
		rightArrow.setOnClickListener(new RightArrowClickListener(this));
		
		tabMenu = (CustomViewGroup) findViewById(R.id.tab_menu);
		overlayView = findViewById(R.id.overlay_view);
		overlayView.setOnClickListener(new OverlayClickListener(this));
		loadKinds();
	}

	/**
	 * Reads the cache first and then builds the pages, so cached kinds show as tabs before the
	 * task finishes.
	 */
	private void loadKinds() {
		fetchKinds();
		rebuildPages();
	}

	private void fetchKinds() {
		List<ArticleKind> cachedKinds = ArticleKindCache.INSTANCE.getArticleKinds();
		// A missing or empty cache leaves the current list untouched.
		if (cachedKinds != null && cachedKinds.size() > 0) {
			articleKinds.clear();
			articleKinds.addAll(cachedKinds);
		}
	}

	/**
	 * Marks only the first kind as selected, and each fragment gets its kind under "articleKind".
	 * The offscreen limit equals the kind count so every page stays alive; ViewPager raises any
	 * value below 1, such as 0 for an empty list, to 1.
	 */
	private void rebuildPages() {
		fragments.clear();
		int size = articleKinds.size();
		for (int i = 0; i < size; i++) {
			Bundle bundle = new Bundle();
			if (i == 0) {
				articleKinds.get(i).setSelected(true);
			}
			bundle.putSerializable("articleKind", articleKinds.get(i));
			ArticleListFragment fragment = ArticleListFragment.newInstance();
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		
		pagerAdapter.notifyDataSetChanged();
		viewPager.setOffscreenPageLimit(size);
		tabStrip.notifyDataSetChanged();
	}

	/**
	 * Builds the dialog once and reuses it; its cancel listener receives this activity.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = DialogUtil.createDismissLoadingDialog(this,
					getString(R.string.loading_data), new LoadingCancelListener(this));
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		DialogUtil.dismissDialog(loadingDialog);
	}

	/**
	 * kinds must be non-null. The tag menu is rebuilt before the pages and marks the tag at the
	 * pager's current item. For example, with 3 kinds and page 1 current, tag 1 is selected and
	 * currentIndex becomes 1.
	 */
	public void setKinds(List<ArticleKind> kinds) {
		if (articleKinds != null) {
			articleKinds.clear();
			articleKinds.addAll(kinds);
			rebuildTabMenu();
			rebuildPages();
		}
	}

	/**
	 * Closes the loading dialog in both cases. An empty kind list shows the empty layout with its
	 * refresh button.
	 */
	public void updateEmptyState() {
		if (articleKinds != null && articleKinds.size() > 0) {
			contentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		dismissLoading();
	}

	/**
	 * Restores full width and wrap-content height, undoing any fixed height set on the menu.
	 */
	final void resetMenuLayout() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tabMenu.setLayoutParams(params);
	}

	/**
	 * Stores each tag's list index as its view tag for TagClickListener. The selected state and
	 * currentIndex follow the pager's current item.
	 */
	final void rebuildTabMenu() {
		tabMenu.removeAllViews();
		tabViews.clear();
		for (int i = 0; i < articleKinds.size(); i++) {
			ArticleKind item = articleKinds.get(i);
			View painterItemView = getLayoutInflater().inflate(
					R.layout.general_tag_item_layout, null);
			TextView tagNameView = (TextView) painterItemView.findViewById(R.id.tag_name);
			tagNameView.setText(item.getName());
			if (i == viewPager.getCurrentItem()) {
				tagNameView.setSelected(true);
				currentIndex = i;
			}
			tagNameView.setTag(i);
			tabViews.add(tagNameView);
			tabMenu.addView(painterItemView);
			tagNameView.setOnClickListener(new TagClickListener(this));
		}
	}

	private ValueAnimator tabAnimator;

	/**
	 * Built once, with tabMenu's height at the first call as the start value. For example, 240 px
	 * animates down to 0 over 300 ms, and later calls reuse that same height. The update and end
	 * listeners receive this activity.
	 */
	final ValueAnimator getMenuAnimator() {
		if (tabAnimator == null) {
			tabAnimator = ObjectAnimator.ofInt(new int[] {
					tabMenu.getHeight(), 0 });
			tabAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			tabAnimator.setRepeatCount(0);
			tabAnimator.setDuration(300);
			tabAnimator.addUpdateListener(new MenuAnimatorUpdateListener(this));
			tabAnimator.addListener(new MenuAnimatorListener(this));
		}
		return tabAnimator;
	}
	
	/**
	 * setAnimation only attaches the 200 ms fade, which runs when the layout is next drawn. The
	 * listener is attached afterwards, before the fade begins.
	 */
	final void fadeOutFilter() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
		alphaAnimation.setDuration(200);
		alphaAnimation.setStartOffset(0);
		filterLayout.setAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new FilterFadeOutListener(this));
	}
}
