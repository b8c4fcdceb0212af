package cn.lansatia.hichat.ui.view.xlist;

/**
 * 
 * for the refresh & load callback
 * 
 */
public interface XListViewListener {

  /**
   * called when auto loading is triggered near the end of the list
   */
  public void onLoadMore();

  /**
   * Called from onScroll when the end is reached with a load pending and both load modes off.
   */
  public void onBottomReached();

  /**
   * the header refresh request the data
   */
  public void onRefresh();

  /**
   * called when loading is started from the footer
   */
  public void onLoadMoreStart();

}
