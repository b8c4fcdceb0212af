/*
 * Delivers topic data to MyTopicActivity. Every message first stops the list loading indicator,
 * whatever its code. Code 1 then hands over a TopicVo result, and code 2 a serialized list of
 * Topic. Code 1 checks "resultState" and reports failures, while code 2 passes its data on without
 * any state check.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.me.MyTopicActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopicHandler extends Handler {
    public final int TYPE_TOPICS = 1;
    public final int TYPE_CONTENT = 2;

    /**
     * Held weakly so a queued message does not keep the screen alive; a null referent drops the
     * message.
     */
    WeakReference<MyTopicActivity> activityRef;

    public TopicHandler(MyTopicActivity activity) {
        activityRef = new WeakReference<MyTopicActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MyTopicActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // Runs for every code, including ones the switch ignores, so the indicator stops on any
        // message.
        activity.stopListLoading();
        switch (msg.what) {
            case TYPE_TOPICS:
                onTopicResult(activity,bundle);
                break;
            case TYPE_CONTENT:
                onTopicsLoaded(activity,bundle);
                break;
        }
    }

    private void onTopicsLoaded(MyTopicActivity activity,Bundle bundle) {
        // The cast is unchecked, and a missing "topics" key gives null, which is passed on.
        List<Topic> topicVoList = (List<Topic>)bundle.getSerializable("topics");
        boolean isFirst = bundle.getBoolean("isFirst");
        boolean isUpOrDown = bundle.getBoolean("runIsUp");
        // "hasResult", "runIsUp" and "isFirst" all default to false when missing.
        activity.onTopicListResult(bundle.getBoolean("hasResult",false),topicVoList,isUpOrDown,isFirst);
    }

    private void onTopicResult(MyTopicActivity activity, Bundle bundle) {
        final int resultState = bundle.getInt("resultState");
        if (resultState == ResultState.SUCCESS_STATE.getValue()) {
            // The TopicVo is read only on success; failures never touch it.
            final TopicVo topicVo = (TopicVo) TempDataBundle.getTemporary(bundle, "contentVo");
            activity.onTopicResult(bundle.getBoolean("hasResult", false), topicVo, bundle.getBoolean("runIsUp"));
        } else if (ResultState.FILTER_STATE.getValue().intValue()==resultState){
            boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
            if(!result) {
                ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
            }
        } else {
            // Failures read their text from "resultContent", with the generic toast when it is
            // empty.
            String resultContent = bundle.getString("resultContent");
            if (StringUtils.isNotEmpty(resultContent)) {
                ToastUtil.INSTANCE.showToast(resultContent);
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
            }
        }
    }
}
