/*
 * Caches the four child views of an article comment row, so createItemView looks them up once per
 * inflated view.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleCommentHolder {
    TextView timeView;
    ImageView avatarView;
    TextView nameView;
    TextView contentView;
}
