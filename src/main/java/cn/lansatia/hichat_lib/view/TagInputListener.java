package cn.lansatia.hichat_lib.view;

import cn.lansatia.hichat_lib.model.TagItem;

/**
 * Follows the input tag of an editable group.
 */
public interface TagInputListener {

	/** The typed text changed. */
	void onInputChanged(CharSequence text);

	/** A tag was refused because the group already holds its maximum. */
	void onTagLimitReached();

	/** The typed text went back to empty. */
	void onInputCleared();

	/** A tag was added to the group. */
	void onTagAdded(TagItem item);

	/** The keyboard's done or enter key was pressed with this text. */
	void onInputDone(String text);
}
