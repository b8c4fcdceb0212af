/*
 * Inserts the text of a tapped face item into the topic comment input at the cursor if it fits
 * under the length cap, then moves the cursor past it; any failure is logged and swallowed.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.lansatia.hichat.common.entity.FaceText;
import cn.lansatia.hichat.ui.adapter.FaceAdapter;

class TopicCommentsFaceItemClickListener implements AdapterView.OnItemClickListener {

   final SexAppearanceTopicCommentsActivity activity;
   final FaceAdapter adapter;

   TopicCommentsFaceItemClickListener(final SexAppearanceTopicCommentsActivity activity, FaceAdapter adapter) {
      this.activity = activity;
      this.adapter = adapter;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      String str = ((FaceText) this.adapter.getItem(position)).text.toString();
      try {
         if ((this.activity.inputEditText != null) && (!TextUtils.isEmpty(str))) {
            // the input holds at most 500 characters
            int i = 500 - this.activity.inputEditText.getText().length();
            if (i >= str.length()) {
               int j = this.activity.inputEditText.getSelectionStart();
               Editable inserted = this.activity.inputEditText.getText().insert(j, str);
               // Setting the edited text back moves the cursor, so the selection is restored
               // below.
               this.activity.inputEditText.setText(inserted);
               Editable text = this.activity.inputEditText.getText();
               if ((text instanceof Spannable)) {
                  // The cursor lands right after the face: inserted at 10, a 2-character face
                  // leaves it at 12.
                  Selection.setSelection((Spannable) text, j + str.length());
               }
            }
         }
      } catch (Exception e) {
         Log.e("TopicCommentsFace", "Could not insert face", e);
      }
   }
}
