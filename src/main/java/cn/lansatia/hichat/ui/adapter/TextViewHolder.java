/*
 * Caches a single TextView for reuse with a recycled list row.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.TextView;

class TextViewHolder {
    public TextView textView;
}
