/*
 * Installed on the balance row when the balance falls short and useBalance was off beforehand. A
 * tap only shows the no_enough_points toast.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

class PointsHintClickListener implements OnClickListener {

    final TicketCountListener parent;

    PointsHintClickListener(TicketCountListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.INSTANCE.showToastRes(R.string.no_enough_points);
    }
}
