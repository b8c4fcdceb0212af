/*
 * Removes a tag on the publish screen: the Tag held as the view's tag is removed from the
 * activity's data through removeTag, and then the view is taken out of tagContainer.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat_lib.view.OnItemClickListener;
import cn.lansatia.hichat_lib.view.RemovableTagView;

class PublishTopicTagRemoveListener implements OnItemClickListener {
    private final PublishTopicActivity activity;

    PublishTopicTagRemoveListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RemovableTagView tagView) {
        // The cast needs the view's tag object to be a Tag; any other object throws
        // ClassCastException before anything is removed.
        final Tag tag = (Tag) tagView.getTag();
        this.activity.removeTag(tag);
        this.activity.tagContainer.removeView(tagView);
    }
}
