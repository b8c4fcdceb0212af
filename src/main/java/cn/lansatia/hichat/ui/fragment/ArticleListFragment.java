package cn.lansatia.hichat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.common.entity.ArticleKind;
import cn.lansatia.hichat.common.handler.ArticleListFragmentHandler;
import cn.lansatia.hichat.common.task.ArticleListTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.CircleArticleAdapter;
import cn.lansatia.hichat.ui.base.BaseFragment;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the articles of one ArticleKind, read from the "articleKind" argument.
 */
public class ArticleListFragment extends BaseFragment implements PullCallback {
	private XListView listView;
	private ArticleKind articleKind;
	private boolean initialized = false;

	private List<Article> articles = new ArrayList<Article>();
	private CircleArticleAdapter adapter;
	private ArticleListFragmentHandler handler = new ArticleListFragmentHandler(this);

	public static ArticleListFragment newInstance() {
		return new ArticleListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		articleKind = bundle != null ? (ArticleKind) bundle.getSerializable("articleKind") : null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A page that becomes visible with an empty list loads itself once its list exists.
		if (isVisibleToUser && initialized && articles.size() == 0) {
			listView.startRefresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new XListView(getActivity());
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAutoLoad(true, 3);
		listView.setDividerHeight(0);
		adapter = new CircleArticleAdapter(getActivity(), articles, screenWidth);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Only the selected kind loads at creation; the others wait until they become visible.
		if (!initialized) {
			initialized = true;
			if (articleKind != null && articleKind.isSelected()) {
				listView.startRefresh();
			}
		}
		return listView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onRefreshStart() {
		listView.setAutoLoad(true, 3);
		ThreadPool.execute(new ArticleListTask(handler, HiApplcation.getInstance().getCurrentUser().getId(),
				articleKind != null ? articleKind.getId() : null, null, null, true, 20));
	}

	@Override
	public void onRefreshEnd() {
	}

	/**
	 * The next page starts after the last article shown.
	 */
	@Override
	public void onLoadStart() {
		Long lastId = articles.size() > 0 ? articles.get(articles.size() - 1).getId() : null;
		ThreadPool.execute(new ArticleListTask(handler, HiApplcation.getInstance().getCurrentUser().getId(),
				articleKind != null ? articleKind.getId() : null, null, lastId, false, 20));
	}

	@Override
	public void onLoadEnd() {
	}

	/**
	 * A fresh page replaces the list and any other page is appended; an empty follow-up page turns
	 * auto-load off.
	 */
	public void updateArticles(boolean fresh, boolean hasValue, List<Article> list) {
		if (fresh) {
			articles.clear();
		}
		if (hasValue && list != null && list.size() > 0) {
			articles.addAll(list);
		}
		if (!hasValue && !fresh) {
			listView.setAutoLoad(false, 3);
		}
	}

	/**
	 * Redraws the rows, then stops both spinners.
	 */
	public void refreshList() {
		if (listView != null) {
			adapter.notifyDataSetChanged();
			listView.stopRefresh();
			listView.resetFooterState();
		}
	}

	public void showLoadMoreError() {
		showEmptyView(R.layout.footer_not_network, R.string.get_data_failed);
	}

	public void showRefreshError() {
		showEmptyView(R.layout.footer_error, R.string.refresh_failed);
	}

	/**
	 * With nothing listed, a full-height footer fills the list, or a toast appears if it cannot be
	 * added. With rows shown, any footer is removed instead.
	 */
	private void showEmptyView(int layout, int message) {
		if (listView == null) {
			return;
		}
		if (articles.size() == 0) {
			if (!listView.setFooterLayoutWithHeight(layout, listView.getHeight())) {
				ToastUtil.INSTANCE.showToast(getString(message));
			}
		} else {
			listView.removeCustomFooter();
		}
	}
}
