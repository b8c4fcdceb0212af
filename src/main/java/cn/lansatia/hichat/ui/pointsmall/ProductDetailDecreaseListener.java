/*
 * Minus-button handler in the product detail popup. It lowers the selected attribute's count by
 * one but never below 1, and it refreshes the count buttons after every click.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.ProductAttribute;

class ProductDetailDecreaseListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailDecreaseListener(ProductDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The count must not be null, or intValue throws.
        int i = -1 + ((ProductAttribute)activity.product.getAttributes().get(activity.selectedIndex)).getCount().intValue();
        // A count of 1 gives i = 0, so the count stays 1 and a toast is shown instead.
        if (i > 0) {
            ((ProductAttribute)activity.product.getAttributes().get(activity.selectedIndex)).setCount(Integer.valueOf(i));
            activity.countText.setText((new StringBuilder())
        		.append(i).append("").toString());
        } else
        {
            ToastUtil.INSTANCE.showToast("\u6700\u5C11\u8D2D\u4E701\u4E2A");
        }
        // This runs on both branches so the buttons also match when nothing changed.
        activity.updateCountButtons();
    }
}
