/*
 * Watches the channel description field for ChannelCreateActivity; only afterTextChanged acts,
 * once per edit.
 */
package cn.lansatia.hichat.ui.channel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DescChangeListener implements TextWatcher {
    final ChannelCreateActivity activity;

    DescChangeListener(ChannelCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Hides the empty-description hint that a submit showed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Hiding the bar before updating the button means any edit clears the hint, even one that
        // empties the field again.
        activity.nameHintBar.setVisibility(View.GONE);
        activity.updateSubmitButton();
    }
}
