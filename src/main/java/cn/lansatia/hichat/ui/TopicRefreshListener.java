/*
 * Maps the scroll-direction handler's show and hide calls to showing and hiding the topic screen's
 * title bar.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.xlist.ScrollDirectionHandler;

class TopicRefreshListener extends ScrollDirectionHandler {

  final TopicActivity activity;

  TopicRefreshListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void show() {
    activity.showTitleBar();
  }

  @Override
  public void hide() {
    activity.hideTitleBar();
  }
}
