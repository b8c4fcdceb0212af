/*
 * Shows the articles of one circle, chosen by the "circleId" and "circleName" intent extras, in a
 * pull-to-refresh XListView whose adapter is built over the articles list. ArticlesListListener
 * and ArticlesLayoutListener are handed this activity. updateArticles only edits the list.
 * refreshList is the step that notifies the adapter and ends the refresh and footer states, so
 * edited data appears only after it or another adapter notification runs. The two error methods
 * either fill an empty list with a full-height footer or drop a custom footer.
 */
package cn.lansatia.hichat.ui.circle;

import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.UiHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.ui.adapter.CircleArticleAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class CircleArticlesActivity extends BaseActivity {
    XListView listView;

    UiHandler handler;
    Long circleId;
    private CircleArticleAdapter adapter;
    List<Article> articles = new ArrayList<Article>();
    boolean loaded;
    private String circleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_circle_articles);
        // getLongExtra returns a primitive long, so the boxed circleId is never null here. A
        // missing extra gives the -1 default, which asks ActivityStack to finish this activity.
        circleId = getIntent().getLongExtra("circleId", -1L);
        circleName = getIntent().getStringExtra("circleName");
        if (circleId == null || circleId == -1L) {
            ActivityStack.getInstance().finishActivity(this);
        }
        handler = new UiHandler(this);
        initView();
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ArticlesLayoutListener(this));
    }

    private void initView() {
        // For example, circleName "Tea" gives "Tea·" followed by the circle_articles string, while
        // a null or empty name gives the circle_articles string alone.
        String title = StringUtils.isNotEmpty(circleName) ? circleName + "·" + getString(R.string.circle_articles) : getString(R.string.circle_articles);
        setTitleText(title + "");
        listView = (XListView) findViewById(R.id.xlistView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAutoLoad(true, 3);
        listView.setFootViewMargin(DensityUtil.dpToPx(50.0F));
        listView.setDividerHeight(0);
        // The adapter gets the same articles list instance that updateArticles clears and fills.
        adapter = new CircleArticleAdapter(this, articles, screenWidth);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setXListViewListener(new ArticlesListListener(this));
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
            listView.resetFooterState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped before the handler is nulled, so queued work does not reach
        // the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (articles != null) {
            articles.clear();
        }
        handler = null;
    }

    /**
     * Traced cases: fresh=true empties the list first. hasValue with a null or empty list appends
     * nothing. fresh=false with hasValue=false turns auto-load off, so no further pages are
     * requested automatically. The adapter is not notified here.
     */
    public void updateArticles(boolean fresh, boolean hasValue, List<Article> articles) {
        if (fresh) {
            this.articles.clear();
        }
        if (hasValue && articles != null && articles.size() > 0) {
            this.articles.addAll(articles);
        }
        if (!hasValue && !fresh) {
            listView.setAutoLoad(false, 3);
        }
    }

    public void showLoadMoreError() {
        // With no articles, the failure is shown as a footer as tall as the list, and a toast is
        // used only when setFooterLayoutWithHeight reports false. With articles present, any
        // custom footer is removed and no toast is shown.
        if (articles == null || articles.size() == 0) {
            boolean added = listView.setFooterLayoutWithHeight(R.layout.footer_not_network, listView.getHeight());
            if (!added) ToastUtil.INSTANCE.showToast(getString(R.string.get_data_failed));
        } else {
            listView.removeCustomFooter();
        }
    }

    public void showRefreshError() {
        // Same pattern as showLoadMoreError, but with the generic error footer and the
        // refresh_failed message.
        if (articles == null || articles.size() == 0) {
            boolean added = listView.setFooterLayoutWithHeight(R.layout.footer_error, listView.getHeight());
            if (!added) ToastUtil.INSTANCE.showToast(getString(R.string.refresh_failed));
        } else {
            listView.removeCustomFooter();
        }
    }
}
