/*
 * Plus-button handler in the product detail popup. It raises the selected attribute's count by
 * one, up to both the product's buy limit and the attribute's stock. On a rejection it shows a
 * toast, except when the stock is null. The count buttons are refreshed after every click.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.ProductAttribute;

class ProductDetailIncreaseListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailIncreaseListener(ProductDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = 1 + ((ProductAttribute)activity.product.getAttributes().get(activity.selectedIndex)).getCount().intValue();
        // The increase is rejected when a buy limit exists and would be exceeded, or when stock is
        // null, or when stock would be exceeded. For example, with stock 5, limit 3 and count 3, i
        // is 4, which is over the limit but not over the stock, so this branch is taken.
        if (activity.product.getBuyLimit() != null && i > activity.product.getBuyLimit().intValue() || ((ProductAttribute)activity.product.getAttributes().get(activity.selectedIndex)).getStock() == null || i > ((ProductAttribute)activity.product.getAttributes().get(activity.selectedIndex)).getStock().intValue())
        {
            // The stock toast is checked first, so it wins when both limits are exceeded. Null
            // stock matches neither inner test, so the click is rejected with no toast.
            if (((ProductAttribute)activity.product.getAttributes().get(activity.selectedIndex)).getStock() != null && i > ((ProductAttribute)activity.product.getAttributes().get(activity.selectedIndex)).getStock().intValue())
            {
                ToastUtil.INSTANCE.showToast("\u6CA1\u6709\u66F4\u591A\u7684\u5E93\u5B58\u4E86");
            } else
            if (activity.product.getBuyLimit() != null && i > activity.product.getBuyLimit().intValue())
                ToastUtil.INSTANCE.showToast((new StringBuilder()).append("\u8BE5\u5546\u54C1\u6700\u591A\u8D2D\u4E70").append(activity.product.getBuyLimit()).append("\u4E2A").toString());
        } else
        {
            ((ProductAttribute)activity.product.getAttributes().get(activity.selectedIndex)).setCount(Integer.valueOf(i));
            // The new count is written to the attribute before the text, so both stay in step.
            activity.countText.setText((new StringBuilder()).append("").append(i).toString());
        }
        activity.updateCountButtons();
    }
}
