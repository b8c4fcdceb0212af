/*
 * Applies ArticleCommentTask replies to ArticleCommentsActivity on the handler's thread, dropping
 * them once the activity is collected or finishing. success is derived once from resultType before
 * the switch. Listing and offline replies end with stopAllLoading. Post and removal replies end
 * the loading indicator first. Errors try the result dialog before any fallback message.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.vo.ArticleCommentVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.sexappearance.ArticleCommentsActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handler for ArticleCommentsActivity, also used to post its delayed input runnable. Codes follow
 * ArticleCommentTask: 0 a page of comments, 1 a posted comment, 2 a removed one, 3 offline.
 */
public class InputHandler extends Handler {

	private WeakReference<ArticleCommentsActivity> activityRef;

	public InputHandler(ArticleCommentsActivity activity) {
		this.activityRef = new WeakReference<ArticleCommentsActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ArticleCommentsActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bundle bundle = msg.getData();
		// Computed for every code, but code 3 never reads it, since the offline reply carries no
		// server result.
		boolean success = bundle.getInt("resultType") == ApiResultCode.Success.getCode();
		switch (msg.what) {
		case 0:
			if (success) {
				// refresh is the flag the task echoed from its request, passed through with the
				// listed comments.
				activity.updateComments((List<ArticleCommentVo>) TempDataBundle.getTemporary(bundle, "comments"),
						bundle.getBoolean("refresh"));
			} else if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
				// A listing failure the dialog does not handle falls back to the load-more error
				// view.
				activity.showLoadMoreError();
			}
			activity.stopAllLoading();
			break;
		case 1:
		case 2:
			activity.hideLoading();
			ArticleCommentVo comment = (ArticleCommentVo) bundle.getSerializable("comment");
			// Both conditions are needed. The task puts a comment only after a successful reply,
			// and a successful reply whose body failed to parse has its resultType already turned
			// into an error.
			if (success && comment != null) {
				if (msg.what == 1) {
					activity.addComment(comment);
				} else {
					activity.removeComment(comment);
				}
			} else if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
				String tip = bundle.getString("tip");
				// Falls back to the generic server-error string when no tip was supplied. For
				// example, after a parse failure the task sets only resultType and no tip.
				activity.showToast(StringUtils.isNotEmpty(tip) ? tip : activity.getString(R.string.error_server));
			}
			break;
		case 3:
			activity.showLoadMoreError();
			activity.stopAllLoading();
			break;
		}
	}
}
