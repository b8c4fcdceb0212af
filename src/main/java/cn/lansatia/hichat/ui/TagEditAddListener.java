/*
 * Adds the typed text as a tag owned by the current user's id. The text is trimmed, and blank
 * input adds nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.util.StringUtils;

class TagEditAddListener implements View.OnClickListener {

    private final TagEditActivity activity;

    TagEditAddListener(TagEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String tagText = this.activity.inputGroup.getInputTagText().trim();
        if (StringUtils.isNotEmpty(tagText)) {
            // The same trim-and-add step also runs in TagEditSaveListener, so text typed but not
            // added is still kept on save.
            this.activity.inputGroup.addTag(new Tag(tagText, HiApplcation.getInstance().getCurrentUser().getId()));
        }
    }
}
