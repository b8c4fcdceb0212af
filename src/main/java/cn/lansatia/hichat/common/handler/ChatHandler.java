/*
 * Applies chat screen updates to ChatActivity on the main thread, dropping messages once the
 * activity is collected. Most codes map to a single activity method. msgRead chooses between
 * showing loaded history and a plain refresh. msgText and msgAttachment interpret request results
 * for red bags: msgText always calls showRedBag, with nulls after a failure, and msgAttachment
 * maps result codes onto RewardStatus values.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.constants.RewardStatus;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.RedBag;
import cn.lansatia.hichat.common.entity.vo.ChatMessageVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.ChatActivity;

import java.lang.ref.WeakReference;

public class ChatHandler extends Handler {

    private WeakReference<ChatActivity> activityRef;

    public ChatHandler(ChatActivity activity) {
        this.activityRef = new WeakReference<ChatActivity>(activity);
    }

    /**
     * Codes matched against msg.what; each value is distinct.
     */
    public final int msgAttachment = 21;
    public final int msgText = 20;
    public final int msgImage = 1;
    public final int msgVoice = 2;
    public final int msgVideo = 3;

    public final int msgSend = 5;
    public final int msgRead = 6;
    public final int msgDelete = 7;
    public final int msgRetry = 8;
    public final int msgScroll = 9;

    public final int msgRedBag = 16;
    public final int msgRedBagOpen = 17;
    public final int msgHistory = 18;
    public final int msgNotice = 19;
    

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        if (activityRef == null) {
            return;
        }

        ChatActivity act = activityRef.get();
        if (act == null) {
            return;
        }

        switch (msg.what) {
        case msgImage:
            act.refreshMessages();
            break;
        case msgVoice: // 新增消息
            // The new message arrives serialized under "chatMessage".
            act.addMessageToList((ChatMessage) bundle.getSerializable("chatMessage"));
            break;
        case msgVideo:
            act.refreshMessageList();
            break;
        case msgSend:
            act.clearChatResource();
            break;
        case msgRead:
            ChatMessageVo cmv = (ChatMessageVo) bundle.getSerializable("chatMessageVo");
            // History is shown only when the value object has at least one message. A null object,
            // a null list or an empty list leads to refreshAfterLoad instead.
            if (cmv != null && cmv.getChatMessages() != null && cmv.getChatMessages().size() > 0) {
                act.onHistoryLoaded(cmv);
            } else {
                act.refreshAfterLoad();
            }
            break;
        case msgRetry:
            act.onHiRequestEnded();
            break;
        case msgScroll: {
            act.startHiRequestFlow();
            break;
        }
        case msgText:
            int result = bundle.getInt("resultType");
            // Both stay null on failure, so showRedBag still runs after an error but receives
            // nulls.
            ChatMessage cgre = null;
            RedBag rb = null;
            if (ResultState.SUCCESS_STATE.getValue() == result) {
                rb = (RedBag) bundle.getSerializable("redBag");
                cgre = (ChatMessage) bundle.getSerializable("chatMessage");
            } else{
                // 出错
                if (!ResponseStateUtil.handleResultDialog(bundle, act)) {

                    String resultContent = bundle.getString("resultContent");
                    if (StringUtils.isNotEmpty(resultContent)) {
                        ToastUtil.INSTANCE.showToast(resultContent);
                    } else {
                        ToastUtil.INSTANCE.showToast(act.getString(R.string.network_problems));
                    }
                }
            }
            act.showRedBag(rb, cgre);
            break;
        case msgAttachment: {
            int resultType = bundle.getInt("resultType");
            if (ResultState.SUCCESS_STATE.getValue() == resultType) {
                act.setRedBagStatus(RewardStatus.RECEIVERD.getValue());
            } else { // 出错
                // When the helper handles the error with a dialog, the status becomes OTHERS
                // without checking the code.
                if (ResponseStateUtil.handleResultDialog(bundle, act)) {
                    act.setRedBagStatus(RewardStatus.OTHERS.getValue());
                } else {
                    // Code 602 maps to REFUND, and 603 maps to RECEIVERD, the same status as
                    // success. Any other code maps to OTHERS.
                    if (resultType == 602) {
                        act.setRedBagStatus(RewardStatus.REFUND.getValue());
                    }
                    else if (resultType == 603) {
                        act.setRedBagStatus(RewardStatus.RECEIVERD.getValue());
                    }
                    else {
                        act.setRedBagStatus(RewardStatus.OTHERS.getValue());
                    }
                }
            }
            break;
        }
        case msgHistory:
            
            act.clearChatProduct();
            break;
        case msgRedBag:
            act.clearChatResource();
            break;
        case msgRedBagOpen:
            act.initInputViews();
            break;
        default:
            break;
        }
    }
}
