/*
 * Keeps a search row's keyword text and divider views for reuse.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.TextView;

class SearchChannelViewHolder {
    public TextView keyText;
    public View divider;

    SearchChannelViewHolder() {
    }
}
