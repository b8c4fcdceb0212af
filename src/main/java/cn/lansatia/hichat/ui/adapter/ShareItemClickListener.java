/*
 * Click handler for a share row. It shares through the captured Share's channel type, then
 * dismisses the owning adapter's popup.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Share;

class ShareItemClickListener implements View.OnClickListener {
    /**
     * Constructor
     */
    ShareItemClickListener(ShareAdapter owner, Share share) {
        this.owner = owner;
        this.share = share;
    }

    // Injected Share
    final Share share;

    // Owner
    final ShareAdapter owner;

    @Override
    public void onClick(View v) {
        owner.shareTo(share.getType());
        // Relies on callback being non-null, which holds because only the seven-argument
        // constructor makes rows clickable.
        owner.callback.dismissIfShowing();
    }
}
