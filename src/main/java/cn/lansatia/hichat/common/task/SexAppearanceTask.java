/*
 * Runs one detail request for an appearance entry on a background thread and reports it to a
 * weakly held SexAppearanceDetailHandler. Each constructor fixes the action and fills only the
 * field that action reads: a URL for GETCONTENT, an entity for the two follow actions, and an id
 * for GETARTICLE and GETTOPIC. run dispatches on the action. Each branch calls SexAppearanceApi or
 * HttpUtil with the current user's id, puts the outcome in a fresh Bundle and sends it under its
 * own what code: 1 content, 2 article follow, 3 topic follow, 5 article, 6 topic. No network check
 * is made before any request.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.SexAppearanceArticle;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.entity.SexAppearanceTopic;
import cn.lansatia.hichat.common.handler.SexAppearanceDetailHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.service.SexAppearanceApi;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class SexAppearanceTask implements Runnable {
    private WeakReference<SexAppearanceDetailHandler> viewRef;
    private String url;
    private SexAppearanceAction action;
    private SexAppearanceEntity entity;
    /**
     * Used as the article id by loadArticle and as the topic id by loadTopic; the other
     * constructors leave it null, so those two actions need the Long constructor.
     */
    private Long topicId;


    /**
     * Always builds a GETCONTENT task; url is extended with the user id when run.
     */
    public SexAppearanceTask(String url, SexAppearanceDetailHandler view) {
        this.url = url;
        this.viewRef = new WeakReference<SexAppearanceDetailHandler>(view);
        this.action = SexAppearanceAction.GETCONTENT;
    }

    /**
     * For FOLLOWARTICLE or FOLLOWTOPIC; the entity must hold the article or topic that the action
     * reads, or the id lookup throws a NullPointerException.
     */
    public SexAppearanceTask(SexAppearanceEntity se, SexAppearanceDetailHandler view, SexAppearanceAction action) {
        this.viewRef = new WeakReference<SexAppearanceDetailHandler>(view);
        this.entity = se;
        this.action = action;
    }

    public SexAppearanceTask(Long topicId, SexAppearanceDetailHandler view, SexAppearanceAction action) {
        this.topicId = topicId;
        this.viewRef = new WeakReference<SexAppearanceDetailHandler>(view);
        this.action = action;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        if(action == SexAppearanceAction.GETCONTENT) {
            fetchContent();
        } else if(action == SexAppearanceAction.FOLLOWTOPIC) {
            followTopic();
        } else if(action == SexAppearanceAction.FOLLOWARTICLE) {
            followArticle();
        } else if(action == SexAppearanceAction.GETARTICLE) {
            loadArticle();
        } else if(action == SexAppearanceAction.GETTOPIC) {
            loadTopic();
        }
    }

    /**
     * Ends with one what 5 message when the handler is still alive. On OTHER_STATE the server's
     * text goes under tipContent. On success with a parsed article, a type 2 entity is sent. A
     * null parse or a JSONException replaces resultState with the Error code.
     */
    private void loadArticle() {
        Bundle bundle = new Bundle();
        String result = SexAppearanceApi.getArticle(topicId.toString(), HiApplcation
                .getInstance().getCurrentUser().getId());
        int ss = ResponseStateUtil.parseResponseCode(result, bundle);
        bundle.putInt("resultState", ss);
        if (ResultState.OTHER_STATE.getValue() == ss) {
            bundle.putString("tipContent", ApiResponseParser.getContent(result));
        } else if (ResultState.SUCCESS_STATE.getValue() == ss) {
            SexAppearanceArticle sa = null;
            try {
                sa = ApiResponseParser.parseSexAppearanceArticle(result);
                if(sa != null) {
                    SexAppearanceEntity entity = new SexAppearanceEntity();
                    entity.setSexAppearanceArticle(sa);
                    entity.setType(2); // article entry
                    bundle.putSerializable("sexAppearanceEntity", entity);
                } else {
                    // Overwrites the success state written above, so the handler sees a failure
                    // although the request itself succeeded.
                    bundle.putInt("resultState", ApiResultCode.Error.getCode());
                }
            } catch (JSONException e) {
                bundle.putInt("resultState", ApiResultCode.Error.getCode());
            }
        }
        if (viewRef.get() != null) {
            Message smsg = MessageFactory.obtainMessage();
            smsg.what = 5; // article loaded
            smsg.setData(bundle);
            viewRef.get().sendMessage(smsg);
        }
    }

    /**
     * Same flow as loadArticle, but it parses a topic, marks the entity type 1 and replies with
     * what 6.
     */
    private void loadTopic() {
        Bundle bundle = new Bundle();
        String result = SexAppearanceApi.getTopic(topicId.toString(), HiApplcation
                .getInstance().getCurrentUser().getId());
        int ss = ResponseStateUtil.parseResponseCode(result, bundle);
        bundle.putInt("resultState", ss);
        if (ResultState.OTHER_STATE.getValue() == ss) {
            bundle.putString("tipContent", ApiResponseParser.getContent(result));
        } else if (ResultState.SUCCESS_STATE.getValue() == ss) {
            SexAppearanceTopic sa = null;
            try {
                sa = ApiResponseParser.parseSexAppearanceTopic(result);
                if(sa != null) {
                    SexAppearanceEntity entity = new SexAppearanceEntity();
                    entity.setSexAppearanceTopic(sa);
                    entity.setType(1); // topic entry
                    bundle.putSerializable("sexAppearanceEntity", entity);
                } else {
                    bundle.putInt("resultState", ApiResultCode.Error.getCode());
                }

            } catch (JSONException e) {
                bundle.putInt("resultState", ApiResultCode.Error.getCode());
            }
        }
        if (viewRef.get() != null) {
            Message smsg = MessageFactory.obtainMessage();
            smsg.what = 6; // topic loaded
            smsg.setData(bundle);
            viewRef.get().sendMessage(smsg);
        }
    }

    /**
     * The article id is made a string by concatenation. On OTHER_STATE the server text goes under
     * resultContent; success adds nothing beyond resultState.
     */
    private void followArticle() {
        Bundle bundle = new Bundle();
        String result = SexAppearanceApi.followArticle(entity.getSexAppearanceArticle().getId() + "", HiApplcation
                .getInstance().getCurrentUser().getId());
        int ss = ResponseStateUtil.parseResponseCode(result, bundle);
        bundle.putInt("resultState", ss);
        if (ResultState.SUCCESS_STATE.getValue() == ss) {

        } else if (ResultState.OTHER_STATE.getValue() == ss) {
            bundle.putString("resultContent", ApiResponseParser.getContent(result));
        }
        if (viewRef.get() != null) {
            Message smsg = MessageFactory.obtainMessage();
            smsg.what = 2; // article follow finished
            smsg.setData(bundle);
            viewRef.get().sendMessage(smsg);
        }
    }

    /**
     * Like followArticle, but it passes the entity's topic id as returned and replies with what 3.
     */
    private void followTopic() {
        Bundle bundle = new Bundle();
        String result = SexAppearanceApi.followTopic(entity.getSexAppearanceTopic().getId(), HiApplcation
                .getInstance().getCurrentUser().getId());
        int ss = ResponseStateUtil.parseResponseCode(result, bundle);
        bundle.putInt("resultState", ss);
        if (ResultState.SUCCESS_STATE.getValue() == ss) {

        } else if (ResultState.OTHER_STATE.getValue() == ss) {
            bundle.putString("resultContent", ApiResponseParser.getContent(result));
        }
        if (viewRef.get() != null) {
            Message smsg = MessageFactory.obtainMessage();
            smsg.what = 3; // topic follow finished
            smsg.setData(bundle);
            viewRef.get().sendMessage(smsg);
        }
    }

    /**
     * The uid query is added only for a non-empty user id; for example, url "a/b" with id 42
     * becomes "a/b?uid=42". The raw response goes under result without any state check, so all
     * parsing is left to the handler.
     */
    private void fetchContent() {
        Bundle bundle = new Bundle();
        if (StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()))
            url += ("?uid=" + HiApplcation.getInstance().getCurrentUser().getId());
        bundle.putString("result", HttpUtil.httpGet(url));
        if (viewRef.get() != null) {
            Message message = MessageFactory.obtainMessage();
            message.what = 1; // content loaded
            message.setData(bundle);
            viewRef.get().sendMessage(message);
        }
    }
}
