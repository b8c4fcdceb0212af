/*
 * Point-mall product screen: a tab strip and view pager with one ProductListFragment per mall
 * category, plus a pop-up category grid. Creation first shows any categories from
 * MallCategoryCache. It then always queues MallCategoryTask, whose result comes back through
 * ProductsHandler and replaces the list via onCategoriesLoaded. The categories and fragments lists
 * are shared by reference with the pager adapter, so they are changed in place and the adapter is
 * then notified. The category grid is rebuilt from the current categories each time it opens. It
 * closes through a height animation plus a fade on the overlay.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.MallCategoryCache;
import cn.lansatia.hichat.common.handler.ProductsHandler;
import cn.lansatia.hichat.common.task.MallCategoryTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.entity.MallCategory;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.discover2.MallCategoryPagerAdapter;
import cn.lansatia.hichat.ui.discover2.ProductListFragment;
import cn.lansatia.hichat.ui.view.CustomViewGroup;
import cn.lansatia.hichat_lib.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ProductsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout emptyLayout;
    private LinearLayout contentLayout;
    private PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    private MallCategoryPagerAdapter pagerAdapter;
    /**
     * This list is handed to the pager adapter, so it must be changed in place and never
     * reassigned.
     */
    ArrayList<MallCategory> categories = new ArrayList<MallCategory>();
    /**
     * This list is also shared with the adapter. buildFragments clears and refills it.
     */
    private ArrayList<ProductListFragment> fragments = new ArrayList<ProductListFragment>();
    private ImageView openCategoryButton;
    private ImageView closeCategoryButton;
    LinearLayout categoryOverlay;
    CustomViewGroup categoryContainer;
    /**
     * The position of each view in this list equals the tag set on it in buildCategoryTabs.
     */
    List<TextView> categoryTabViews = new ArrayList<TextView>();
    private ValueAnimator collapseAnimator;
    ProductsHandler handler;
    private Dialog loadingDialog24;
    /**
     * Set to the pager's current item whenever the grid is rebuilt.
     */
    int selectedIndex;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_discover);
        // The handler must exist before MallCategoryTask is queued, because the task reports
        // through it.
        handler = new ProductsHandler(this);
        initScreen();
        // initScreen has already copied any cached categories in, so this list can be non-empty at
        // this point.
        if (categories.size() == 0) {
            showLoading();
        }else {
            updateEmptyView();
        }
        // Categories are always fetched again, even when the cache filled the screen.
        ThreadPool.execute(new MallCategoryTask(HiApplcation.getInstance().getCurrentUser().getId(), handler));
    }

    private void initScreen() {
        initTitle();
        initViews();
        initPager();
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.discover_productsArea);
        emptyLayout = (LinearLayout) findViewById(R.id.discover_emptyArea);
        emptyLayout.findViewById(R.id.retry_btn).setOnClickListener(new ProductsRefreshClickListener(this));
        categoryOverlay = (LinearLayout) findViewById(R.id.discover_categoryOverlay);
    }

    private void initPager() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.discover_tabStrip);
        viewPager = (ViewPager) findViewById(R.id.discover_pager);
        // The adapter holds these exact list objects, which is why later code refills them in
        // place.
        pagerAdapter = new MallCategoryPagerAdapter(super.getSupportFragmentManager(), fragments, categories);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        openCategoryButton = (ImageView) findViewById(R.id.discover_openCategoryButton);
        closeCategoryButton = (ImageView) findViewById(R.id.discover_closeCategoryButton);
        openCategoryButton.setOnClickListener(this);
        closeCategoryButton.setOnClickListener(this);
        categoryContainer = (CustomViewGroup) findViewById(R.id.discover_categoryContainer);
        // Runs after the adapter is attached, because buildFragments notifies the adapter and the
        // tab strip.
        loadData();
    }

    void loadData() {
        loadCategories();
        buildFragments();
    }

    /**
     * Only categories is cleared here; the fragments and the adapter are left unchanged.
     */
    final void resetData() {
        categories.clear();
    }

    private void loadCategories() {
        List<MallCategory> categoryList = MallCategoryCache.INSTANCE.getMallCategories();
        // A null or empty cache leaves categories unchanged.
        if (categoryList != null && categoryList.size() > 0) {
            categories.addAll(categoryList);
        }
    }

    private void buildCategoryTabs() {
        // The grid is rebuilt from scratch each time, so old views and tab references are dropped
        // first.
        categoryContainer.removeAllViews();
        categoryTabViews.clear();
        for (int i = 0; i < categories.size(); i++) {
            MallCategory mallCategory = categories.get(i);
            View view = getLayoutInflater().inflate(R.layout.inflate_discover_category_item, null);
            TextView button = (TextView) view.findViewById(R.id.discover_inflate_categoryNameText);
            button.setText(mallCategory.getName());
            // Only the tab at the pager's current page is marked selected. With three categories
            // on page 1, tab 1 is selected and selectedIndex becomes 1.
            if (i == viewPager.getCurrentItem()) {
                button.setSelected(true);
                selectedIndex = i;
            }
            // The tab's index is stored as its tag so the click listener can tell which category
            // was tapped.
            button.setTag(i);
            categoryTabViews.add(button);
            categoryContainer.addView(view);
            button.setOnClickListener(new ProductsTabClickListener(this));
        }
    }

    private void buildFragments() {
        fragments.clear();
        int categoryNum = categories.size();
        for (int i = 0; i < categoryNum; i++) {
            Bundle bundle = new Bundle();
            // Only the first category is flagged as selected here; the others keep whatever flag
            // they already had.
            if (i == 0) {
                categories.get(i).setSelected(true);
            }
            bundle.putSerializable("mallCategory", categories.get(i));
            ProductListFragment fragment = ProductListFragment.newInstance();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // The offscreen limit equals the category count, so every category page stays in memory
        // once it has been created.
        viewPager.setOffscreenPageLimit(categoryNum);
        tabStrip.notifyDataSetChanged();
    }

    private void initTitle () {
        showImageHeader(getString(R.string.common_point_gift_mall));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the queued messages and clearing the handler stops late task results from
        // reaching a destroyed screen.
        dismissLoadingDialog();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_openCategoryButton:
                // The layout params are reset to wrap content before the grid is shown, in case a
                // collapse left a fixed height on it.
                resetCategoryPanelLayout();
                buildCategoryTabs();
                categoryOverlay.setVisibility(View.VISIBLE);
                break;
            case R.id.discover_closeCategoryButton:
                getCollapseAnimator().start();
                break;
            // The discover_categoryOutside case only runs if that view is given this activity as
            // its listener. initPager registers only the open and close buttons.
            case R.id.discover_categoryOutside:
                getCollapseAnimator().start();
                break;
            default:
                break;
        }
    }

    private void resetCategoryPanelLayout() {
        categoryContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

     /**
      * The animator is built once, so it animates from the container height measured on the first
      * close, down to 0, over 300 ms, on every later use too.
      */
     final ValueAnimator getCollapseAnimator() {
        if (collapseAnimator == null) {
            collapseAnimator = ObjectAnimator.ofInt(categoryContainer.getHeight(), 0);
            collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            collapseAnimator.setRepeatCount(0);
            collapseAnimator.setDuration(300);
            collapseAnimator.addUpdateListener(new ProductsHeightUpdateListener(this));
            collapseAnimator.addListener(new ProductsAnimatorEndListener(this));
        }
        return collapseAnimator;
    }

    /**
     * The overlay fades from fully opaque to transparent over 200 ms. The listener attached after
     * setAnimation reacts when the fade ends.
     */
    final void hideCategoryOverlay() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setStartOffset(0);
        categoryOverlay.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new ProductsTabAnimationListener(this));
    }

    final void showLoading() {
        // The dialog is created once and reused on later calls.
        if (loadingDialog24 == null) {
            loadingDialog24 = DialogUtil.createDismissLoadingDialog(ProductsActivity.this, getString(R.string.alert_loading),
                    new ProductsCallback(this));
        }
        loadingDialog24.show();
    }

    public void dismissLoadingDialog() {
        DialogUtil.dismissDialog(loadingDialog24);
    }

    /**
     * A null or empty result is ignored, so whatever the cache supplied stays on screen.
     */
    public void onCategoriesLoaded(List<MallCategory> categoryList) {
        if (categoryList != null && categoryList.size() > 0) {
            // The list is replaced in place, then the tabs and fragments are rebuilt from the new
            // contents.
            categories.clear();
            categories.addAll(categoryList);
            buildCategoryTabs();
            buildFragments();
        }
    }

    public void updateEmptyView() {
        // An empty category list swaps the product area for the empty view with its retry button.
        if (categories == null || categories.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
