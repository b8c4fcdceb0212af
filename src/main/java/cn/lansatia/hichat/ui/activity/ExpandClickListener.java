/*
 * Handles a tap on ActivityRegisterInfoActivity's deduction toggle. When deductionType is 1 or 2,
 * it flips between the two, swaps cashText visibility and the deduction checkbox image, then
 * re-reads getPayAmount(). It redraws the balance checkboxes and replaces the balanceLayout click
 * listener based on that amount, then writes the amount into totalPriceText with a ￥ prefix and
 * DoubleUtil.round applied.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DoubleUtil;

class ExpandClickListener implements View.OnClickListener {
	final ActivityRegisterInfoActivity activity;

	ExpandClickListener(final ActivityRegisterInfoActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		// With deductionType 0 the tap does nothing. For example, 1 becomes 2, which hides
		// cashText and checks the icon.
		if(activity.deductionType != 0) {
			if (activity.deductionType == 1) {
				activity.cashText.setVisibility(View.GONE);
				activity.deductionType = 2;
				activity.deductionIcon.setImageResource(R.drawable.img_checkbox_ok);
			} else if (activity.deductionType == 2) {
				activity.cashText.setVisibility(View.VISIBLE);
				activity.deductionType = 1;
				activity.deductionIcon.setImageResource(R.drawable.img_checkbox_empty);
			}
			// The amount is read after the flip, so the balance test uses the amount for the new
			// deduction state.
			double priceAmount = activity.getPayAmount();
			if(!activity.useBalance) {
				//余额不足抵扣金额
				if (DoubleUtil.isLess(activity.balance, priceAmount) && !DoubleUtil.isEqual(activity.balance, priceAmount)) {
					// When the balance is strictly below the amount, the use-balance box shows the
					// ready icon and taps on balanceLayout only produce a tip.
					activity.useBalanceIcon.setImageResource(R.drawable.img_checkbox_ready_ok);
					activity.noBalanceIcon.setImageResource(R.drawable.img_checkbox_empty);
					activity.useBalance = true;
					activity.balanceLayout.setOnClickListener(new OnClickTipListener(this));
				} else {
					activity.useBalanceIcon.setImageResource(R.drawable.img_checkbox_empty);
					activity.noBalanceIcon.setImageResource(R.drawable.img_checkbox_ok);
					activity.balanceLayout.setOnClickListener(new BalanceDeselectListener(this));
				}
			} else {
				//余额不足抵扣金额
				if (DoubleUtil.isLess(activity.balance, priceAmount) && !DoubleUtil.isEqual(activity.balance, priceAmount)) {
					activity.useBalanceIcon.setImageResource(R.drawable.img_checkbox_ready_ok);
					activity.noBalanceIcon.setImageResource(R.drawable.img_checkbox_empty);
					activity.balanceLayout.setOnClickListener(new BalanceHintClickListener(this));
				} else {
					activity.useBalanceIcon.setImageResource(R.drawable.img_checkbox_ok);
					activity.noBalanceIcon.setImageResource(R.drawable.img_checkbox_empty);
					activity.balanceLayout.setOnClickListener(new BalanceDeselectAltListener(this));
				}
			}

			// A negative amount is displayed as ￥0.
			priceAmount = priceAmount > 0 ? priceAmount : 0;
			String price = new StringBuilder("￥").append(DoubleUtil.round(priceAmount, 2, 5)).toString();
			activity.totalPriceText.setText(price);
		}
	}
}
