/*
 * Lists, posts and deletes comments on one topic on a background thread, reporting to a weakly
 * held SexAppearanceTopicCommentsHandler. Each constructor sets the action and only the fields
 * that action uses, and run calls the matching method once. Each method checks the network before
 * calling SexAppearanceApi. With no network, it sends an empty message delayed by 500 ms (what 2,
 * 4 or 6). Otherwise it fills a Bundle with resultState plus the parsed data, the server text
 * under resultContent, or an Error code under resultType, and sends what 1, 3 or 5 without delay.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.SexTopicComment;
import cn.lansatia.hichat.common.entity.vo.SexCommentVo;
import cn.lansatia.hichat.common.handler.SexAppearanceTopicCommentsHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.SexAppearanceApi;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class TopicCommentTask implements Runnable {

    /**
     * Query constructor; cursor and isUp go unchanged to listTopicComments, and isUp comes back in
     * the reply as runIsUp.
     */
    public TopicCommentTask(String topicId, String userId, String cursor, boolean isUp, SexAppearanceTopicCommentsHandler viewRef) {
        this.topicId = topicId;
        this.userId = userId;
        this.cursor = cursor;
        this.isUp = isUp;
        this.viewRef = new WeakReference<SexAppearanceTopicCommentsHandler>(viewRef);
        this.action = TopicCommentAction.QUERY;
    }

    /**
     * Send constructor; cmt is the text posted to the topic on behalf of userId.
     */
    public TopicCommentTask(String topicId, String userId, String cmt, SexAppearanceTopicCommentsHandler viewRef) {
        this.topicId = topicId;
        this.userId = userId;
        this.cmt = cmt;
        this.viewRef = new WeakReference<SexAppearanceTopicCommentsHandler>(viewRef);
        this.action = TopicCommentAction.SENDCOMMENT;
    }

    /**
     * Delete constructor; topicId and userId are left null, and the delete request takes the
     * current user's id from the application instead.
     */
    public TopicCommentTask(SexTopicComment cmt, SexAppearanceTopicCommentsHandler viewRef) {
        this.comment = cmt;
        this.viewRef = new WeakReference<SexAppearanceTopicCommentsHandler>(viewRef);
        this.action = TopicCommentAction.DELETECOMMENT;
    }

    private WeakReference<SexAppearanceTopicCommentsHandler> viewRef;
    private String topicId;
    private String userId;
    private boolean isUp;
    private String cursor;
    private SexTopicComment comment;
    private String cmt;
    private TopicCommentAction action;

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        if (action == TopicCommentAction.QUERY) {
            queryComments();
        } else if (action == TopicCommentAction.SENDCOMMENT) {
            sendComment();
        } else if (action == TopicCommentAction.DELETECOMMENT) {
            deleteComment();
        }
    }

    /**
     * On success the reply echoes the comment object passed in, under sexComment, rather than
     * anything parsed from the server's answer.
     */
    private void deleteComment() {
        Bundle bundle = new Bundle();
        if(NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
            String result = SexAppearanceApi.removeTopicComment(comment.getId(), HiApplcation
                    .getInstance().getCurrentUser().getId());
            int ss = ResponseStateUtil.parseResponseCode(result, bundle);
            bundle.putInt("resultState", ss);
            if (ResultState.SUCCESS_STATE.getValue() == ss) {
                try {
                    bundle.putSerializable("sexComment", comment);
                } catch (Exception e) {
                    // Written under resultType, not resultState, so resultState can still read as
                    // success when this is set.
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
            String result = SexAppearanceApi.commentTopic(topicId, userId, cmt);
            int ss = ResponseStateUtil.parseResponseCode(result, bundle);
            bundle.putInt("resultState", ss);
            if (ResultState.SUCCESS_STATE.getValue() == ss) {
                try {
                    // A null result from the parser makes setSend throw; the catch turns that into
                    // an Error code under resultType, and no comment is sent back.
                    SexTopicComment comment = ApiResponseParser.parseSexTopicComment(result);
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
            if(viewRef.get() !=null) {
                Message smsg = MessageFactory.obtainMessage();
                smsg.what = 2; // no network for query
                smsg.setData(bundle);
                viewRef.get().sendMessageDelayed(smsg, 500L);
            }
            return ;
        }

        // Reached only with a network; the state handling below follows the same pattern as the
        // send and delete methods.
        String result = SexAppearanceApi.listTopicComments(topicId, userId, cursor, isUp);
        int ss = ResponseStateUtil.parseResponseCode(result, bundle);
        bundle.putInt("resultState", ss);
        if (ResultState.SUCCESS_STATE.getValue() == ss) {
            try {
                SexTopicComment[] scs = ApiResponseParser.parseSexTopicCommentArray(result);
                // When the parser returns null, no list, runIsUp or hasResult is added, leaving
                // only resultState for the handler.
                if(scs != null) {
                    SexCommentVo vo = new SexCommentVo();
                    vo.setTopicComments(Arrays.asList(scs));
                    TempDataBundle.putTemporary(bundle, vo);
                    bundle.putBoolean("runIsUp", isUp);
                    // Reports true only when at least one comment came back; an empty array still
                    // attaches the empty list and runIsUp but sets hasResult to false.
                    if(vo.getTopicComments() != null && vo.getTopicComments().size() > 0)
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
