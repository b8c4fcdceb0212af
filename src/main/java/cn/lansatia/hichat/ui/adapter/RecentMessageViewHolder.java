/*
 * Caches the title, content, time, icon and badge views of one recent-message row, along with the
 * owning RecentMessageAdapter.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecentMessageViewHolder {
    final RecentMessageAdapter adapter;
    public TextView title;
    public TextView content;
    public TextView time;
    public ImageView icon;
    public TextView badge;

    RecentMessageViewHolder(RecentMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
