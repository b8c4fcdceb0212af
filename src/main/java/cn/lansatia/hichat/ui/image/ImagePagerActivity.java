/*
 * Full-screen pager over a list of image URLs passed in the intent. It shows a page counter and,
 * when a title is requested, a header with back and delete buttons. The URL list is shared by
 * reference with the pager adapter and the delete handler. position holds the current page; the
 * page-change listener updates it and deletion reads it. The back key, the header back button,
 * page taps and deleting the last image all leave through finishWithImages, which returns the
 * remaining URLs.
 */
package cn.lansatia.hichat.ui.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.HeaderLayout;

import java.util.LinkedList;
import java.util.List;

public class ImagePagerActivity extends BaseActivity {
    
    private boolean showTitle;
    HackyViewPager viewPager;
    /**
     * Changed in place by DeleteClickListener; the adapter reads this same list object.
     */
    public List<String> imageUrls = new LinkedList<String>();
    
    private HeaderLayout headerLayout;
    
    private int startIndex;
    ImagePagerAdapter adapter;
    /**
     * 1 for local files, otherwise remote; read by the adapter and the delete handler.
     */
    int imageType;
    /**
     * Current page index, kept by PageChangeListener and used as the removal index when deleting.
     */
    public int position;
    TextView pageCounter;
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageUrls != null) {
            imageUrls.clear();
        }
        if (viewPager != null) {
            viewPager.destroyDrawingCache();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        startIndex = getIntent().getIntExtra("image_index", 0);
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);

        // A missing or empty extra leaves the list empty, which gives zero pages.
        addImageUrls(getIntent().getStringArrayExtra("image_urls"));
        imageType = getIntent().getIntExtra("image_type", 0);
        showTitle = getIntent().getBooleanExtra("image_show_title", false);

        viewPager = (HackyViewPager) findViewById(R.id.pager);
        adapter = new ImagePagerAdapter(this, getSupportFragmentManager(), imageUrls);      
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        pageCounter = (TextView) findViewById(R.id.pageCounter);
        // The counter starts as 1 of N; for example, three URLs format the string with 1 and 3.
        String text = getString(R.string.strings_image_pager_count, 1, viewPager.getAdapter().getCount());
        pageCounter.setText(text);
        // Registered before setCurrentItem, so moving to the start page also updates position and
        // the counter text.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        
        if (savedInstanceState != null) {
            // After recreation, the saved page takes priority over the intent's index.
            startIndex = savedInstanceState.getInt("STATE_POSITION");
        }
        viewPager.setCurrentItem(startIndex);
        
        if (showTitle) {
            // The header's left button closes the activity and its right button deletes the shown
            // image; the header background is made transparent over the pager.
            showDoubleImageHeaderWithListeners("", R.drawable.delete, new ActivityTapListener(this), new DeleteClickListener(this));
            setHeaderBackgroundColor(android.R.color.transparent);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
       
    }

    /**
     * Returns RESULT_OK with the remaining URLs under "selectPic". When none remain the extra is
     * left out, so the caller receives an intent without it.
     */
    final void finishWithImages() {
        Intent intent = new Intent();
        if (imageUrls != null && imageUrls.size() > 0) {
           intent.putExtra("selectPic", imageUrls.toArray(new String[imageUrls.size()]));
        }
        setResult(RESULT_OK, intent);
        // The activity is finished through the shared activity stack, with no enter animation and
        // anim_nothing on exit.
        ActivityStack.getInstance().finishActivity(this);
        overridePendingTransition(0, R.anim.anim_nothing);
    }
    
    @Override
    public void onBackPressed() {
        finishWithImages();
    }

    private void addImageUrls(String[] selectPic) {
        if (selectPic != null && selectPic.length > 0) {
            for (String url : selectPic) {
                imageUrls.add(url);
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved here and read back in onCreate to restore the page.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

}
