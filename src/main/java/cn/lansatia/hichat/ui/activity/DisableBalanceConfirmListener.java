/*
 * Click listener that clears useBalance and flips the two balance icons, acting only while balance
 * is in use and the balance strictly exceeds the current payable amount from getPayAmount.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DoubleUtil;

// Referenced classes of package cn.lansatia.hichat.ui.activity:
// ExpandClickListener

class DisableBalanceConfirmListener
        implements android.view.View.OnClickListener
{
    final ExpandClickListener holder;

    DisableBalanceConfirmListener(ExpandClickListener params)
    {
        holder = params;
    }


    @Override
    public void onClick(View view)
    {
        if (holder.activity.useBalance)
        {
            double double1 = holder.activity.getPayAmount();
            // If the balance does not exceed the payable amount, the tap leaves useBalance and
            // both icons unchanged.
            if (DoubleUtil.isGreater(holder.activity.balance, double1))
            {
                holder.activity.useBalanceIcon.setImageResource(R.drawable.photo_piker_off);
                holder.activity.noBalanceIcon.setImageResource(R.drawable.photo_piker_on);
                holder.activity.useBalance = false;
            }
        }
    }
}
