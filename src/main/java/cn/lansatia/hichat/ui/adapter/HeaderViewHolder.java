/*
 * Caches one section header's views, so a recycled header can be refilled without repeated
 * findViewById lookups.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.TextView;

class  HeaderViewHolder {
    TextView tagText;
    TextView dateText;
    TextView headerText;
    View divider;
    final SexAppearanceSectionAdapter adapter;
    HeaderViewHolder(SexAppearanceSectionAdapter sexappearancesectionadapter) {
        adapter = sexappearancesectionadapter;
    }
}
