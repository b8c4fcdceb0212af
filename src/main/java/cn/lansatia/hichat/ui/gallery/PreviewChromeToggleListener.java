/*
 * Tap handler given to each preview page fragment: when the preview activity's header bar is gone
 * it shows the header and footer, otherwise it hides both, so the two bars toggle together based
 * on the header's state.
 */
package cn.lansatia.hichat.ui.gallery;

import android.view.View;

import cn.lansatia.hichat.ui.image.TapListener;

class PreviewChromeToggleListener
        implements TapListener {
    final PreviewPagerAdapter owner;

    PreviewChromeToggleListener(PreviewPagerAdapter paramPreviewPagerAdapter) {
        this.owner = paramPreviewPagerAdapter;
    }

    @Override
    public void onTap() {
        if (this.owner.owner.headerBar.getVisibility() == View.GONE) {
            this.owner.owner.headerBar.setVisibility(View.VISIBLE);
            this.owner.owner.footerBar.setVisibility(View.VISIBLE);
        } else {
            this.owner.owner.headerBar.setVisibility(View.GONE);
            this.owner.owner.footerBar.setVisibility(View.GONE);
        }
    }
}
