/*
 * Retries loading the products screen on click. It shows the loading state and fetches the current
 * user's mall categories on the thread pool, with the result delivered to the activity's handler.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.MallCategoryTask;
import cn.lansatia.hichat.common.util.ThreadPool;

class ProductsRefreshClickListener implements View.OnClickListener {

    final ProductsActivity activity;

    ProductsRefreshClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        ThreadPool.execute(new MallCategoryTask(
                HiApplcation.getInstance().getCurrentUser().getId(), activity.handler));
    }
}
