/*
 * Retries an XMeCardListView header reset while the header has no visible height, reposting itself
 * every 50 ms up to four times, then scrolls the header to whatever height it has.
 */
package cn.lansatia.hichat.ui.view.xlist;

class ScrollRetryRunnable implements Runnable {

  final XMeCardListView listView;

  ScrollRetryRunnable(XMeCardListView listView) {
    this.listView = listView;
  }

  @Override
  public void run() {
    final int height = listView.headerManager.getVisiableHeight();
    if (height == 0 && XMeCardListView.retryCount < 4) {
      XMeCardListView.retryCount++;
      listView.handler.postDelayed(listView.retryRunnable, 50);

    } else {
      listView.scrollHeaderTo(height);

      XMeCardListView.retryCount = 0;
    }

  }

}
