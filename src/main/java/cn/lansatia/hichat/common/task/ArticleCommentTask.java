/*
 * Runs one comment request off the UI thread and reports to an InputHandler. Which fields are set
 * depends on the constructor used, and mode picks the branch. Each run builds a fresh Bundle,
 * copies mode into msg.what and calls SexAppearanceApi. It then attaches the parsed result, the
 * echoed comment, or a tip taken from the reply text. Only the listing branch checks connectivity,
 * so posts and removals always reach the server call and never yield what 3.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.vo.ArticleCommentVo;
import cn.lansatia.hichat.common.handler.InputHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.SexAppearanceApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Article comments. Mode 0 lists a page (what 0), mode 1 posts a comment or reply (what 1) and
 * mode 2 removes a comment (what 2). Offline, a listing posts what 3 after 500 ms instead.
 */
public class ArticleCommentTask implements Runnable {

	/**
	 * Held weakly, so a handler whose screen is gone can be collected; the finished message is
	 * then simply not sent.
	 */
	private WeakReference<InputHandler> handlerRef;
	private Long userId;
	private Long articleId;
	private Long lastId;
	private boolean refresh;
	private Long replyToId;
	private String content;
	private ArticleCommentVo comment;
	/**
	 * Also becomes msg.what, so the handler's switch depends on it. Any value other than 0 or 1
	 * takes the removal branch.
	 */
	private int mode;

	/**
	 * Mode 0: the page after the comment lastId; refresh lists from the newest.
	 */
	public ArticleCommentTask(InputHandler handler, Long userId, Long articleId, Long lastId, boolean refresh, int mode) {
		this.handlerRef = new WeakReference<InputHandler>(handler);
		this.userId = userId;
		this.articleId = articleId;
		this.lastId = lastId;
		this.refresh = refresh;
		this.mode = mode;
	}

	/**
	 * Mode 1: a null replyToId posts a top-level comment.
	 */
	public ArticleCommentTask(InputHandler handler, Long userId, Long articleId, Long replyToId, String content, int mode) {
		this.handlerRef = new WeakReference<InputHandler>(handler);
		this.userId = userId;
		this.articleId = articleId;
		this.replyToId = replyToId;
		this.content = content;
		this.mode = mode;
	}

	/**
	 * Mode 2: the removed comment is sent back so the screen can drop it.
	 */
	public ArticleCommentTask(InputHandler handler, Long userId, ArticleCommentVo comment, int mode) {
		this.handlerRef = new WeakReference<InputHandler>(handler);
		this.userId = userId;
		this.comment = comment;
		this.mode = mode;
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		Message msg = MessageFactory.obtainMessage();
		// The API takes string ids. A null user id stays null, because concatenation would
		// otherwise turn it into the four-letter text "null".
		String uid = userId == null ? null : "" + userId;
		msg.what = mode;
		if (mode == 0) {
			// Set before the connectivity check, so the flag travels with both the result and the
			// offline reply.
			data.putBoolean("refresh", refresh);
			if (!NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
				msg.what = 3;
			} else {
				// lastId is converted only when present, so a first page sends null.
				String result = SexAppearanceApi.listArticleComments("" + articleId, uid, lastId == null ? null : "" + lastId, refresh);
				if (ResponseStateUtil.parseResponseState(result, data)) {
					try {
						// The success body is parsed as a JSON array of ArticleCommentVo. A null
						// parse result attaches nothing.
						List<ArticleCommentVo> comments = new Gson().fromJson(ApiResponseParser.getSuccessContent(result),
								new TypeToken<List<ArticleCommentVo>>() {}.getType());
						if (comments != null) {
							TempDataBundle.putTemporary(data, comments);
						}
					} catch (Exception e) {
						// Overwrites resultType with the error code, so a reply that succeeded but
						// cannot be parsed reaches the handler as a failure.
						data.putInt("resultType", ApiResultCode.Error.getCode());
					}
				}
			}
		} else if (mode == 1) {
			String result = SexAppearanceApi.submitArticleComment("" + articleId, uid, content, replyToId);
			if (ResponseStateUtil.parseResponseState(result, data)) {
				try {
					data.putSerializable("comment", new Gson().fromJson(ApiResponseParser.getSuccessContent(result), ArticleCommentVo.class));
				} catch (Exception e) {
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			} else {
				// For a rejected post, the reply's content text becomes the tip that InputHandler
				// shows when the result dialog does not handle it.
				data.putString("tip", ApiResponseParser.getContent(result));
			}
		} else {
			String result = SexAppearanceApi.removeArticleComment(comment.getId(), uid);
			if (ResponseStateUtil.parseResponseState(result, data)) {
				// Only the success of the reply is checked, and no body is parsed for a removal.
				data.putSerializable("comment", comment);
			} else {
				data.putString("tip", ApiResponseParser.getContent(result));
			}
		}
		msg.setData(data);
		InputHandler handler = handlerRef.get();
		if (handler != null) {
			// Only the offline listing reply waits 500 ms before delivery. Every other reply is
			// sent with no delay.
			handler.sendMessageDelayed(msg, msg.what == 3 ? 500 : 0);
		}
	}
}
