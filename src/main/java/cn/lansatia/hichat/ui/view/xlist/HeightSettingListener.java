package cn.lansatia.hichat.ui.view.xlist;

/**
 * setHeaderHeight gets pixels that include the setupHeader offset. animateHeaderHeight gets a
 * change, negative while collapsing.
 */
public interface HeightSettingListener {

  // called with the full header height while the header is pulled
  public void setHeaderHeight(int headerHeight);

  // called with the height change of the header reset animation
  public void animateHeaderHeight(int headerHeight);

  // called with the current scroll offset of the list
  public void adjustHeaderHeight(int headerHeight);

}
