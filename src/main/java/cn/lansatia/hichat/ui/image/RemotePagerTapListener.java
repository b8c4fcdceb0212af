/*
 * Tap handler for remote-image pages; a tap closes the pager activity and returns its remaining
 * image list.
 */
package cn.lansatia.hichat.ui.image;

class RemotePagerTapListener implements TapListener {
    
    final ImagePagerAdapter adapter;
    
    RemotePagerTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTap() {
        adapter.activity.finishWithImages();
    }
           
}
