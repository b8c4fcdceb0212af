/*
 * Drives the comment list of an article screen from background replies. A load reply passes the
 * comment VO and paging flags to onCommentsLoaded and then calls onLoadComplete(true); a more
 * reply only calls onLoadComplete(false). Posting a comment dismisses the loading indicator and
 * then either adds the comment or shows an error. A delete removes the comment on success. The
 * reply and error messages show a toast from a numeric string resource id. The activity is read
 * again from the weak reference at each use.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.SexArticleComment;
import cn.lansatia.hichat.common.entity.vo.SexCommentVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.sexappearance.SexAppearanceArticleCommentsActivity;

import java.lang.ref.WeakReference;

/**
 * Handler for
 * {@link cn.lansatia.hichat.ui.sexappearance.SexAppearanceArticleCommentsActivity}
 */
public class SexAppearanceArticleCommentsHandler extends Handler {
    /**
     * Final constants that serve as case labels for msg.what.
     */
    public final int loadWhat = 1;
    public final int moreWhat = 2;
    public final int detailWhat = 3;
    public final int replyWhat = 4;
    public final int deleteWhat = 5;
    public final int errorWhat = 6;
    private WeakReference<SexAppearanceArticleCommentsActivity> activityRef;

    public SexAppearanceArticleCommentsHandler(
            final SexAppearanceArticleCommentsActivity activity) {
        activityRef = new WeakReference<SexAppearanceArticleCommentsActivity>(
                activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the activity has been collected are dropped here.
        if (activityRef.get() == null) {
            return;
        }
        final Bundle bundle = msg.getData();
        switch (msg.what) {
        case loadWhat: {
            final int rs = bundle.getInt("resultState");
            if (ResultState.SUCCESS_STATE.getValue() == rs) {
                final SexCommentVo newSexCommentVo = (SexCommentVo) TempDataBundle
                        .getTemporary(bundle, "sexCommentVo");
                // hasResult and runIsUp both default to false when absent and are passed unchanged
                // to onCommentsLoaded.
                final boolean hasResult = bundle.getBoolean("hasResult", false);
                final boolean isUp = bundle.getBoolean("runIsUp");
                activityRef.get().onCommentsLoaded(hasResult, newSexCommentVo,
                        isUp);
            } else {
                // The helper's return value is ignored; onLoadComplete(true) follows whatever it
                // did.
                ResponseStateUtil.handleResultDialog(bundle,
                        activityRef.get());
            }
            activityRef.get().onLoadComplete(true);
            break;
        }
        case moreWhat: {
            activityRef.get().onLoadComplete(false);
            break;
        }
        case detailWhat: {
            final int rs = bundle.getInt("resultState");
            final SexArticleComment newSexPostComment = (SexArticleComment) bundle
                    .getSerializable("sexComment");
            // Dismissed before the outcome is checked, so the indicator closes on success and on
            // every failure alike.
            activityRef.get().dismissLoading();
            if (ResultState.SUCCESS_STATE.getValue() == rs) {
                activityRef.get().onCommentPosted(newSexPostComment);
            } else {
                if (!ResponseStateUtil.handleResultDialog(bundle,
                        activityRef.get())) {
                    // When the helper returns false, result state 604 gets its own fixed message
                    // and any other state gets the error_server text.
                    if (rs == 604) {
                        ToastUtil.INSTANCE.showToast("文章不存在或已下架");
                    } else {
                        ToastUtil.INSTANCE.showToast(activityRef.get()
                                .getString(R.string.error_server));
                    }
                }
            }
            break;
        }
        case replyWhat: {
            // Shows the string resource with this numeric id; errorWhat uses the same id.
            ToastUtil.INSTANCE.showToast(activityRef.get().getString(
                    2131230990));
            break;
        }
        case deleteWhat: {
            final int rs = bundle.getInt("resultState");
            final SexArticleComment sexComment = (SexArticleComment) bundle
                    .getSerializable("sexComment");
            if (ResultState.SUCCESS_STATE.getValue() == rs) {
                activityRef.get().onCommentDeleted(sexComment);
            } else {
                // A true return from the helper ends the branch. Otherwise only state 603 shows a
                // message, and other states show nothing.
                if (ResponseStateUtil.handleResultDialog(bundle,
                        activityRef.get())) {
                    break;
                }
                if (rs == 603) {
                    ToastUtil.INSTANCE.showToast("评论不存在或已删除");
                }
            }
            break;
        }
        case errorWhat: {
            ToastUtil.INSTANCE.showToast(activityRef.get().getString(
                    2131230990));
            break;
        }
        }
    }

}
