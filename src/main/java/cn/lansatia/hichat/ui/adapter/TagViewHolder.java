/*
 * Holds the name view of a TagAdapter row.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.TextView;

class TagViewHolder {
  final TagAdapter adapter;
  public TextView nameView;

  TagViewHolder(TagAdapter adapter) {
    this.adapter = adapter;
  }
}
