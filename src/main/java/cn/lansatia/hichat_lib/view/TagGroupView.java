package cn.lansatia.hichat_lib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.List;

import cn.lansatia.hichat.ui.view.CustomViewGroup;
import cn.lansatia.hichat_lib.model.TagItem;

/**
 * Shows tags in wrapping rows. Each tag view carries its TagItem as its view tag.
 * <p>
 * A group given a TagInputListener is editable: it keeps an input tag at its end, a tap on a tag
 * removes it, and the delete key in an empty input removes the last tag. Other groups hand taps to
 * their click listeners.
 */
public class TagGroupView extends CustomViewGroup {

	private int maxSize = Integer.MAX_VALUE;
	/** Name of a tag that ignores taps, e.g. the tag whose topics are already shown. */
	private String unClickTag;
	private OnTagClickListener tagClickListener;
	private OnItemClickListener itemClickListener;
	private TagGroupViewListener changeListener;
	private TagInputListener inputListener;
	private RemovableTagView inputTag;

	public TagGroupView(Context context) {
		this(context, null);
	}

	public TagGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public void setUnClickTag(String name) {
		unClickTag = name;
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		tagClickListener = listener;
	}

	public void setOnTagClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnTagChangeListener(TagGroupViewListener listener) {
		changeListener = listener;
	}

	/**
	 * Makes the group editable; the input tag appears with the next setTags or appendInputTag.
	 */
	public void setTextChangedListener(TagInputListener listener) {
		inputListener = listener;
	}

	/**
	 * Replaces the shown tags; null shows none. An editable group then appends its input tag.
	 */
	public void setTags(List<? extends TagItem> tags) {
		removeAllViews();
		inputTag = null;
		if (tags != null) {
			for (TagItem item : tags) {
				addView(createTag(item));
			}
		}
		if (inputListener != null) {
			appendInputTag();
		}
	}

	/**
	 * Adds a tag before the input tag and empties the input; a full group refuses it and reports
	 * the limit instead.
	 */
	public void addTag(TagItem item) {
		if (item == null) {
			return;
		}
		if (getTagCount() >= maxSize) {
			if (inputListener != null) {
				inputListener.onTagLimitReached();
			}
			return;
		}
		addView(createTag(item), getTagCount());
		if (inputTag != null) {
			inputTag.setText("");
		}
		if (inputListener != null) {
			inputListener.onTagAdded(item);
		}
	}

	public RemovableTagView getInputTag() {
		return inputTag;
	}

	/** The typed text of the input tag, "" when there is none. */
	public String getInputTagText() {
		return inputTag == null ? "" : inputTag.getText().toString();
	}

	public void appendInputTag() {
		if (inputTag != null) {
			return;
		}
		inputTag = new RemovableTagView(getContext());
		inputTag.setInputMode(true);
		inputTag.addTextChangedListener(new InputWatcher());
		inputTag.setOnEditorActionListener(new InputDoneListener());
		inputTag.setOnKeyListener(new InputDeleteListener());
		addView(inputTag);
	}

	private int getTagCount() {
		return getChildCount() - (inputTag == null ? 0 : 1);
	}

	private RemovableTagView createTag(TagItem item) {
		RemovableTagView view = new RemovableTagView(getContext());
		view.setText(item.getName());
		view.setTag(item);
		view.setRemovable(inputListener != null);
		view.setOnClickListener(new TagTapListener());
		return view;
	}

	private void removeTag(RemovableTagView view) {
		removeView(view);
		if (changeListener != null) {
			changeListener.onTagRemoved(this, (TagItem) view.getTag());
		}
	}

	private class TagTapListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			RemovableTagView view = (RemovableTagView) v;
			TagItem item = (TagItem) view.getTag();
			if (inputListener != null) {
				removeTag(view);
				return;
			}
			if (unClickTag != null && item != null && unClickTag.equals(item.getName())) {
				return;
			}
			if (tagClickListener != null) {
				tagClickListener.onTagClick(view);
			}
			if (itemClickListener != null) {
				itemClickListener.onItemClick(view);
			}
			if (changeListener != null) {
				changeListener.onTagClicked(TagGroupView.this, item);
			}
		}
	}

	private class InputWatcher implements TextWatcher {
		private boolean hadText;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			hadText = s.length() > 0;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (inputListener == null) {
				return;
			}
			inputListener.onInputChanged(s);
			if (hadText && s.length() == 0) {
				inputListener.onInputCleared();
			}
		}
	}

	private class InputDoneListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN;
			if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
				if (inputListener != null) {
					inputListener.onInputDone(v.getText().toString().trim());
				}
				return true;
			}
			return false;
		}
	}

	private class InputDeleteListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
					&& inputTag.getText().length() == 0 && getTagCount() > 0) {
				removeTag((RemovableTagView) getChildAt(getTagCount() - 1));
				return true;
			}
			return false;
		}
	}
}
