/*
 * Reacts to a count change for one ticket type on the registration form and recomputes the whole
 * payment panel. It stores the new count and redraws that ticket's line. It then sets the
 * points-deduction row, the balance row with the click handler that fits its state, and the total.
 * The totals are read only after the count is stored in bookTickets.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Ticket;
import cn.lansatia.hichat.common.util.DoubleUtil;
import cn.lansatia.hichat.ui.view.OnCountChangeListener;
import cn.lansatia.hichat.ui.view.TicketItemView;

class TicketCountListener implements OnCountChangeListener {

    final int position;
    final TicketItemView ticketView;
    final Ticket ticket;
    final ActivityRegisterInfoActivity activity;

    TicketCountListener(ActivityRegisterInfoActivity activity, int position,
            TicketItemView ticketView, Ticket ticket) {
        this.activity = activity;
        this.position = position;
        this.ticketView = ticketView;
        this.ticket = ticket;
    }

    @Override
    public void onClick(int num) {
        // position indexes bookTickets and must match the ticket shown in ticketView.
        activity.bookTickets.get(position).setNum(num);
        ticketView.setNumTextView("X" + num);
        // The line total is amount times count. For example, amt 12.5 and num 3 give ￥37.5 after
        // DoubleUtil.round with 2 and 5.
        ticketView.setConsumptionTextView("\uFFE5"
                + DoubleUtil.round(ticket.getAmt() * num, 2, 5));

        int maxPointsDeduct = activity.calcUsablePoints(activity.getTotalPoints(), activity.points,
                activity.exchangeRate);
        // Positive usable points switch deductionType from 0 to 2 and select the icon, while a
        // nonzero deductionType is kept. With no usable points it is forced to 0 and the icon is
        // disabled.
        if (maxPointsDeduct > 0) {
            if (activity.deductionType == 0) {
                activity.cashText.setVisibility(View.GONE);
                activity.deductionType = 2; // 开始选择积分并且默认选中
                activity.deductionIcon.setImageResource(R.drawable.ic_select);
            }
        } else {
            activity.cashText.setVisibility(View.GONE);
            activity.deductionType = 0; // 积分不可用
            activity.deductionIcon.setImageResource(R.drawable.ic_select_disable);
        }
        if (maxPointsDeduct == 0) {
            activity.pointsText.setText("积分抵扣");
        } else {
            activity.pointsText.setText("可用" + maxPointsDeduct + "积分抵￥"
                    + (DoubleUtil.round(maxPointsDeduct/activity.exchangeRate, 2, 5)));
        }
        activity.cashText.setText("-￥"
                + DoubleUtil.round(maxPointsDeduct/activity.exchangeRate, 2, 5));

        double amount = DoubleUtil.round(activity.getPayAmount(), 2, 5);
        // The balance counts as short only when isLess holds against the rounded pay amount and
        // isEqual does not. An equal balance counts as enough.
        if (DoubleUtil.isLess(activity.balance, amount)
                && !DoubleUtil.isEqual(activity.balance, amount)) {
            // When the balance is short, both branches disable the balance icon, and the first
            // also sets useBalance true. Taps then only show a points hint.
            if (!activity.useBalance) {
                activity.useBalanceIcon
                        .setImageResource(R.drawable.ic_select_disable);
                activity.noBalanceIcon.setImageResource(R.drawable.ic_unselect);
                activity.useBalance = true;
                activity.balanceLayout.setOnClickListener(new PointsHintClickListener(this));
            } else {
                activity.useBalanceIcon
                        .setImageResource(R.drawable.ic_select_disable);
                activity.noBalanceIcon.setImageResource(R.drawable.ic_unselect);
                activity.balanceLayout.setOnClickListener(new PointsHintAltClickListener(this));
            }
            activity.balanceText.setTextColor(activity.getResources().getColor(
                    R.color.tip_gray));

        } else {
            // When the balance covers the total, the icons follow useBalance and the row gets a
            // handler that can turn balance use off.
            if (!activity.useBalance) {
                activity.useBalanceIcon
                        .setImageResource(R.drawable.ic_unselect);
                activity.noBalanceIcon.setImageResource(R.drawable.ic_select);
                activity.balanceLayout.setOnClickListener(new ClearPointsDeductListener(this));
            } else {
                activity.useBalanceIcon
                        .setImageResource(R.drawable.ic_select);
                activity.noBalanceIcon.setImageResource(R.drawable.ic_unselect);
                activity.balanceLayout.setOnClickListener(new ClearPointsDeductAltListener(this));
            }
            activity.balanceText.setTextColor(activity.getResources().getColor(
                    R.color.black));
        }
        // A negative amount and NaN both fail amount > 0, so the total shown is never below 0.
        if (!(amount > 0))
            amount = 0;
        activity.totalPriceText.setText("￥" + amount);
    }
}
