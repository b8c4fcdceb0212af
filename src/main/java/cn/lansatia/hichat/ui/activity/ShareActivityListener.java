/*
 * Header share button on the activity detail screen. It builds one SharePopupWindow from action
 * for type 0, or from registerDetail for other types, then toggles it on every tap. The title
 * joins the current user's nick with an invitation line. The subtitle is the start date as
 * yyyy-MM-dd, a bar and the name. The image URL is the token followed by the picture path, and the
 * link is the contact URL plus /shareActivity/?id= and the id.
 */
package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.share.SharePopupWindow;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class ShareActivityListener implements HeaderRightClickCallback {

    final ActivityDetailActivity activity;

    ShareActivityListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.type == 0) {
            // The popup is built once, cached in registerDetailPanel, and registerPending is set
            // true. Later taps reuse it, so later changes to action do not reach its text.
            if (activity.registerDetailPanel == null) {
                activity.registerPending = true;
                activity.registerDetailPanel = new SharePopupWindow(activity, activity.screenWidth, HiApplcation.getInstance().getCurrentUser().getNick()+" 邀请你一起参加有趣的活动",
                        "【活动】"+ TimeUtil.formatTimestamp(activity.action.getStarttime(), "yyyy-MM-dd")+"|"+activity.action.getName(), HiApplcation.getInstance().getToken() + activity.action.getPic(),
                        AppConfig.getContactUrl()+ "/shareActivity/?id=" + activity.action.getId());
            }
            // Anchored to the android.R.id.content view. Each tap flips the same popup between
            // shown and hidden.
            activity.registerDetailPanel.toggle(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }else{
            if (activity.registerDetailPanel == null) {
                activity.registerPending = true;
                activity.registerDetailPanel = new SharePopupWindow(activity, activity.screenWidth, HiApplcation.getInstance().getCurrentUser().getNick()+" 邀请你一起参加有趣的活动",
                        "【活动】"+ TimeUtil.formatTimestamp(activity.registerDetail.getStarttime(), "yyyy-MM-dd")+"|"+activity.registerDetail.getName(), HiApplcation.getInstance().getToken() + activity.registerDetail.getPic(),
                        AppConfig.getContactUrl()+ "/shareActivity/?id=" + activity.registerDetail.getId());
            }
            activity.registerDetailPanel.toggle(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }
}
