/*
 * Callback receiving the tag a user selected.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.Tag;

public interface TagListener {
	public void onTagSelected(Tag tag);
}
