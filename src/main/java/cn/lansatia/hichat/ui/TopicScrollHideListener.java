package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.xlist.ScrollDirectionHandler;

class TopicScrollHideListener extends ScrollDirectionHandler {

    final TopicActivity activity;

    TopicScrollHideListener(final TopicActivity activity) {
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
