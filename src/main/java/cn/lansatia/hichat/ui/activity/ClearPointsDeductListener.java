/*
 * TicketCountListener installs this click handler on the balance row when balance use is off and
 * the balance is not short of the total.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DoubleUtil;

class ClearPointsDeductListener implements OnClickListener {

    final TicketCountListener parent;

    ClearPointsDeductListener(TicketCountListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View arg0) {
        // Acts only when useBalance is true and isGreater holds for the balance against
        // getPayAmount(). It then selects the no-balance icon and clears useBalance.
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
