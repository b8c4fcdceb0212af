/*
 * Toggles one grid image in the adapter's shared selection when its check container is tapped,
 * keeping the check box and tint in step with the list and then reporting the list through the
 * callback.
 */
package cn.lansatia.hichat.ui.gallery;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.lansatia.hichat.common.util.ToastUtil;

class ImageSelectClickListener
        implements View.OnClickListener {
    final GalleryImageAdapter owner;
    final CheckBox checkBox;
    final GalleryImage item;
    final ImageView thumbnail;

    ImageSelectClickListener(GalleryImageAdapter owner, CheckBox checkBox, GalleryImage item, ImageView thumbnail) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.item = item;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onClick(View v) {
        if (!this.checkBox.isChecked()) {
            // A path whose file no longer exists cannot be selected; this branch returns before
            // the callback, so nothing is reported.
            if (!this.owner.isImageValid(this.item.getPath())) {
                ToastUtil.INSTANCE.showToast("该图片已删除");
                this.checkBox.setChecked(false);
                return;
            }
            // The limit is checked before adding; with maxCount 6 and six paths chosen, a seventh
            // tap is refused with a toast.
            if (this.owner.selected.size() < this.owner.maxCount) {
                this.owner.getSelected().add(this.item.getPath());
                this.thumbnail.setColorFilter(Color.parseColor("#77000000"));
                this.checkBox.setChecked(true);
            } else {
                this.checkBox.setChecked(false);

                ToastUtil.INSTANCE.showToastRes(2131231052);
            }
        } else if (this.owner.selected.contains(this.item.getPath())) {
            this.owner.selected.remove(this.item.getPath());
            this.thumbnail.setColorFilter(null);
            this.checkBox.setChecked(false);
        }
        this.owner.callback.onSelectionChanged(this.owner.getSelected());
    }
}
