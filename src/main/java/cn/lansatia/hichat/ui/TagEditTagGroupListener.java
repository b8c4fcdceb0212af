/*
 * Forwards tag removal from the group view to the activity's removeTag; tag clicks are ignored.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat_lib.model.TagItem;
import cn.lansatia.hichat_lib.view.TagGroupView;
import cn.lansatia.hichat_lib.view.TagGroupViewListener;

class TagEditTagGroupListener implements TagGroupViewListener {

  final TagEditActivity activity;

  TagEditTagGroupListener(TagEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTagRemoved(TagGroupView v, TagItem item) {
    // The cast needs every item in the group to be a Tag, else it throws ClassCastException.
    activity.removeTag((Tag) item);
  }

  @Override
  public void onTagClicked(TagGroupView v, TagItem item) {
  }
}
