/*
 * Adds the tapped suggestion-list tag to the input group and assigns it to the current user, as
 * long as fewer than 5 tags are already chosen.
 */
package cn.lansatia.hichat.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.util.ToastUtil;

import java.util.ArrayList;

class TagEditListItemClickListener implements AdapterView.OnItemClickListener {

  final TagEditActivity activity;

  TagEditListItemClickListener(TagEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView view, View v, int position, long id) {
    // Created lazily so the size check below works before any tag has been added.
    if (activity.inputTags == null) {
      activity.inputTags = new ArrayList<Tag>();
    }
    Tag tag = activity.currentTags.get(position);
    // With 4 tags chosen the tag is added; with 5 the limit toast shows. A null list entry also
    // leads to the limit toast.
    if (activity.inputTags.size() < 5 && tag != null) {
      tag.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
      activity.inputGroup.addTag(tag);
    } else {
      ToastUtil.INSTANCE.showToast("标签数量已达上限");
    }
  }
}
