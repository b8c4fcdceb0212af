package cn.lansatia.hichat.ui.view.xlist;

import android.widget.ListView;

/**
 * Calls show or hide once per change of direction. An accumulator above 1 hides and below -1
 * shows; the check runs before the add, so deltas of 1 and 1 hide on the third call.
 */
public abstract class ScrollDirectionHandler {

  /**
   * Reset to 0 on each toggle, and only grows in the direction that would toggle.
   */
  private int scrollAccumulator = 0;
  private boolean visible = true;

  /**
   * Call this method from the scroll listener of the list view with the
   * scroll delta since the last call.
   */
  public void handleScroll(final ListView listView, final int scrollDelta) {

    // If the list is showing the first item then it means we should be
    // visible
    if (listView.getFirstVisiblePosition() == 0) {
      if (!visible) {
        show();
        visible = true;
      }

      // If our scroll accumulator is over our threshold then hide
    } else if (scrollAccumulator > 1 && visible) {
      hide();
      visible = false;
      scrollAccumulator = 0;

      // If our scroll accumulator is beyond our threshold then show
    } else if (scrollAccumulator < -1 && !visible) {
      show();
      visible = true;
      scrollAccumulator = 0;
    }

    // Finally add the scroll to the accumulator if we've got a delta that
    // would make the accumulator get closer to it's respective threshold
    // That is, we don't want a negative accumulator to get more negative
    // if the viewable area is already hidden.  Likewise, we don't want a
    // positive accumulator to get more positive if the viewable area is
    // already shown
    if ((visible && scrollDelta > 0) || (!visible && scrollDelta < 0)) {
      scrollAccumulator += scrollDelta;
    }
  }

  abstract public void show();

  abstract public void hide();
}
