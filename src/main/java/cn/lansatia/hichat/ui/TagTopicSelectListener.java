/*
 * Switches TagTopicActivity to a newly selected tag and reloads its topic list from scratch; a
 * null tag changes nothing.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.ui.adapter.TagListener;

class TagTopicSelectListener implements TagListener {

  final TagTopicActivity activity;

  TagTopicSelectListener(TagTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTagSelected(Tag tag) {
    if (tag != null) {
      activity.tag = tag;
      activity.topicAdapter.setFilterTag(tag);
      activity.setTitleText("#" + activity.tag.getName());
      // The old tag's topics are dropped before the refresh so they never mix with the new tag's
      // results.
      activity.topics.clear();
      activity.finishLoading();
      activity.topicListView.startRefresh();
    }
  }
}
