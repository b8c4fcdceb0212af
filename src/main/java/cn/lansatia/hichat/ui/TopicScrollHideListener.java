/*
 * Adds nothing to TopicRefreshListener and only passes the TopicActivity to its constructor.
 */
package cn.lansatia.hichat.ui;

class TopicScrollHideListener extends TopicRefreshListener {

    TopicScrollHideListener(final TopicActivity activity) {
        super(activity);
    }
}
