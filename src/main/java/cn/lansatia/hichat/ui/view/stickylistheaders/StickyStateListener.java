package cn.lansatia.hichat.ui.view.stickylistheaders;

/**
 * A callback used for listener on the expand status of the List.<br/>
 */
public interface StickyStateListener {

    /**
     * The beginning of expand or collapse List Members.
     */
    public void onExpandStart();

    /**
     * The end of expand or collapse List Members.
     */
    public void onExpandEnd();
}
