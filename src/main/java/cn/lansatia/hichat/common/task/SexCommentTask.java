/*
 * Handles comments on one article: listing a page, posting a new comment or deleting one, each on
 * a background thread, with results sent to a weakly held SexAppearanceArticleCommentsHandler. The
 * constructor used fixes the action and the fields it reads, and run dispatches once on that
 * action. Each branch checks the network first. Offline, it posts an empty message 500 ms later
 * (what 2, 4 or 6). Online, it calls SexAppearanceApi, stores resultState and then either the
 * parsed data, the server text as resultContent, or an Error code under resultType, and sends what
 * 1, 3 or 5 at once.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.SexArticleComment;
import cn.lansatia.hichat.common.entity.vo.SexCommentVo;
import cn.lansatia.hichat.common.handler.SexAppearanceArticleCommentsHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.SexAppearanceApi;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class SexCommentTask implements Runnable {

    /**
     * Query constructor; cursor and isUp are passed unchanged to listArticleComments, and isUp is
     * echoed back to the handler as runIsUp.
     */
    public SexCommentTask(String articleId, String userId, String cursor, boolean isUp, SexAppearanceArticleCommentsHandler viewRef) {
        this.articleId = articleId;
        this.userId = userId;
        this.cursor = cursor;
        this.isUp = isUp;
        this.viewRef = new WeakReference<SexAppearanceArticleCommentsHandler>(viewRef);
        this.action = SexCommentAction.QUERY;
    }

    /**
     * Send constructor; cmt is the comment text, submitted together with the article id and user
     * id.
     */
    public SexCommentTask(String articleId, String userId, String cmt, SexAppearanceArticleCommentsHandler viewRef) {
        this.articleId = articleId;
        this.userId = userId;
        this.cmt = cmt;
        this.viewRef = new WeakReference<SexAppearanceArticleCommentsHandler>(viewRef);
        this.action = SexCommentAction.SENDCOMMENT;
    }

    /**
     * Delete constructor; only the comment is kept, so articleId and userId stay null and the
     * delete uses the current user's id instead.
     */
    public SexCommentTask(SexArticleComment cmt, SexAppearanceArticleCommentsHandler viewRef) {
        this.comment = cmt;
        this.viewRef = new WeakReference<SexAppearanceArticleCommentsHandler>(viewRef);
        this.action = SexCommentAction.DELETECOMMENT;
    }
    private WeakReference<SexAppearanceArticleCommentsHandler> viewRef;
    private String articleId;
    private String userId;
    private boolean isUp;
    private String cursor;
    private SexArticleComment comment;
    private String cmt;
    private SexCommentAction action;

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        if (action == SexCommentAction.QUERY) {
            queryComments();
        } else if (action == SexCommentAction.SENDCOMMENT) {
            sendComment();
        } else if (action == SexCommentAction.DELETECOMMENT) {
            deleteComment();
        }
    }

    /**
     * On success the same comment object the task was built with goes back as sexComment, not a
     * copy parsed from the reply.
     */
    private void deleteComment() {
        Bundle bundle = new Bundle();
        if(NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
            String result = SexAppearanceApi.removeArticleComment(comment.getId(), HiApplcation
                    .getInstance().getCurrentUser().getId());
            int ss = ResponseStateUtil.parseResponseCode(result, bundle);
            bundle.putInt("resultState", ss);
            if (ResultState.SUCCESS_STATE.getValue() == ss) {
                try {
                    bundle.putSerializable("sexComment", comment);
                } catch (Exception e) {
                    // resultType is a separate key from resultState, so the handler then sees a
                    // success state together with an Error type.
                    bundle.putInt("resultType", ApiResultCode.Error.getCode());
                }
            } else if (ResultState.OTHER_STATE.getValue() == ss) {
                bundle.putString("resultContent", ApiResponseParser.getContent(result));
            }
            if(viewRef.get() != null) {
                Message smsg = MessageFactory.obtainMessage();
                smsg.what = 5; // delete request finished
                smsg.setData(bundle);
                viewRef.get().sendMessage(smsg);
            }
        } else {
            if(viewRef.get() != null) {
                Message smsg = MessageFactory.obtainMessage();
                smsg.what = 6; // no network for delete
                smsg.setData(bundle);
                viewRef.get().sendMessageDelayed(smsg, 500L);
            }
        }
    }

    private void sendComment() {
        Bundle bundle = new Bundle();
        if(NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
            String result = SexAppearanceApi.submitArticleComment(articleId, userId, cmt);
            int ss = ResponseStateUtil.parseResponseCode(result, bundle);
            bundle.putInt("resultState", ss);
            if (ResultState.SUCCESS_STATE.getValue() == ss) {
                try {
                    // The reply is parsed into a new comment flagged as sent; a null parse throws
                    // on setSend and lands in the catch below, which sets resultType to Error.
                    SexArticleComment comment = ApiResponseParser.parseSexArticleComment(result);
                    comment.setSend(true);
                    bundle.putSerializable("sexComment", comment);
                } catch (Exception e) {
                    bundle.putInt("resultType", ApiResultCode.Error.getCode());
                }
            } else if (ResultState.OTHER_STATE.getValue() == ss) {
                bundle.putString("resultContent", ApiResponseParser.getContent(result));
            }
            if(viewRef.get() != null) {
                Message smsg = MessageFactory.obtainMessage();
                smsg.what = 3; // send request finished
                smsg.setData(bundle);
                viewRef.get().sendMessage(smsg);
            }
        } else {
            if(viewRef.get() != null) {
                Message smsg = MessageFactory.obtainMessage();
                smsg.what = 4; // no network for send
                smsg.setData(bundle);
                viewRef.get().sendMessageDelayed(smsg, 500L);
            }
        }
    }

    private void queryComments() {
        Bundle bundle = new Bundle();
        if(!NetworkUtil.isNetworkAvailable(
                HiApplcation.getInstance().getApplicationContext())) {
            if(viewRef.get() != null) {
                Message smsg = MessageFactory.obtainMessage();
                smsg.what = 2; // no network for query
                smsg.setData(bundle);
                viewRef.get().sendMessageDelayed(smsg, 500L);
            }
            return ;
        }

        // Sent only when the network check passed; the reply is handled by state the same way as
        // in the send and delete branches.
        String result = SexAppearanceApi.listArticleComments(articleId, userId, cursor, isUp);
        int ss = ResponseStateUtil.parseResponseCode(result, bundle);
        bundle.putInt("resultState", ss);
        if (ResultState.SUCCESS_STATE.getValue() == ss) {
            try {
                SexArticleComment[] scs = ApiResponseParser.parseSexArticleCommentArray(result);
                // A null array sets neither the list nor hasResult, so the handler receives only
                // resultState.
                if(scs != null) {
                    SexCommentVo vo = new SexCommentVo();
                    vo.setArticleComments(Arrays.asList(scs));
                    TempDataBundle.putTemporary(bundle, vo);
                    bundle.putBoolean("runIsUp", isUp);
                    // hasResult is true only for at least one comment; for example, an empty array
                    // still attaches an empty list and runIsUp but reports false.
                    if(vo.getArticleComments() != null && vo.getArticleComments().size() > 0)
                        bundle.putBoolean("hasResult", true);
                    else
                        bundle.putBoolean("hasResult", false);
                }
            } catch (Exception e) {
                bundle.putInt("resultType", ApiResultCode.Error.getCode());
            }
        } else if (ResultState.OTHER_STATE.getValue() == ss) {
            bundle.putString("resultContent", ApiResponseParser.getContent(result));
        }
        if(viewRef.get() != null){
            Message smsg = MessageFactory.obtainMessage();
            smsg.what = 1; // query request finished
            smsg.setData(bundle);
            viewRef.get().sendMessage(smsg);
        }
    }
}
