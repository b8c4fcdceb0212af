/*
 * Receives the gallery's images and current selection, drops the camera entry, and shows one pager
 * page per image. The intent's index and maximum come from extras, with the index shifted and then
 * clamped to fit the remaining pages. The check box calls toggleCurrent, which keeps the selection
 * within the maximum and re-syncs the box. The header and the back key end in returnSelection,
 * which finishes through ActivityStack. Package-visible fields are shared with the preview
 * listeners.
 */
package cn.lansatia.hichat.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.MemoryCache;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of the gallery's images with a check box per page. The images and the
 * selection come through MemoryCache ("10001Pics", "10002SelectPic"); the selection goes back as
 * "selectPic": RESULT_OK when confirmed, RESULT_CANCELED on back.
 */
public class GalleryPreviewActivity extends BaseActivity {

    View headerBar;
    View footerBar;
    ViewPager pager;
    CheckBox selectBox;
    TextView countView;

    /**
     * A raw list of GalleryImage pages; the same list object is given to the pager adapter.
     */
    List images = new ArrayList<GalleryImage>();
    /**
     * Selected paths in the order they were picked, without duplicates, since toggleCurrent checks
     * before adding.
     */
    ArrayList<String> selected = new ArrayList<String>();
    int currentIndex;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_preview);

        currentIndex = getIntent().getIntExtra("image_index", 0);
        // Falls back to 6 when the caller sends no maximum.
        maxCount = getIntent().getIntExtra("image_select_max", 6);
        // Reading with remove takes the entry out of MemoryCache, so a later read finds nothing.
        List cached = (List) MemoryCache.INSTANCE.remove("10001Pics");
        if (cached != null) {
            // The gallery's camera entry ("photo") is no picture, so it gets no page.
            for (int i = 0; i < cached.size(); i++) {
                if ("photo".equals(((GalleryImage) cached.get(i)).getPath())) {
                    // Example: index 3 with the camera entry at 0 becomes page 2; a camera entry
                    // at or after the index leaves it unchanged.
                    if (i < currentIndex) currentIndex--;
                } else {
                    images.add(cached.get(i));
                }
            }
        }
        List<String> cachedSelection = (List<String>) MemoryCache.INSTANCE.remove("10002SelectPic");
        if (cachedSelection != null) {
            selected.addAll(cachedSelection);
        }

        showRightTextHeaderWithListeners("", getString(R.string.btn_confirm),
                new PreviewBackListener(this), new PreviewConfirmListener(this));
        headerBar = header;
        footerBar = findViewById(R.id.bottom_bar);
        countView = (TextView) findViewById(R.id.pageCounter);
        selectBox = (CheckBox) findViewById(R.id.box);
        selectBox.setOnClickListener(new PreviewSelectClickListener(this));

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PreviewPagerAdapter(this, getSupportFragmentManager(), images));
        PreviewPageListener pageListener = new PreviewPageListener(this);
        pager.setOnPageChangeListener(pageListener);
        if (images.size() > 0) {
            // Example: index 9 with 5 pages becomes 4, and a negative index becomes 0.
            currentIndex = Math.max(0, Math.min(currentIndex, images.size() - 1));
            pager.setCurrentItem(currentIndex);
            // Called directly because ViewPager reports no change when the requested page is
            // already current, as page 0 is at start.
            pageListener.onPageSelected(currentIndex);
        }
    }

    final boolean isSelected(String path) {
        return selected.contains(path);
    }

    /**
     * Adds or removes the current page's image; adding stops at the gallery's maximum.
     */
    final void toggleCurrent() {
        // With no pages, currentIndex points at nothing, so there is nothing to toggle.
        if (images.size() == 0) return;
        String path = ((GalleryImage) images.get(currentIndex)).getPath();
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.gallery_selection_full);
        }
        // The click has already flipped the box, so its state is set again from the list.
        selectBox.setChecked(selected.contains(path));
    }

    final void returnSelection(boolean confirmed) {
        Intent intent = new Intent();
        // The array keeps the selection order; back returns it too, only with RESULT_CANCELED.
        intent.putExtra("selectPic", selected.toArray(new String[selected.size()]));
        setResult(confirmed ? RESULT_OK : RESULT_CANCELED, intent);
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        returnSelection(false);
    }
}
