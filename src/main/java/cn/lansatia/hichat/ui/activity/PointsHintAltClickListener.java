/*
 * Installed on the balance row when balance use was already on and the balance falls short. A tap
 * only shows the no_enough_points toast.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

class PointsHintAltClickListener implements OnClickListener {

    final TicketCountListener parent;

    PointsHintAltClickListener(TicketCountListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.INSTANCE.showToastRes(R.string.no_enough_points);
    }
}
