/*
 * Maps the scroll direction that ScrollDirectionHandler detects to the activity's toolbar: show()
 * reveals it and hide() hides it.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.ui.view.xlist.ScrollDirectionHandler;

class TopicPagingListener extends ScrollDirectionHandler {

    final MyTopicActivity activity;

    TopicPagingListener(final MyTopicActivity a) {
        activity = a;
    }

    @Override
    public void show() {
        activity.showToolbar();
    }

    @Override
    public void hide() {
        activity.hideToolbar();
    }

}
