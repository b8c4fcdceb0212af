/*
 * TicketCountListener installs this click handler on the balance row when balance use is on and
 * the balance is not short of the total.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DoubleUtil;

class ClearPointsDeductAltListener implements OnClickListener {

    final TicketCountListener parent;

    ClearPointsDeductAltListener(TicketCountListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Acts only when useBalance is true and DoubleUtil.isGreater(balance, getPayAmount())
        // holds. It then swaps the icons to no-balance and turns useBalance off; otherwise the tap
        // does nothing.
        if (parent.activity.useBalance) {
            double amount = parent.activity.getPayAmount();
            if (DoubleUtil.isGreater(parent.activity.balance, amount)) {
                parent.activity.useBalanceIcon
                        .setImageResource(R.drawable.ic_unselect);
                parent.activity.noBalanceIcon.setImageResource(R.drawable.ic_select);
                parent.activity.useBalance = false;
            }
        }
    }
}
