/*
 * Callback interface for the list's load start, load end, refresh and reset events.
 */
package cn.lansatia.hichat.ui.view.xlist;

public interface XPinterestListener {
    void onLoadStart();
    void onLoadEnd();
    void onRefresh();
    void onReset();
}
