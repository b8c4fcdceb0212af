/*
 * Applies ArticleListTask replies to ArticleListFragment on the handler's thread. A message is
 * ignored once the fragment is collected, detached or its activity is finishing. Past that guard,
 * each branch updates the fragment's data or error view, and refreshList runs afterwards in every
 * case.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.fragment.ArticleListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handler for ArticleListFragment. Code 1 carries a page of articles from ArticleListTask and
 * code 2 reports that the device is offline.
 */
public class ArticleListFragmentHandler extends Handler {

	private WeakReference<ArticleListFragment> fragmentRef;

	public ArticleListFragmentHandler(ArticleListFragment fragment) {
		this.fragmentRef = new WeakReference<ArticleListFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ArticleListFragment fragment = fragmentRef.get();
		// The activity is checked separately because a fragment can outlive its attachment, and
		// getActivity returns null once it is detached.
		if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		Bundle bundle = msg.getData();
		if (msg.what == 1 && bundle.getInt("resultType") == ApiResultCode.Success.getCode()) {
			boolean hasResult = bundle.getBoolean("hasResult", false);
			fragment.updateArticles(bundle.getBoolean("fresh"), hasResult,
					hasResult ? (List<Article>) TempDataBundle.getTemporary(bundle, "articles") : null);
		} else if (msg.what == 1) {
			// This is a what 1 reply whose resultType is not success. The dialog's return value is
			// not used, and the refresh error is always shown after it.
			ResponseStateUtil.handleResultDialog(bundle, fragment.getActivity());
			fragment.showRefreshError();
		} else {
			// Any code other than 1 lands here, so what 2 shows the load-more error rather than
			// the refresh error.
			fragment.showLoadMoreError();
		}
		fragment.refreshList();
	}
}
