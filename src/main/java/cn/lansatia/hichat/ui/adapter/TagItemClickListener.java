/*
 * Handles taps on removable tag views: the adapter's tag listener receives the tag if set,
 * otherwise the tag's topic page opens.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.util.IntentNavigator;
import cn.lansatia.hichat_lib.view.OnItemClickListener;
import cn.lansatia.hichat_lib.view.RemovableTagView;

class TagItemClickListener implements OnItemClickListener {

  final TopicListAdapter owner;

  TagItemClickListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(RemovableTagView view) {
    // The view's tag must hold a Tag, or the cast fails.
    Tag tag = (Tag) view.getTag();
    if (owner.tagListener != null) {
      owner.tagListener.onTagSelected(tag);
    } else {
      // Passes the adapter's source and sourceType along to the tag page.
      IntentNavigator.openTagTopic(owner.context, tag,
          owner.source, owner.sourceType);
    }
  }

}
