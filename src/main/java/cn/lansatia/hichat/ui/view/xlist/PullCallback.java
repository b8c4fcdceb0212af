/*
 * Four no-argument callbacks: start and end of a refresh, and of a load.
 */
package cn.lansatia.hichat.ui.view.xlist;

public interface PullCallback {

  public void onRefreshStart();

  public void onRefreshEnd();


  public void onLoadStart();

  public void onLoadEnd();
}
