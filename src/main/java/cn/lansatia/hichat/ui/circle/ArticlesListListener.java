package cn.lansatia.hichat.ui.circle;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.ArticleListTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class ArticlesListListener implements PullCallback {

    final CircleArticlesActivity hostActivity;

    ArticlesListListener(CircleArticlesActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * A refresh turns auto-load back on and asks for the first 20 articles of the circle.
     */
    @Override
    public void onRefreshStart() {
        this.hostActivity.listView.setAutoLoad(true, 3);
        ThreadPool.execute(new ArticleListTask(hostActivity.handler, HiApplcation.getInstance().getCurrentUser().getId(),
                null, hostActivity.circleId, null, true, 20));
    }

    @Override
    public void onRefreshEnd() {
    }

    /**
     * The next page starts after the last article shown; an empty list sends no cursor.
     */
    @Override
    public void onLoadStart() {
        Long lastId = hostActivity.articles.size() > 0 ? hostActivity.articles.get(hostActivity.articles.size() - 1).getId() : null;
        ThreadPool.execute(new ArticleListTask(hostActivity.handler, HiApplcation.getInstance().getCurrentUser().getId(),
                null, hostActivity.circleId, lastId, false, 20));
    }

    @Override
    public void onLoadEnd() {
    }
}
