/*
 * Click handler for the attribute chips in the product detail popup. Each chip's tag is an index
 * that points into both product.getAttributes() and activity.attributeViews. A click on a
 * different chip swaps the picture, the selection highlight, the price, the count and the
 * description to that attribute. It then records the new index and refreshes the count buttons.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.ProductAttribute;

import com.nostra13.universalimageloader.core.ImageLoader;

class ProductDetailAttributeClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailAttributeClickListener(ProductDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; a missing tag or any other type throws.
        int i = ((Integer)view.getTag()).intValue();
        // Tapping the chip that is already selected changes nothing.
        if (activity.selectedIndex != i) {
            // The image URL is the application token, then the attribute's picture, then a fixed
            // suffix. If the attribute has no picture, the product's default picture is used
            // instead.
            if (StringUtils.isNotEmpty(((ProductAttribute)activity.product.getAttributes().get(i)).getPic()))
            	ImageLoader.getInstance().displayImage((new StringBuilder()).append(HiApplcation.getInstance().getToken()).append(((ProductAttribute)activity.product.getAttributes().get(i)).getPic()).append("@!100-100").toString(), activity.pictureView, activity.imageOptions);
            else
            	ImageLoader.getInstance().displayImage((new StringBuilder()).append(HiApplcation.getInstance().getToken()).append(activity.product.getDefaultPic()).append("@!100-100").toString(), activity.pictureView, activity.imageOptions);
            ((TextView)activity.attributeViews.get(i)).setSelected(true);
            ((TextView)activity.attributeViews.get(activity.selectedIndex)).setSelected(false);
            // The price text is a fixed prefix character followed by the attribute price.
            activity.priceText.setText((new StringBuilder()).append("\uFFE5").append(((ProductAttribute)activity.product.getAttributes().get(i)).getPrice()).toString());
            activity.countText.setText((new StringBuilder()).append("").append(((ProductAttribute)activity.product.getAttributes().get(i)).getCount()).toString());
            // A null or empty description clears the text rather than keeping the previous
            // attribute's description.
            activity.descText.setText(StringUtils.isNotEmpty(((ProductAttribute)activity.product.getAttributes().get(i)).getDesc()) ? ((ProductAttribute)activity.product.getAttributes().get(i)).getDesc() : "");
            // The index is updated only after the old chip has been deselected through
            // selectedIndex, so this order matters.
            activity.selectedIndex = i;
            // The count buttons are refreshed after the index change so they reflect the new
            // attribute.
            activity.updateCountButtons();
        }
    }
}
