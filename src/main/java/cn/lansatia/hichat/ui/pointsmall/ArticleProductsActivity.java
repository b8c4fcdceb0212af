/*
 * Lists the products linked to one article, chosen by the "articleId" intent extra, in a
 * pull-to-refresh XPinterestListView whose adapter wraps the products list. ProductsListListener
 * and ProductsLayoutListener receive this activity. updateProducts edits the list without
 * notifying the adapter, and refreshList then redraws and ends the refresh and load states.
 * Failures are shown as a header sized to the list when it is empty.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.ListHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.ui.adapter.ProductAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XPinterestListView;

import java.util.ArrayList;
import java.util.List;

public class ArticleProductsActivity extends BaseActivity {
    XPinterestListView listView;

    ListHandler handler;
    Long articleId;
    private ProductAdapter adapter;
    List<Product> products = new ArrayList<Product>();
    boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_article_products);
        // Because getLongExtra returns a primitive, articleId is never null. An absent extra
        // yields -1, and ActivityStack is asked to finish the activity.
        articleId = getIntent().getLongExtra("articleId", -1L);
        if (articleId == null || articleId == -1L) {
            ActivityStack.getInstance().finishActivity(this);
        }
        handler = new ListHandler(this);
        initView();
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ProductsLayoutListener(this));
    }

    private void initView() {
        setTitleText(getString(R.string.product_title));
        listView = (XPinterestListView) findViewById(R.id.product_list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.enableAutoLoad(true, 3);
        listView.setFootViewMargin(DensityUtil.dpToPx(50.0F));
        listView.setDividerHeight(0);
        // ProductAdapter is given the same products list that updateProducts mutates.
        adapter = new ProductAdapter(this, products);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setXListViewListener(new ProductsListListener(this));
        listView.setSelection(0);
    }

    public void refreshList() {
        listView.requestLayout();
        adapter.notifyDataSetChanged();
        finishLoading();
    }

    private void finishLoading() {
        if (listView != null) {
            listView.stopRefresh();
            listView.onLoadComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued handler messages before nulling the handler keeps them from running
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        if (products != null) {
            products.clear();
        }
        handler = null;
    }

    /**
     * Traced cases: fresh=true clears the list first. hasValue with a null or empty list appends
     * nothing. A non-fresh call with hasValue=false disables auto-load, ending automatic paging. A
     * later refreshList call makes the changes visible.
     */
    public void updateProducts(boolean fresh, boolean hasValue, List<Product> products) {
        if (fresh) {
            this.products.clear();
        }
        if (hasValue && products != null && products.size() > 0) {
            this.products.addAll(products);
        }
        if (!hasValue && !fresh) {
            listView.enableAutoLoad(false, 3);
        }
    }

    public void showLoadMoreError() {
        // When the list is empty, footer_not_more_data is set as a header filling the list height,
        // with a toast only if setHeaderLayout returns false. Otherwise the header is removed
        // silently.
        if (products == null || products.size() == 0) {
            boolean added = listView.setHeaderLayout(R.layout.footer_not_more_data, listView.getHeight());
            if (!added) ToastUtil.INSTANCE.showToast(getString(R.string.get_data_failed));
        } else {
            listView.removeHeaderLayout();
        }
    }

    public void showRefreshError() {
        // Mirrors showLoadMoreError, using the error layout and the refresh_failed text.
        if (products == null || products.size() == 0) {
            boolean added = listView.setHeaderLayout(R.layout.footer_error, listView.getHeight());
            if (!added) ToastUtil.INSTANCE.showToast(getString(R.string.refresh_failed));
        } else {
            listView.removeHeaderLayout();
        }
    }
}
