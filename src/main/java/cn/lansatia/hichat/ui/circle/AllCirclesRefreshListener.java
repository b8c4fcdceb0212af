/*
 * Drives paging of the circle list shown by AllCirclesActivity. A pull-to-refresh switches
 * auto-load back on and asks CircleListTask, on the thread pool, for the first 20 circles with no
 * cursor. A load-more request passes the id of the last circle the host holds, so the task fetches
 * the 20 after it. Results go to the host's pageLoader, not back to this listener.
 */
package cn.lansatia.hichat.ui.circle;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.task.CircleListTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class AllCirclesRefreshListener implements PullCallback {
    final AllCirclesActivity hostActivity;

    AllCirclesRefreshListener(AllCirclesActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onRefreshStart() {
        // A refresh starts paging over, so auto-load is turned back on before the request; the 3
        // is passed as it stands.
        hostActivity.listView.setAutoLoad(true, 3);
        User user = HiApplcation.getInstance().getCurrentUser();
        // The null cursor and true flag are what set this first-page request apart from the call
        // in onLoadStart, which passes a cursor and false.
        ThreadPool.execute(new CircleListTask(this.hostActivity.pageLoader, user.getId(), null, 20, true));
    }

    @Override
    public void onLoadStart() {
        User user = HiApplcation.getInstance().getCurrentUser();
        Circle selCircle;
        Long myMaxId = 0L;
        String circleId = null;
        if (hostActivity.circles != null && hostActivity.circles.size() > 0) {
            selCircle = hostActivity.circles.get(hostActivity.circles.size() - 1);
            myMaxId = selCircle.getId();
        }
        // With a null or empty list myMaxId stays 0 and circleId stays null, so the request has no
        // cursor; a last circle with id 57 gives the cursor "57".
        if (myMaxId != 0L) {
            circleId = myMaxId + "";
        }
        ThreadPool.execute(new CircleListTask(this.hostActivity.pageLoader, user.getId(), circleId, 20, false));
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(this.hostActivity.getString(R.string.load_end));
    }
}
