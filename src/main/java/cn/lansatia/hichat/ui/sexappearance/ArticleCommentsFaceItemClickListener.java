/*
 * Inserts the text of a tapped face item into the article comment input at the cursor when it fits
 * under the length cap, then puts the cursor after it; failures are logged, not raised.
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

class ArticleCommentsFaceItemClickListener implements AdapterView.OnItemClickListener {

   final SexAppearanceArticleCommentsActivity activity;
   final FaceAdapter adapter;

   ArticleCommentsFaceItemClickListener(final SexAppearanceArticleCommentsActivity activity, FaceAdapter adapter) {
      this.activity = activity;
      this.adapter = adapter;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      String str = ((FaceText) this.adapter.getItem(position)).text.toString();
      try {
         if ((this.activity.inputEdit != null) && (!TextUtils.isEmpty(str))) {
            // the input holds at most 500 characters
            int i = 500 - this.activity.inputEdit.getText().length();
            if (i >= str.length()) {
               int j = this.activity.inputEdit.getSelectionStart();
               Editable inserted = this.activity.inputEdit.getText().insert(j, str);
               // Replacing the text moves the cursor, so the selection is set again below.
               this.activity.inputEdit.setText(inserted);
               Editable text = this.activity.inputEdit.getText();
               Log.e("Alex", "" + text);
               if ((text instanceof Spannable)) {
                  // The cursor goes just past the face: inserted at 3, a 4-character face leaves
                  // it at 7.
                  Selection.setSelection((Spannable) text, j + str.length());
               }
            }
         }
      } catch (Exception e) {
         Log.e("Alex", "Could not insert face", e);
      }
   }
}
