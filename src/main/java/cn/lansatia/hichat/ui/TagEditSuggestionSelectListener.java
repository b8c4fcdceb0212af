/*
 * Adds the Tag behind a tapped suggestion view to the input group under the current user's id,
 * capped at 5 chosen tags.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat_lib.view.OnTagClickListener;
import cn.lansatia.hichat_lib.view.TagView;

import java.util.ArrayList;

class TagEditSuggestionSelectListener implements OnTagClickListener {

  final TagEditActivity activity;

  TagEditSuggestionSelectListener(TagEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTagClick(TagView view) {
    if (activity.inputTags == null) {
      activity.inputTags = new ArrayList<Tag>();
    }
    // The view's tag object must be a Tag, otherwise the cast throws ClassCastException.
    Tag tag = (Tag) view.getTag();
    // A null tag, an empty name or 5 chosen tags all lead to the same limit toast. For example, 3
    // chosen tags plus a named tag adds it as the fourth.
    if (activity.inputTags.size() < 5 && tag != null && StringUtils.isNotEmpty(tag.getName())) {
      tag.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
      activity.inputGroup.addTag(tag);
    } else {
      ToastUtil.INSTANCE.showToast("标签数量已达上限");
    }
  }
}
