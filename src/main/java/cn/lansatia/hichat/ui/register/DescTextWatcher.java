package cn.lansatia.hichat.ui.register;

import android.text.Editable;
import android.text.TextWatcher;

/** 描述编辑 */
class DescTextWatcher implements TextWatcher {
    final RegisterTwoActivity activity;

    DescTextWatcher(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Saved on every edit, so the description is restored by restoreCachedInfo when the screen
        // reopens.
        activity.userPreferences.putString("desc", editable.toString());
    }
}
