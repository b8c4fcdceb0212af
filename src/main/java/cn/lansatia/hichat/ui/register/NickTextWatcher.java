/*
 * Saves the nickname field to user preferences under "nick" after every edit. restoreCachedInfo
 * reads that key back into the field when the second registration screen is created again.
 */
package cn.lansatia.hichat.ui.register;

import android.text.Editable;
import android.text.TextWatcher;

/** 昵称编辑 */
class NickTextWatcher implements TextWatcher {

    final RegisterTwoActivity activity;

    NickTextWatcher(RegisterTwoActivity activity) {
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
        activity.userPreferences.putString("nick",editable.toString());
    }
}
