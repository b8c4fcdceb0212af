/*
 * Adds the Tag behind a tapped tag view to the input group when fewer than 5 tags are chosen and
 * the tag has a name, and shows the limit toast otherwise.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat_lib.view.OnTagClickListener;
import cn.lansatia.hichat_lib.view.TagView;

import java.util.ArrayList;

class TagEditTagSelectListener implements OnTagClickListener {

  final TagEditActivity activity;

  TagEditTagSelectListener(TagEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTagClick(TagView view) {
    if (activity.inputTags == null) {
      activity.inputTags = new ArrayList<Tag>();
    }
    Tag tag = (Tag) view.getTag();
    if (activity.inputTags.size() < 5 && tag != null && StringUtils.isNotEmpty(tag.getName())) {
      // Unlike the suggestion listener, this leaves belongId as the tag already has it.
      activity.inputGroup.addTag(tag);
    } else {
      ToastUtil.INSTANCE.showToast("标签数量已达上限");
    }
  }
}
