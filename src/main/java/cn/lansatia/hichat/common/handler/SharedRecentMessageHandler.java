/*
 * Delivers recent-message results to whichever of two owners built it: a RecentMessageFragment or
 * a SharedByRecentMessageActivity. Each constructor fills one weak reference and leaves the other
 * null. A message is handled only while its owner is alive, and for the fragment only once it has
 * an adapter. SEND_MSG goes to the fragment and RECENT_MSG to the activity, both only when their
 * userId matches the current user's id. SHARE_MSG stops the fragment's refresh.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.vo.RecentMessageVo;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.discover2.RecentMessageFragment;
import cn.lansatia.hichat.ui.shared.SharedByRecentMessageActivity;

import java.lang.ref.WeakReference;

public class SharedRecentMessageHandler extends Handler {

    public final int SEND_MSG = 1;
    public final int SHARE_MSG = 2;
    public final int RECENT_MSG = 3;

    public SharedRecentMessageHandler(RecentMessageFragment fragment) {
        this.fragmentRef = new WeakReference<RecentMessageFragment>(fragment);
    }

    public SharedRecentMessageHandler(SharedByRecentMessageActivity activity) {
        this.activityRef = new WeakReference<SharedByRecentMessageActivity>(activity);
    }

    /**
     * Only one of these two fields is set for a given instance, depending on which constructor
     * ran.
     */
    private WeakReference<RecentMessageFragment> fragmentRef;
    private WeakReference<SharedByRecentMessageActivity> activityRef;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();

        String userId;

        // Passes if either owner is usable, and the fragment counts only once its adapter exists.
        // Each case re-checks its own owner because this test may pass on the other one.
        if ((fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getAdapter() != null) || (activityRef != null && activityRef.get() != null)) {

            switch (msg.what) {

                case SEND_MSG:
                    userId = bundle.getString("userId");

                    // Drops results whose userId differs from the current user's id; an empty id
                    // on either side also drops them.
                    if (HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) && StringUtils.isNotEmpty(userId) && userId.equals(HiApplcation.getInstance().getCurrentUser().getId())) {
                        RecentMessageVo recentMessageVo = (RecentMessageVo) bundle.getSerializable("recentMessageVo");
                        if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getAdapter() != null) {
                            fragmentRef.get().showRecentMessages(recentMessageVo);
                        }

                    }
                    break;

                // Only the fragment reacts to this message, so an activity-owned handler ignores
                // it.
                case SHARE_MSG:
                    if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getAdapter() != null) {
                        fragmentRef.get().stopRefresh();
                    }
                    break;

                case RECENT_MSG:
                    userId = bundle.getString("userId");
                    if (HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) && StringUtils.isNotEmpty(userId) && userId.equals(HiApplcation.getInstance().getCurrentUser().getId())) {
                        RecentMessageVo recentMessageVo = (RecentMessageVo) bundle.getSerializable("recentMessageVo");
                        // Returns instead of breaking, which has the same effect because nothing
                        // follows the switch.
                        if (activityRef == null || activityRef.get() == null)
                            return;
                        activityRef.get().onRecentMessagesLoaded(recentMessageVo);
                    }
                    break;

            }

        }

    }

}
