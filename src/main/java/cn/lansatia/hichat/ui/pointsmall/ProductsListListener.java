/*
 * Turns the product grid's pull callbacks into ArticleProductListTask runs on the thread pool,
 * with results posted to the activity's handler. A page load passes the id of the last product
 * shown as a cursor and false. A refresh passes no cursor and true. Both ask for 10 items for the
 * current user and the activity's article.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.ArticleProductListTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.XPinterestListener;

class ProductsListListener implements XPinterestListener {

    final ArticleProductsActivity activity;

    ProductsListListener(ArticleProductsActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the 10 products after the last one shown; an empty grid sends no cursor.
     */
    @Override
    public void onLoadStart() {
        // Example: with 10 products shown, the cursor is the tenth product's id.
        Long lastId = activity.products.size() > 0 ? activity.products.get(activity.products.size() - 1).getId() : null;
        ThreadPool.execute(new ArticleProductListTask(activity.handler, HiApplcation.getInstance().getCurrentUser().getId(),
                activity.articleId, lastId, false, 10));
    }

    /**
     * A refresh starts over from the first page.
     */
    @Override
    public void onLoadEnd() {
        ThreadPool.execute(new ArticleProductListTask(activity.handler, HiApplcation.getInstance().getCurrentUser().getId(),
                activity.articleId, null, true, 10));
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onReset() {
        // Called when the grid gives up waiting for a load, which shows a timeout toast.
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.product_load_timeout));
    }
}
