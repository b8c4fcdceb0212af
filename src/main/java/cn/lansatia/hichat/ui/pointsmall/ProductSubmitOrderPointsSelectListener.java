/*
 * Switches the payment choice to cash on click. Balance is unchecked, cash is checked, and
 * useBalance is set true, which is the flag's value for the cash choice.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.R;

class ProductSubmitOrderPointsSelectListener implements View.OnClickListener {

    final ProductSubmitOrderInfoActivity activity;

    ProductSubmitOrderPointsSelectListener(ProductSubmitOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click changes nothing when cash is already chosen.
        if (activity.useBalance)
            return;
        activity.balanceCheck.setImageResource(R.drawable.check_off);
        activity.cashCheck.setImageResource(R.drawable.check_on);
        activity.useBalance = true;
    }
}
