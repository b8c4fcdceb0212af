/*
 * Turns push broadcasts into system notifications. An action 10001 payload is decoded to text and
 * parsed as a NotifyMessage. Its payload type selects what the NotifyRedirectActivity intent
 * carries: a MainNotifyType and, for detail types, a parsed notifyObject. isNotifyTypeEnabled can
 * suppress chat. The intent is wrapped in a PendingIntent, set on the application's shared
 * notification builder, and the notification built from that builder is posted through the shared
 * manager. Messages that fail to parse are shown as plain text, and a parsed message with empty
 * content is dropped.
 */
package cn.lansatia.hichat.broadcast;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.JumpPageType;
import cn.lansatia.hichat.common.entity.NotifyActivityDetail;
import cn.lansatia.hichat.common.entity.NotifyChannel;
import cn.lansatia.hichat.common.entity.NotifyCircleDetail;
import cn.lansatia.hichat.common.entity.NotifyMessage;
import cn.lansatia.hichat.common.entity.NotifyOrderDetail;
import cn.lansatia.hichat.common.entity.NotifyProductDetail;
import cn.lansatia.hichat.common.entity.NotifySexArticleDetail;
import cn.lansatia.hichat.common.entity.NotifySexTopicDetail;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.NotifyRedirectActivity;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Static counter that buildNotification increments before each notify, so notifications get
     * ids 1, 2, 3 and so on and none replaces another. It starts again at 0 in a new process.
     */
    private static int notificationId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only action 10001 with a non-null byte payload is handled; new String decodes the
            // bytes with the platform default charset.
            switch (bundle.getInt("action")) {
                case 10001:
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        handleNotifyMessage(new String(payload), context);
                    }
                    break;
            }
        }
    }

    private void handleNotifyMessage(String msg, Context context) {
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        // A null result is handled by the last branch below, which shows the raw text.
        NotifyMessage notifyMessage = new NotifyMessage().getNotifyMessage(msg);
        // A non-null message with empty content matches neither this branch nor the null branch,
        // so nothing is posted.
        if (notifyMessage != null && StringUtils.isNotEmpty(notifyMessage.getContent())) {
            if (notifyMessage.getPayload() != null) {
                // Each type branch below either adds its extras to this intent or returns to drop
                // the notification.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClass(context, NotifyRedirectActivity.class);
                if (notifyMessage.getPayload().getType() == JumpPageType.CHAT.getCode()) {
                    // A chat message with a tid is posted only if chat is enabled. Without a tid,
                    // the payload type is rewritten to main and the message is always posted.
                    if (StringUtils.isNotEmpty(notifyMessage.getTid())) {
                        if (!isNotifyTypeEnabled(JumpPageType.CHAT.getCode())) {
                            return;
                        }
                        intent.putExtra("MainNotifyType", JumpPageType.CHAT.getCode());
                        // uptimeMillis cast to int keeps the low 32 bits, so after about 24.8 days
                        // of uptime the value wraps to negative numbers.
                        intent.putExtra("notifyId", (int) SystemClock.uptimeMillis());
                    } else {
                        notifyMessage.getPayload().setType(JumpPageType.MAIN.getCode());
                        intent.putExtra("MainNotifyType", JumpPageType.MAIN.getCode());
                        intent.putExtra("notifyId", (int) SystemClock.uptimeMillis());
                    }
                } else if (notifyMessage.getPayload().getType() == JumpPageType.CHANNEL.getCode()) {
                    if (!isNotifyTypeEnabled(JumpPageType.CHANNEL.getCode())) {
                        return;
                    }
                    // Each detail type follows the same steps: parse the payload content, require
                    // its key getters to return non-null, and otherwise return without posting.
                    // Here id, getT and getN must all be present.
                    NotifyChannel notifyChannel = new NotifyChannel().getNotifyChannel(notifyMessage.getPayload().getContent());
                    if (notifyChannel == null || notifyChannel.getId() == null || notifyChannel.getT() == null || notifyChannel.getN() == null) {
                        return;
                    }
                    intent.putExtra("notifyObject", notifyChannel);
                    intent.putExtra("MainNotifyType", JumpPageType.CHANNEL.getCode());
                } else if (notifyMessage.getPayload().getType() == JumpPageType.ORDERDETAIL.getCode()) {
                    if (!isNotifyTypeEnabled(JumpPageType.ORDERDETAIL.getCode())) {
                        return;
                    }
                    NotifyOrderDetail notifyOrderDetail = new NotifyOrderDetail().getNotifyOrderDetail(notifyMessage.getPayload().getContent());
                    if (notifyOrderDetail == null || notifyOrderDetail.getO() == null) {
                        return;
                    }
                    intent.putExtra("notifyObject", notifyOrderDetail);
                    intent.putExtra("MainNotifyType", JumpPageType.ORDERDETAIL.getCode());
                } else if (notifyMessage.getPayload().getType() == JumpPageType.PRODUCTDETAIL.getCode()) {
                    if (!isNotifyTypeEnabled(JumpPageType.PRODUCTDETAIL.getCode())) {
                        return;
                    }
                    NotifyProductDetail notifyProductDetail = new NotifyProductDetail().getNotifyProductDetail(notifyMessage.getPayload().getContent());
                    if (notifyProductDetail == null || notifyProductDetail.getId() == null) {
                        return;
                    }
                    intent.putExtra("notifyObject", notifyProductDetail);
                    intent.putExtra("MainNotifyType", JumpPageType.PRODUCTDETAIL.getCode());
                } else if (notifyMessage.getPayload().getType() == JumpPageType.SEXIANG.getCode()) {
                    if (!isNotifyTypeEnabled(JumpPageType.SEXIANG.getCode())) {
                        return;
                    }
                    // This type carries no detail object, only MainNotifyType.
                    intent.putExtra("MainNotifyType", JumpPageType.SEXIANG.getCode());
                } else if (notifyMessage.getPayload().getType() == JumpPageType.SEXIANG_ARTICLE.getCode()) {
                    if (!isNotifyTypeEnabled(JumpPageType.SEXIANG_ARTICLE.getCode())) {
                        return;
                    }
                    NotifySexArticleDetail notifySexArticleDetail = new NotifySexArticleDetail().getNotifySexArticleDetail(notifyMessage.getPayload().getContent());
                    if (notifySexArticleDetail == null || notifySexArticleDetail.getId() == null) {
                        return;
                    }
                    intent.putExtra("notifyObject", notifySexArticleDetail);
                    intent.putExtra("MainNotifyType", JumpPageType.SEXIANG_ARTICLE.getCode());
                } else if (notifyMessage.getPayload().getType() == JumpPageType.SEXIANG_TOPIC.getCode()) {
                    if (!isNotifyTypeEnabled(JumpPageType.SEXIANG_TOPIC.getCode())) {
                        return;
                    }
                    NotifySexTopicDetail notifySexTopicDetail = new NotifySexTopicDetail().getNotifySexTopicDetail(notifyMessage.getPayload().getContent());
                    if (notifySexTopicDetail == null || notifySexTopicDetail.getId() == null) {
                        return;
                    }
                    intent.putExtra("notifyObject", notifySexTopicDetail);
                    intent.putExtra("MainNotifyType", JumpPageType.SEXIANG_TOPIC.getCode());
                } else if (notifyMessage.getPayload().getType() == JumpPageType.CIRCLE.getCode()) {
                    if (!isNotifyTypeEnabled(JumpPageType.CIRCLE.getCode())) {
                        return;
                    }
                    NotifyCircleDetail notifyCircleDetail = new NotifyCircleDetail().getNotifyCircleDetail(notifyMessage.getPayload().getContent());
                    if (notifyCircleDetail == null || notifyCircleDetail.getC() == null) {
                        return;
                    }
                    intent.putExtra("notifyObject", notifyCircleDetail);
                    intent.putExtra("MainNotifyType", JumpPageType.CIRCLE.getCode());
                } else if (notifyMessage.getPayload().getType() == JumpPageType.ACITVITY.getCode()) {
                    if (!isNotifyTypeEnabled(JumpPageType.ACITVITY.getCode())) {
                        return;
                    }
                    NotifyActivityDetail notifyActivityDetail = new NotifyActivityDetail().getNotifyActivityDetail(notifyMessage.getPayload().getContent());
                    if (notifyActivityDetail == null || notifyActivityDetail.getA() == null) {
                        return;
                    }
                    intent.putExtra("notifyObject", notifyActivityDetail);
                    intent.putExtra("MainNotifyType", JumpPageType.ACITVITY.getCode());
                }
                // A payload type that matches no branch arrives here without a MainNotifyType
                // extra and is still posted.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Extras do not make PendingIntents distinct, so a request code that changes per
                // message stops FLAG_UPDATE_CURRENT from overwriting the extras of earlier
                // notifications.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Must be set before buildNotification, which calls build on this same shared
                // builder, or the notification would carry a stale content intent.
                HiApplcation.getInstance().getNotificationBuilder().setContentIntent(pendingIntent);
                // The payload's fnick value is the title, and buildNotification removes it from
                // the front of the content.
                Notification notification = buildNotification(notifyMessage.getPayload().getFnick(), notifyMessage.getContent());
                HiApplcation.getInstance().getNotificationManager().notify(notificationId, notification);
            } else {
                // With no payload, the content opens the main screen under an empty title, so the
                // fixed default title is used.
                if (StringUtils.isNotEmpty(notifyMessage.getContent()) && isNotifyTypeEnabled(JumpPageType.MAIN.getCode())) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setClass(context, NotifyRedirectActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("MainNotifyType", JumpPageType.MAIN.getCode());
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    HiApplcation.getInstance().getNotificationBuilder().setContentIntent(pendingIntent);
                    Notification notification = buildNotification("", notifyMessage.getContent());
                    HiApplcation.getInstance().getNotificationManager().notify(notificationId, notification);
                }
            }
        } else if (notifyMessage == null && StringUtils.isNotEmpty(msg) && isNotifyTypeEnabled(JumpPageType.MAIN.getCode())) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(context, NotifyRedirectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("MainNotifyType", JumpPageType.MAIN.getCode());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            HiApplcation.getInstance().getNotificationBuilder().setContentIntent(pendingIntent);
            Notification notification = buildNotification("", msg);
            HiApplcation.getInstance().getNotificationManager().notify(notificationId, notification);
        }
    }

    private Notification buildNotification(String title, String description) {
        // The prefix is removed only when both strings are non-empty. Example: title abc with
        // description abc: hello gives the text ": hello".
        if (StringUtils.isNotEmpty(description) && StringUtils.isNotEmpty(title)) {
            if (description.startsWith(title)) {
                description = description.substring(title.length());
            }
        }
        // Incremented before the caller's notify, which then uses the new value.
        notificationId++;
        Notification notification = HiApplcation.getInstance().getNotificationBuilder().setContentTitle(
                StringUtils.isNotEmpty(title) ? title : "Talkbay")
                .setContentText(StringUtils.isNotEmpty(description) ? description : "")
                .setTicker(StringUtils.isNotEmpty(description) ? description : "").build();
        // Assigning flags replaces any flags from the builder with auto-cancel alone, so tapping
        // the notification dismisses it.
        notification.when = System.currentTimeMillis();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // With no user id, DEFAULT_ALL is also set on the shared builder, so later builds start
        // from it. Otherwise the shake and voice settings choose the defaults: 1 and 1 give all, 0
        // and 1 sound, 1 and 0 vibrate. For 0 and 0 no branch runs, and whatever the builder
        // produced is kept.
        if (StringUtils.isEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
            notification.defaults = Notification.DEFAULT_ALL;
            HiApplcation.getInstance().getNotificationBuilder().setDefaults(Notification.DEFAULT_ALL);
        } else if (HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmShake().intValue() == 1 && HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmVoice().intValue() == 1) {
            notification.defaults = Notification.DEFAULT_ALL;
        } else if (HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmShake().intValue() == 0 && HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmVoice().intValue() == 1) {
            notification.defaults = Notification.DEFAULT_SOUND;
        } else if (HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmShake().intValue() == 1 && HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmVoice().intValue() == 0) {
            notification.defaults = Notification.DEFAULT_VIBRATE;
        }

        return notification;
    }

    /**
     * Chat is enabled only when the app is in the background, or in the foreground with the
     * keyguard locked. Every other listed type is always enabled, and an unlisted code returns
     * false.
     */
    private boolean isNotifyTypeEnabled(int type) {
        boolean isEnabled = false;
        if (type == JumpPageType.CHAT.getCode()) {
            if (HiApplcation.getInstance().isForeground()) {
                if (HiApplcation.getInstance().isKeyguardLocked()) {
                    isEnabled = true;
                }
            } else {
                isEnabled = true;
            }
        } else if (type == JumpPageType.CHANNEL.getCode()) {
            isEnabled = true;
        } else if (type == JumpPageType.MAIN.getCode()) {
            isEnabled = true;
        } else if (type == JumpPageType.ORDERDETAIL.getCode()) {
            isEnabled = true;
        } else if (type == JumpPageType.PRODUCTDETAIL.getCode()) {
            isEnabled = true;
        } else if (type == JumpPageType.SEXIANG.getCode()) {
            isEnabled = true;
        } else if (type == JumpPageType.SEXIANG_ARTICLE.getCode()) {
            isEnabled = true;
        } else if (type == JumpPageType.SEXIANG_TOPIC.getCode()) {
            isEnabled = true;
        } else if (type == JumpPageType.CIRCLE.getCode()) {
            isEnabled = true;
        } else if (type == JumpPageType.ACITVITY.getCode()) {
            isEnabled = true;
        }
        return isEnabled;
    }
}
