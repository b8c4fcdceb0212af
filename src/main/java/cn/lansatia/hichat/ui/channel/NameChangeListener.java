package cn.lansatia.hichat.ui.channel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameChangeListener implements TextWatcher {
    final ChannelCreateActivity activity;

    NameChangeListener(ChannelCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An edited name is checked again when the field loses focus; until then its old status is
     * hidden.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.nameChanged = true;
        activity.nameStatusBar.setVisibility(View.GONE);
        activity.updateSubmitButton();
    }
}
