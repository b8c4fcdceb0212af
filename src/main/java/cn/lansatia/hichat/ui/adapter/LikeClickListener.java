/*
 * Opens or closes the adapter's more popup for one topic. The media icon's Boolean tag records
 * whether this row asked for the popup. Cases: popup shown and tag true gives tag false and every
 * popup closed. Shown and tag false gives tag true, every popup closed and the popup reopened
 * here. Not shown gives tag true and the popup opened.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class LikeClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final TopicViewHolder2 holder;
  final Topic topic;

  LikeClickListener(TopicListAdapter owner, TopicViewHolder2 holder, Topic topic) {
    this.owner = owner;
    this.holder = holder;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    if(owner.morePopupShowing) {
      // The tag must already hold a Boolean; a null tag fails on unboxing.
      if((Boolean)holder.mediaIcon.getTag()) {
        holder.mediaIcon.setTag(false);
        owner.dismissAllPopups();
      } else {
        holder.mediaIcon.setTag(true);
        owner.dismissAllPopups();
        owner.showMorePopup(v, topic);
      }
    } else {
      if((Boolean)holder.mediaIcon.getTag()) {
        owner.showMorePopup(v, topic);
      } else {
        holder.mediaIcon.setTag(true);
        owner.showMorePopup(v, topic);
      }
    }
  }

}
