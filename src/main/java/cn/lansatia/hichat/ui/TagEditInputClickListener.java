/*
 * Handles a tap on the tag input area. If the group already has an input field, it is focused and
 * the soft keyboard shown; otherwise a new input field is appended.
 */
package cn.lansatia.hichat.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.lansatia.hichat_lib.view.TagView;

class TagEditInputClickListener implements View.OnClickListener {

  final TagEditActivity activity;

  TagEditInputClickListener(TagEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    TagView inputText = activity.inputGroup.getInputTag();
    if (inputText != null) {
      inputText.requestFocus();
      InputMethodManager mgr = (InputMethodManager) activity
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      mgr.showSoftInput(inputText, 0);
    } else {
      // A field is appended only when inputTags exists and holds at most 5 tags: 5 tags appends
      // one, while 6 tags or a null list appends none.
      if (activity.inputTags != null && activity.inputTags.size() <= 5) {
        activity.inputGroup.appendInputTag();
      }
    }
  }
}
