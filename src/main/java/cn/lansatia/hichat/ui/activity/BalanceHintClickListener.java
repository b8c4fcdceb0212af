/*
 * Click listener that shows the balance hint toast from a string resource; it keeps the
 * ExpandClickListener it was built with as holder.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

// Referenced classes of package cn.lansatia.hichat.ui.activity:
// ExpandClickListener

class BalanceHintClickListener
        implements android.view.View.OnClickListener
{
    final ExpandClickListener holder;

    BalanceHintClickListener(ExpandClickListener params)
    {
        holder = params;
    }


    @Override
    public void onClick(View view)
    {
        ToastUtil.INSTANCE.showToastRes(R.string.config_hint_balance);
    }

}
