/*
 * Toggles the use of points on the order form and keeps the balance and cash choices consistent
 * with the new amount to pay. As the images set here show, useBalance is true while cash is the
 * chosen method and false while balance is chosen. After either branch, the total label is redrawn
 * from computePayAmount.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DoubleUtil;

import java.text.DecimalFormat;

class ProductSubmitOrderCheckboxListener implements View.OnClickListener {

    final ProductSubmitOrderInfoActivity activity;

    ProductSubmitOrderCheckboxListener(ProductSubmitOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Turning points on shows the deduction row. The balance mark is then set to selectable or
        // disabled by comparing the balance with the amount to pay.
        if (!activity.usePoints) {
            //使用积分,积分部分选中
            activity.pointsCheck.setImageResource(R.drawable.check_on);
            activity.usePoints = true;
            activity.pointsDeductView.setVisibility(View.VISIBLE);
            activity.pointsDeductView.setVisibility(View.VISIBLE);
            if (null != activity.balance) {
                // Greater or equal counts as enough. For example, a balance of 50 against 50 or 40
                // leaves balance selectable, while 30 against 40 disables it. The image changes
                // only while cash is chosen.
                if (DoubleUtil.isGreater(activity.balance, activity.computePayAmount()) || DoubleUtil.isEqual(activity.balance, activity.computePayAmount())) {
                    //余额充足，余额部分恢复为可选
                    if (activity.useBalance)
                        activity.balanceCheck.setImageResource(R.drawable.check_off);
                } else {
                    //余额不足，余额部分不可选
                    if (activity.useBalance)
                        activity.balanceCheck.setImageResource(R.drawable.check_disable);
                }
            }
        } else {

            activity.pointsDeductView.setVisibility(View.GONE);

            //取消积分选择
            activity.pointsCheck.setImageResource(R.drawable.check_off);
            activity.pointsDeductView.setVisibility(View.GONE);
            activity.usePoints = false;

            // With points turned off, when balance is chosen but no longer covers the amount, the
            // choice falls back to cash. For example, a balance of 30 against a new amount of 40
            // disables balance, checks cash and sets useBalance true.
            if (!activity.useBalance) {
                //余额不足时，余额部分不可选，改选现金部分
                if (null != activity.balance && DoubleUtil.isLess(activity.balance, activity.computePayAmount())) {
                    activity.balanceCheck.setImageResource(R.drawable.check_disable);
                    activity.cashCheck.setImageResource(R.drawable.check_on);
                    activity.useBalance = true;
                }
            } else {
                //余额不足时，余额部分不可选
                if (null != activity.balance && DoubleUtil.isLess(activity.balance, activity.computePayAmount())) {
                    activity.balanceCheck.setImageResource(R.drawable.check_disable);
                }
            }
        }

        // Shows exactly two decimals, for example 12.5 as 12.50 and 3 as 3.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        activity.totalView.setText(decimalFormat.format(activity.computePayAmount()) + "");
    }
}
