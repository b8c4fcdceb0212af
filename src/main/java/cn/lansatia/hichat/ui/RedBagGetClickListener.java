/*
 * Click handler for claiming a red bag. It acts only on DEFAULT or OTHERS status. It sets the
 * status to DEFAULT, hides the point label and starts the tap animation, then runs a GET_REDBAG
 * ChatTask using the shared redBagHandler and redBagMessage.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.RewardStatus;
import cn.lansatia.hichat.common.task.ChatTask;
import cn.lansatia.hichat.common.task.ChatTaskAction;
import cn.lansatia.hichat.common.util.ThreadPool;

class RedBagGetClickListener implements View.OnClickListener {

    final ChatActivity activity;

    /**
     * The last bag claimed, compared by reference, so repeat taps on it can be ignored.
     */
    private Object claimingBag;

    RedBagGetClickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.redBag != null && (
                activity.redBag.getStatus() == RewardStatus.DEFAULT.getValue() ||
                        activity.redBag.getStatus() == RewardStatus.OTHERS.getValue())) {
            // A second tap on the same bag while it is still DEFAULT returns at once. An OTHERS
            // bag can be claimed again because its status differs.
            if (activity.redBag == claimingBag && activity.redBag.getStatus() == RewardStatus.DEFAULT.getValue()) {
                return;
            }
            claimingBag = activity.redBag;
            activity.redBag.setStatus(RewardStatus.DEFAULT.getValue());
            view.findViewById(R.id.reward_point).setVisibility(View.GONE);
            activity.animateViewTap(0, 360, view);
            ThreadPool.execute(new ChatTask(activity.redBagHandler, activity.redBag.getId(), HiApplcation.getInstance().getCurrentUser().getId(),
                    activity.buildRecentFromMessage(activity.redBagMessage), activity.redBagMessage, ChatTaskAction.GET_REDBAG));
        }
    }
}
