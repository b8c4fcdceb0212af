/*
 * Buy-button handler in the product detail popup. It closes the attribute popup and builds the
 * intent for the order info screen with the product and the selected attribute. When the user's
 * points and balance are both non-negative, it starts that screen at once. Otherwise it shows a
 * loading dialog and queues a WALLET load through the activity's requestHelper instead.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.LoadType;
import cn.lansatia.hichat.common.task.ProductTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ThreadPool;

import java.io.Serializable;

class ProductDetailBuyClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailBuyClickListener(ProductDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleAttributePopup();
        // The intent is stored in an activity field, so it still exists after this method returns
        // on the branch that does not start it.
        activity.intent = new Intent(activity, ProductSubmitOrderInfoActivity.class);
        activity.intent.putExtra("product", activity.product);
        // selectedIndex must be a valid index into the attributes list, or get throws.
        activity.intent.putExtra("productAttribute", (Serializable)activity.product.getAttributes().get(activity.selectedIndex));
        // Both values are converted to int before the check. For example, points 0 with a balance
        // of 0.5 passes and opens the screen, while either value below zero leads to the wallet
        // load instead.
        if (ParseUtil.integerToInt(HiApplcation.getInstance().getCurrentUser().getPoints()) >= 0 && ParseUtil.doubleToInt(HiApplcation.getInstance().getCurrentUser().getCrtAmout()) >= 0)
            activity.startActivity(activity.intent);
        else
        {
            activity.dialog = DialogUtil.createDismissLoadingDialog(activity, "", null);
            activity.dialog.show();
            ThreadPool.execute(new ProductTask(activity.requestHelper, LoadType.WALLET));
        }
    }
}
