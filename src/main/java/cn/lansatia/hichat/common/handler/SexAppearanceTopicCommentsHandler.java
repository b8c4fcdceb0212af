/*
 * Drives the comment list of a topic screen from background replies, using SexTopicComment for
 * single comments. A load reply passes the comment VO with its hasResult and runIsUp flags to
 * onCommentsLoaded and then always calls onLoadFinished(true); a more reply only calls
 * onLoadFinished(false). Posting closes the loading dialog and then adds the comment or shows an
 * error. A delete removes the comment on success, and the reply and error messages toast a numeric
 * string resource id.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.SexTopicComment;
import cn.lansatia.hichat.common.entity.vo.SexCommentVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.sexappearance.SexAppearanceTopicCommentsActivity;

import java.lang.ref.WeakReference;

/**
 * Handler for
 * {@link cn.lansatia.hichat.ui.sexappearance.SexAppearanceTopicCommentsActivity}
 */
public class SexAppearanceTopicCommentsHandler extends Handler {
    /**
     * Final constants that serve as case labels for msg.what.
     */
    public final int loadWhat = 1;
    public final int moreWhat = 2;
    public final int detailWhat = 3;
    public final int replyWhat = 4;
    public final int deleteWhat = 5;
    public final int errorWhat = 6;
    private WeakReference<SexAppearanceTopicCommentsActivity> activityRef;

    public SexAppearanceTopicCommentsHandler(final SexAppearanceTopicCommentsActivity activity) {
        activityRef = new WeakReference<SexAppearanceTopicCommentsActivity>(
                activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // A message that arrives after the activity has been collected is dropped before its
        // bundle is read.
        if (activityRef.get() == null) {
            return;
        }
        final Bundle bundle = msg.getData();
        switch (msg.what) {
        case loadWhat: {
            final int rs = bundle.getInt("resultState");
            if (ResultState.SUCCESS_STATE.getValue() == rs) {
                final SexCommentVo newCommentVo = (SexCommentVo) TempDataBundle
                        .getTemporary(bundle, "sexCommentVo");
                // hasResult defaults to false and runIsUp to false when the keys are absent.
                final boolean hasResult = bundle.getBoolean("hasResult", false);
                final boolean isUp = bundle.getBoolean("runIsUp");
                activityRef.get().onCommentsLoaded(hasResult, newCommentVo, isUp);
            } else {
                // The helper's return value is not checked; onLoadFinished(true) runs after it
                // either way.
                ResponseStateUtil.handleResultDialog(bundle,
                        activityRef.get());
            }
            activityRef.get().onLoadFinished(true);
            break;
        }
        case moreWhat: {
            activityRef.get().onLoadFinished(false);
            break;
        }
        case detailWhat: {
            final int rs = bundle.getInt("resultState");
            final SexTopicComment newCommentPost = (SexTopicComment) bundle
                    .getSerializable("sexComment");
            // Closed before resultState is compared, so the dialog goes away on both success and
            // failure.
            activityRef.get().dismissLoadingDialog();
            if (ResultState.SUCCESS_STATE.getValue() == rs) {
                activityRef.get().onCommentPosted(newCommentPost);
            } else {
                if (!ResponseStateUtil.handleResultDialog(bundle, activityRef.get())) {
                    // Only when the helper returns false: state 604 shows a fixed message, and
                    // every other state shows error_server.
                    if (rs == 604) {
                        ToastUtil.INSTANCE.showToast("文章不存在或已下架");
                    } else {
                        ToastUtil.INSTANCE.showToast(activityRef.get().getString(R.string.error_server));
                    }
                }
            }
            break;
        }
        case replyWhat: {
            // Toasts the string resource with this numeric id, the same one errorWhat uses.
            ToastUtil.INSTANCE.showToast(activityRef.get().getString(2131230990));
            break;
        }
        case deleteWhat: {
            final int rs = bundle.getInt("resultState");
            final SexTopicComment sexComment = (SexTopicComment) bundle
                    .getSerializable("sexComment");
            if (ResultState.SUCCESS_STATE.getValue() == rs) {
                activityRef.get().onCommentDeleted(sexComment);
            } else {
                // A true return from the helper ends the branch. Otherwise only state 603 produces
                // a toast, and any other failure state is silent.
                if (ResponseStateUtil.handleResultDialog(bundle, activityRef.get())) {
                    break;
                }
                if (rs == 603) {
                    ToastUtil.INSTANCE.showToast("评论不存在或已删除");
                }
            }
            break;
        }
        case errorWhat: {
            // Same toast as replyWhat, resolved through the activity's getString.
            ToastUtil.INSTANCE.showToast(activityRef.get().getString(2131230990));
            break;
        }
        }
    }

}
