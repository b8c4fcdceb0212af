/*
 * Opens ArticleDetailActivity for a tapped article row, building and starting the Intent with the
 * adapter's context.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.ui.sexappearance.ArticleDetailActivity;

/**
 * Opens the tapped article; the detail screen fetches it again by its id.
 */
class CircleArticleClickListener implements View.OnClickListener {
    final CircleArticleAdapter adapter;
    final Article article;

    CircleArticleClickListener(CircleArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ArticleDetailActivity.class);
        // TYPE_ENTITY goes with the whole Article under "article"; putExtra accepts it only
        // because Article is Serializable or Parcelable.
        intent.putExtra("type", ArticleDetailActivity.TYPE_ENTITY);
        intent.putExtra("article", article);
        adapter.context.startActivity(intent);
    }
}
