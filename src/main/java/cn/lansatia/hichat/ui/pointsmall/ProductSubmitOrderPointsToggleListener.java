/*
 * Selects balance payment on click, but only while cash is the current choice. The switch happens
 * when the balance covers the amount to pay; otherwise a not-enough-balance toast is shown.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

/**
 * 余额支付选择监听器
 */
class ProductSubmitOrderPointsToggleListener implements View.OnClickListener {

    final ProductSubmitOrderInfoActivity activity;

    ProductSubmitOrderPointsToggleListener(ProductSubmitOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.useBalance) {
            // Equal counts as enough. For example, a balance of 40 against 40 switches to balance,
            // while 39.99 against 40 shows the toast. A null balance also shows the toast.
            if (null != activity.balance && activity.balance >= activity.computePayAmount()) {
                activity.balanceCheck.setImageResource(R.drawable.check_on);
                activity.cashCheck.setImageResource(R.drawable.check_off);
                activity.useBalance = false;
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.balance_not_enough);
            }
        }
    }
}
