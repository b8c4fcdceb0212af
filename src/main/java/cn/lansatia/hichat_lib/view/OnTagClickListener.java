package cn.lansatia.hichat_lib.view;

/**
 * Gets the tapped tag of a group; its item is the view's tag.
 */
public interface OnTagClickListener {

	void onTagClick(TagView view);
}
