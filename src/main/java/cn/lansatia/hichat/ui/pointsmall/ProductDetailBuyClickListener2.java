/*
 * Checks, on a buy click, whether the current user may buy the product, and opens order
 * confirmation only if every check passes. The checks run in order: required sex value, men only,
 * women only, then available attributes. The first check that fails shows its own toast and
 * returns.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ToastUtil;

class ProductDetailBuyClickListener2 implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailBuyClickListener2(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A value of -1 means no sex-value requirement. For example, a requirement of 50 against a
        // user value of 30 blocks the purchase, while 50 against 50 passes.
        if(ParseUtil.integerToInt(activity.product.getSexValuePower()) != -1 && ParseUtil.integerToInt(activity.product.getSexValuePower()) > ParseUtil.integerToInt(HiApplcation.getInstance().getCurrentUser().getSexVal())){
            ToastUtil.INSTANCE.showToast(activity.getString(R.string.buy_sex_val));
            return;
        }

        // The sex restriction blocks only when it is set, differs from the user's sex and equals
        // the man value. The next check handles the woman value the same way.
        if(ParseUtil.integerToInt(activity.product.getSexPower()) != -1 && !HiApplcation.getInstance().getCurrentUser().getSex().equals(activity.product.getSexPower()) && activity.product.getSexPower().equals(User.Sex.Man.getVal())){
            ToastUtil.INSTANCE.showToast(activity.getString(R.string.buy_man));
            return;
        }

        if(ParseUtil.integerToInt(activity.product.getSexPower()) != -1 && !HiApplcation.getInstance().getCurrentUser().getSex().equals(activity.product.getSexPower()) & activity.product.getSexPower().equals(User.Sex.Woman.getVal())){
            ToastUtil.INSTANCE.showToast(activity.getString(R.string.buy_woman));
            return;
        }

        // A missing or empty attribute list is treated as out of stock, so confirmation never
        // opens without one.
        if ((activity.product.getAttributes() == null || activity.product.getAttributes().size() == 0)){
            ToastUtil.INSTANCE.showToast(activity.getString(R.string.buy_no_stock));
            return;
        }

        activity.goToConfirmOrder();
    }
}
