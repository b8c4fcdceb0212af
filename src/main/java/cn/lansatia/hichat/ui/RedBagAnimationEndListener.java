/*
 * Chooses what follows a red-bag animation from activity.redBag's status. DEFAULT runs the tap
 * animation again, RECEIVERD fills the popup with the points, and REFUND calls
 * animateRedBagReveal. Any other status, or a null redBag, shows a failure toast.
 */
package cn.lansatia.hichat.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.RewardStatus;
import cn.lansatia.hichat.common.util.ToastUtil;

class RedBagAnimationEndListener implements Animation.AnimationListener {

    final ChatActivity activity;

    final View view;

    RedBagAnimationEndListener(final ChatActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.redBag != null && activity.redBag.getStatus() == RewardStatus.DEFAULT.getValue()) {
            // While the status stays DEFAULT, each end calls animateViewTap again on the same
            // view. This repeats until some other status is set.
            activity.animateViewTap(0, 360, view);
        } else if (activity.redBag != null && activity.redBag.getStatus() == RewardStatus.RECEIVERD.getValue()) {
            ((TextView) activity.redBagView.findViewById(R.id.reward_point)).setTextSize(1, 36);
            ((TextView) activity.redBagView.findViewById(R.id.reward_result)).setText("已领取");
            // The received branch shows reward_point at size 36 in unit 1, which is dip, filled
            // from redBag.getPoint(), with fixed result and title labels.
            activity.redBagView.findViewById(R.id.reward_point).setVisibility(View.VISIBLE);
            ((TextView) activity.redBagView.findViewById(R.id.reward_point)).setText(activity.redBag.getPoint() + "");
            ((TextView) activity.redBagView.findViewById(R.id.reward_title)).setText("积分");
        } else if (activity.redBag != null && activity.redBag.getStatus() == RewardStatus.REFUND.getValue()) {
            activity.animateRedBagReveal();
        } else {
            // This is also the path for a null redBag, so the failure toast covers a missing bag.
            view.findViewById(R.id.reward_point).setVisibility(View.VISIBLE);
            ToastUtil.INSTANCE.showToast("领取失败");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
