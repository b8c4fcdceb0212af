/*
 * Turns tag-input events into TagEditActivity updates. Typing starts a background tag search, and
 * an added tag is appended to the activity's inputTags list. Finishing input builds a new Tag
 * owned by the current user. All state is shared through the activity fields this class reads and
 * writes.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.task.TagLoadTask;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat_lib.model.TagItem;
import cn.lansatia.hichat_lib.view.TagInputListener;

import java.util.ArrayList;

class TagEditInputCallback implements TagInputListener {

  final TagEditActivity activity;

  TagEditInputCallback(TagEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInputChanged(CharSequence tagName) {
    // Non-empty text relabels the done button and starts a new search. Empty text only calls
    // hideBottomBar.
    if (StringUtils.isNotEmpty(tagName.toString())) {
      activity.showBottomBar();
      activity.doneButton.setText("添加新标签："  + tagName);
      // the request id lets stale search results be ignored
      activity.requestId = System.currentTimeMillis();
      // The activity's requestId is set first and then passed into the task, so the task carries
      // the same value the activity now holds.
      ThreadPool.execute(new TagLoadTask(activity.tagPresenter, activity.requestId,
          tagName.toString(), 1));
    } else {
      activity.hideBottomBar();
    }
  }

  @Override
  public void onTagLimitReached() {
    ToastUtil.INSTANCE.showToast("标签数量已达上限");
  }

  @Override
  public void onInputCleared() {
  }

  @Override
  public void onTagAdded(TagItem item) {
    // Suggestions are cleared and the bar hidden even when the item is then skipped for having no
    // name.
    activity.currentTags.clear();
    activity.tagAdapter.notifyDataSetChanged();
    activity.hideBottomBar();
    if (item != null && StringUtils.isNotEmpty(item.getName())) {
      if (activity.inputTags == null) {
        activity.inputTags = new ArrayList<Tag>();
      }
      // The cast requires every added item to be a Tag; any other TagItem type throws
      // ClassCastException.
      activity.inputTags.add((Tag) item);
    }
  }

  @Override
  public void onInputDone(String tagName) {
    if (StringUtils.isNotEmpty(tagName)) {
      // The new tag gets the current user's id as its owner before it goes into inputGroup; an
      // empty name adds nothing.
      activity.inputGroup.addTag(new Tag(tagName,
          HiApplcation.getInstance().getCurrentUser().getId()));
    }
  }
}
