/*
 * Footer row for XListView. It holds a content area whose bottom margin follows the pull distance,
 * a loading image, a hint text and a separate margin view. XListView calls setBottomMargin while
 * dragging and setState for pull feedback. show and hide start or stop the loading animation and
 * toggle the content area, not the footer row. setFottViewMargin sets the extra margin view's
 * height.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;

public class XListViewFooter<mProgressBar> extends LinearLayout {

    private Context context;

    private AnimationDrawable loadingAnimation = null;
    private ImageView loadingImage;
    private TextView hintText;
    private View contentView;

    private View marginView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * State 1 hides the content area; 2 only makes the loading image visible; 3 shows the content
     * area again; any other value hides the hint and resets it to the normal text. None of these
     * start or stop the animation; show and hide do that.
     */
    public void setState(int state) {
        if (state == 1) {
            contentView.setVisibility(View.GONE);
        } else if (state == 2) { // loading
            loadingImage.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
            hintText.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // A negative margin is ignored, so the previous value stays.
        if (height < 0) return;
        // LayoutParams here is LinearLayout's, because this class extends LinearLayout.
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        return lp.bottomMargin;
    }

    private void startLoadingAnimation() {
        // Each call loads the animation resource again and starts the new drawable.
        loadingImage.setImageResource(R.anim.loading_common);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
    }

    private void stopLoadingAnimation() {
        // The static image is set before stopping, so the animation being stopped is already off
        // screen.
        loadingImage.setImageResource(R.drawable.progress_spinner);
        if (loadingAnimation != null)
            loadingAnimation.stop();
    }


    /**
     * hide footer
     */
    public void hide() {

        stopLoadingAnimation();
        // Only the content area is hidden; the footer row and its margin view stay in the list.
        contentView.setVisibility(View.GONE);
    }

    /**
     * show footer
     */
    public void show() {
        startLoadingAnimation();
        contentView.setVisibility(View.VISIBLE);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, then given MATCH_PARENT width and WRAP_CONTENT height here.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.layout_xlist_view_footer, null);
        this.addView(moreView);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView
                .findViewById(R.id.xlistview_footer_content);
        loadingImage = (ImageView) moreView.findViewById(R.id.pull_to_refresh_progress);
        hintText = (TextView) moreView
                .findViewById(R.id.xlistview_footer_hint_textview);
        marginView = moreView.findViewById(R.id.xlist_footer_margin_item);
    }

    public void setFottViewMargin(int dpToPx) {
        // The margin view becomes visible with the given height and width 0, whatever its previous
        // visibility.
        marginView.setVisibility(View.VISIBLE);
        marginView.setLayoutParams(new LinearLayout.LayoutParams(0, dpToPx));
    }

    public int getFootViewMargin(){
        // Returns the laid-out height, which is 0 before layout or when the margin view is
        // missing.
        return marginView == null ? 0 :marginView.getHeight();
    }
}
