/*
 * Puts the text of a tapped face into the comment input of ArticleCommentsActivity, at the cursor,
 * within the activity's comment length limit.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.lansatia.hichat.common.entity.FaceText;
import cn.lansatia.hichat.ui.adapter.FaceAdapter;

class FaceItemClickListener implements AdapterView.OnItemClickListener {

	final ArticleCommentsActivity activity;
	final FaceAdapter adapter;

	FaceItemClickListener(ArticleCommentsActivity activity, FaceAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	/**
	 * Inserts the face at the cursor. A face that would pass the comment limit is dropped whole,
	 * never cut.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item at the tapped position is cast to FaceText, and its text is the
		// string inserted.
		String face = ((FaceText) adapter.getItem(position)).text.toString();
		if (activity.inputEdit != null && !TextUtils.isEmpty(face)
				&& activity.maxCommentLength - activity.inputEdit.getText().length() >= face.length()) {
			int start = activity.inputEdit.getSelectionStart();
			// setText replaces the content and moves the cursor, so the selection is set again
			// just after the face. Example: start 5 and a 4-character face give a cursor at 9.
			Editable text = activity.inputEdit.getText().insert(start, face);
			activity.inputEdit.setText(text);
			Selection.setSelection(activity.inputEdit.getText(), start + face.length());
		}
	}
}
