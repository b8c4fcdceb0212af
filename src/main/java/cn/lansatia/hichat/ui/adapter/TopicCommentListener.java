/*
 * Callback that SexTopicCommentAdapter calls when a row holding the user's own comment is
 * long-pressed.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.SexTopicComment;

public interface TopicCommentListener {
    public void onCommentLongPress(SexTopicComment comment);
}
