package cn.lansatia.hichat_lib.view;

import cn.lansatia.hichat_lib.model.TagItem;

/**
 * Told when an editable group drops a tag, and when a tag of a group is tapped.
 */
public interface TagGroupViewListener {

	void onTagRemoved(TagGroupView view, TagItem item);

	void onTagClicked(TagGroupView view, TagItem item);
}
