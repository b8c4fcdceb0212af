/*
 * Tap handler for local-image pages; a tap closes the pager activity and returns its remaining
 * image list.
 */
package cn.lansatia.hichat.ui.image;

class LocalPagerTapListener implements TapListener {
    
    final ImagePagerAdapter adapter;
    
    LocalPagerTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTap() {
        adapter.activity.finishWithImages();
    }
           
}
