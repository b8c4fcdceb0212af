/*
 * Routes the replies of a post detail screen to SexAppearanceDetailActivity by msg.what. The
 * description reply hands the returned HTML straight to onHtmlLoaded. Load and reload both replace
 * the displayed entity on success. Like and unlike replies act only on filtered or other failure
 * states. Load-type failures fall back from the result-dialog helper to a toast, preferring the
 * server's tipContent over the generic error_server text. A message carrying sayWhat reaches no
 * case and has no effect.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.sexappearance.SexAppearanceDetailActivity;

import java.lang.ref.WeakReference;

/**
 * Handler for {@link cn.lansatia.hichat.ui.sexappearance.SexAppearanceDetailActivity}
 */
public class SexAppearanceDetailHandler extends Handler {
    /**
     * Final constants that serve as case labels for msg.what.
     */
    public final int descriptionWhat = 1;
    public final int likeWhat = 2;
    public final int unlikeWhat = 3;
    public final int sayWhat = 4;
    public final int loadWhat = 5;
    public final int reloadWhat = 6;
    private WeakReference<SexAppearanceDetailActivity> activityRef;

    public SexAppearanceDetailHandler(final SexAppearanceDetailActivity activity) {
        activityRef = new WeakReference<SexAppearanceDetailActivity>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (activityRef.get() == null) {
            return;
        }
        final Bundle bundle = msg.getData();

        switch (msg.what) {
        case descriptionWhat: {
            // getString returns null when result is absent, and that null is passed on to
            // onHtmlLoaded.
            final String html = bundle.getString("result");
            activityRef.get().onHtmlLoaded(html);
            break;
        }
        case likeWhat: {
            final int responseState = bundle.getInt("resultState");
            // A success state leads to no call in this handler.
            if (ResultState.SUCCESS_STATE.getValue() == responseState) {
            } else if (ResultState.FILTER_STATE.getValue() == responseState) {
                // The helper's return value is not used for likes, so no fallback toast follows
                // it.
                ResponseStateUtil.handleResultDialog(bundle,
                        activityRef.get());
            } else if (ResultState.OTHER_STATE.getValue() == responseState) {

                if (responseState == 603) {
                    // 帖子不存在或已删除
                    activityRef.get().onFollowFailed();
                    ToastUtil.INSTANCE.showToast(activityRef.get().getString(R.string.sexappearance_delete_tip));
                }
            }
            break;
        }
        case unlikeWhat: {
            final int responseState = bundle.getInt("resultState");
            if (ResultState.SUCCESS_STATE.getValue() == responseState) {
            } else if (ResultState.FILTER_STATE.getValue() == responseState) {
                // Handled as for likes: a filtered state only triggers the result-dialog helper.
                ResponseStateUtil.handleResultDialog(bundle,
                        activityRef.get());
            } else if (ResultState.OTHER_STATE.getValue() == responseState) {

                if (responseState == 603) {
                    // 帖子不存在或已删除
                    activityRef.get().onFollowFailed();
                    ToastUtil.INSTANCE.showToast(activityRef.get().getString(R.string.sexappearance_delete_tip));
                }
            }
            break;
        }
        case loadWhat: {
            final int state = bundle.getInt("resultState");
            if (ResultState.SUCCESS_STATE.getValue() == state) {
                final SexAppearanceEntity entity = (SexAppearanceEntity) bundle
                        .getSerializable("sexAppearanceEntity");
                // The entity is read as a Serializable and cast; an absent key gives null, which
                // updateEntity receives.
                activityRef.get().updateEntity(entity);
            } else if (ResultState.FILTER_STATE.getValue() == state) {
                // A filtered state tries the result dialog first and shows error_server only when
                // the helper returns false.
                if (!ResponseStateUtil.handleResultDialog(bundle, activityRef.get())) {
                    ToastUtil.INSTANCE.showToastRes(R.string.error_server);
                }
            } else {
                // Any other state shows tipContent when it is non-empty; for example, an empty
                // tipContent gives the error_server toast instead.
                final String errorStr = bundle.getString("tipContent");
                if (StringUtils.isNotEmpty(errorStr)) {
                    ToastUtil.INSTANCE.showToast(errorStr);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.error_server);
                }
            }
            break;
        }
        case reloadWhat: {
            final int state = bundle.getInt("resultState");
            // Reload is handled exactly as load, so both what values end in updateEntity on
            // success.
            if (ResultState.SUCCESS_STATE.getValue() == state) {
                final SexAppearanceEntity entity = (SexAppearanceEntity) bundle
                        .getSerializable("sexAppearanceEntity");
                activityRef.get().updateEntity(entity);
            } else if (ResultState.FILTER_STATE.getValue() == state) {
                if (!ResponseStateUtil.handleResultDialog(bundle, activityRef.get())) {
                    ToastUtil.INSTANCE.showToastRes(R.string.error_server);
                }
            } else {
                final String errorStr = bundle.getString("tipContent");
                if (StringUtils.isNotEmpty(errorStr)) {
                    ToastUtil.INSTANCE.showToast(errorStr);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.error_server);
                }
            }
            break;
        }
        }
    }

}
