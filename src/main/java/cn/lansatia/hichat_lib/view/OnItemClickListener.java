package cn.lansatia.hichat_lib.view;

/**
 * Gets the tapped tag of a group as the removable view it is; its item is the view's tag.
 */
public interface OnItemClickListener {

	void onItemClick(RemovableTagView view);
}
