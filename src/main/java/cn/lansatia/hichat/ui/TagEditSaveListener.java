/*
 * Saves tag edits and returns them to the caller. The keyboard is hidden, any text still in the
 * input is added as a tag, and inputTags is sent back under the extra key "tags" with RESULT_OK
 * before the top activity is finished.
 */
package cn.lansatia.hichat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.StringUtils;

class TagEditSaveListener implements View.OnClickListener {

    private final TagEditActivity activity;

    TagEditSaveListener(TagEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideSoftInputView(activity.inputGroup.getInputTag());

        // check if there is unadded tag
        final String tagText = this.activity.inputGroup.getInputTagText().trim();
        // Blank or space-only input is skipped, so saving with an empty input adds no extra tag.
        if (StringUtils.isNotEmpty(tagText)) {
            this.activity.inputGroup.addTag(new Tag(tagText, HiApplcation.getInstance().getCurrentUser().getId()));
        }

        // The result is set before finishTop because the caller receives what was set when the
        // activity finishes.
        final Intent intent = new Intent();
        intent.putExtra("tags", this.activity.inputTags);

        this.activity.setResult(Activity.RESULT_OK, intent);
        ActivityStack.getInstance().finishTop();
    }
}
