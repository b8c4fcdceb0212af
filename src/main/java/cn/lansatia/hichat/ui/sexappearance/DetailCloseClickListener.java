/*
 * On click, toggles the detail page's share popup; whether it opens or closes is left to
 * toggleSharePopup.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {

    final SexAppearanceDetailActivity activity;

    DetailCloseClickListener(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleSharePopup();
    }

}
