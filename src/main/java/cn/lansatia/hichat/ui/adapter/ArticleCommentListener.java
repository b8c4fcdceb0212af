/*
 * Callback that SexArticleCommentAdapter calls when a row holding the user's own comment is
 * long-pressed.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.SexArticleComment;

public interface ArticleCommentListener {
    public void onCommentLongPress(SexArticleComment comment);
}
