/*
 * Face-grid item click handler that inserts the chosen face text into the chat input at the cursor
 * and leaves the cursor just after it.
 */
package cn.lansatia.hichat.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.lansatia.hichat.common.entity.FaceText;
import cn.lansatia.hichat.ui.adapter.FaceAdapter;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
  
  final ChatActivity activity;
  
  final FaceAdapter adapter;

  EmojiItemClickListener(ChatActivity activity, FaceAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
    final String s = ((FaceText) adapter.getItem(position)).text.toString();

    try {
      // Does nothing when there is no input view or the face text is empty.
      if (activity.inputEditText != null && !TextUtils.isEmpty(s)) {
        int index = activity.inputEditText.getSelectionStart();
        // insert returns the edited text, and setText then resets the selection, so the cursor is
        // placed again below; cursor 4 with a 2-character face ends at 6.
        Editable content = activity.inputEditText.getText().insert(index, s);
        activity.inputEditText.setText(content);
        Editable editable = activity.inputEditText.getText();
        if (editable instanceof Spannable) {
          Spannable spannable = editable;
          Selection.setSelection(spannable, index + s.length());
        }
      }
    } catch (Exception e) {
      // Any failure is logged and the click is otherwise ignored.
      Log.e("EmojiItemClickListener", "Failed to insert face text", e);
    }
  }
  
}
