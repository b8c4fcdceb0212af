/*
 * Opens the product list for the article shown on the detail screen. The article id goes into the
 * intent under the key articleId.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.pointsmall.ArticleProductsActivity;

class ProductClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	ProductClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the products the article recommends.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ArticleProductsActivity.class);
		// activity.article must be set before the first click, since getId is called on it.
		intent.putExtra("articleId", activity.article.getId());
		activity.startActivity(intent);
	}
}
