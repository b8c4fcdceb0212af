/*
 * Footer row for YListView: an inflated layout wrapped in a LinearLayout at height 0. The list
 * grows and shrinks it through setVisiableHeight. setState shows the loading animation, the
 * no-more view or the normal hint, and reset swaps the animation for a still image.
 */
package cn.lansatia.hichat.ui.view.ylist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;

public class YListViewFooter<mProgressBar> extends LinearLayout {

    private Context context;

    private View noMoreView;
    private LinearLayout contentLayout;
    private ImageView progressImage;
    private TextView hintText;

    // Animations
    private AnimationDrawable loadingAnimation = null;

    public YListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public YListViewFooter(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setState(final int state) {
        // No branch hides a view, so a view shown for one state stays visible after the state
        // changes; STATE_READY changes nothing and unknown values take the normal branch.
        if (state == STATE_LOADING) {
            startLoadingAnimation();
            progressImage.setVisibility(View.VISIBLE);
        } else if (state == STATE_READY) {
            ;
        } else if (state == STATE_NODATA) {
            noMoreView.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void startLoadingAnimation() {
        // The animation is set again on each start because stopLoadingAnimation replaces it with a
        // still frame.
        progressImage.setImageResource(R.drawable.bounce_proress_anim);
        loadingAnimation = (AnimationDrawable) progressImage.getDrawable();
        loadingAnimation.start();
    }

    private void stopLoadingAnimation() {
        // The still frame replaces the animation first; the old AnimationDrawable, if there is
        // one, is then stopped through the saved reference.
        progressImage.setImageResource(R.drawable.bounce_progress3);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    public void reset() {
        stopLoadingAnimation();
    }

    public void prepare() {

    }

    private void initView(Context context) {
        this.context = context;
        // Height 0 keeps the footer collapsed until the list resizes it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        addView(contentLayout, lp);

        noMoreView = contentLayout.findViewById(R.id.xlistview_footer_no_more);
        progressImage = (ImageView) contentLayout.findViewById(R.id.xlistview_footer_loading);
        hintText = (TextView) contentLayout.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setVisiableHeight(int height) {
        // Drags that shrink the footer past zero give negative values, which are clamped to 0.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Last laid-out height, which lags behind setVisiableHeight until the next layout pass.
        return contentLayout.getHeight();
    }

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NODATA = 3;

}
