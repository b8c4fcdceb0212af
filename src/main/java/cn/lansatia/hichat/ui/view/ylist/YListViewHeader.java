/*
 * Refresh header for YListView: an inflated layout kept at height 0 that the list resizes through
 * setVisiableHeight. setState switches between the arrow and an animated progress image and picks
 * the hint text. It uses strings from setHeadViewHint when StringUtils.isNotEmpty accepts them and
 * built-in string resources otherwise. The current state is stored so repeated calls are ignored.
 */
package cn.lansatia.hichat.ui.view.ylist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.StringUtils;

public class YListViewHeader extends LinearLayout {

    private LinearLayout headerLayout;
    private LinearLayout timeLayout;

    /**
     * Starts at STATE_NORMAL; setState compares against it to skip repeats and to pick
     * transitions.
     */
    private int state = 0;

    private LinearLayout contentView;
    private ImageView arrowImage;
    private ImageView progressImage;
    private TextView hintText;

    // Animations
    private final int rotateDuration = 180;
    private AnimationDrawable loadingAnimation = null;

    /**
     * Custom hints from setHeadViewHint; when StringUtils.isNotEmpty rejects one, the matching
     * string resource is used.
     */
    private String normalHint;

    private String readyHint;

    private String refreshingHint;

    public YListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public YListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Height 0 hides the header until the list grows it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(contentView, lp);

        headerLayout = (LinearLayout) findViewById(R.id.header_hint_layout);
        // Keeps the content at the header's bottom edge as its height changes.
        this.setGravity(Gravity.BOTTOM);

        timeLayout = (LinearLayout) findViewById(R.id.header_time_layout);

        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        // Hidden from the start with its space kept; setState still updates the text.
        hintText.setVisibility(View.INVISIBLE);
        progressImage = (ImageView) findViewById(R.id.xlistview_header_loading);
        // Must be an animation drawable, because startLoadingAnimation casts it to
        // AnimationDrawable.
        progressImage.setImageResource(R.drawable.bounce_proress_anim);
    }

    public void setState(int state) {
        // Ignoring repeats keeps the progress animation from restarting on each move while
        // refreshing.
        if (state == this.state) {
            return;
        }

        if (state != STATE_REFRESHING) {
            arrowImage.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.GONE);
            stopLoadingAnimation();
        } else {
            startLoadingAnimation();
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressImage.setVisibility(View.VISIBLE);
        }

        switch (state) {
        case STATE_NORMAL:
            // Leaving a refresh clears any rotation left on the arrow.
            if (this.state == STATE_REFRESHING) {
                arrowImage.clearAnimation();
            }
            if(StringUtils.isNotEmpty(normalHint)) {
                hintText.setText(normalHint);
            } else {
                hintText.setText(R.string.xlistview_header_hint_normal);
            }
            break;
        case STATE_READY:
            if (this.state != STATE_READY) {
                if(StringUtils.isNotEmpty(readyHint)) {
                    hintText.setText(readyHint);
                } else {
                    hintText.setText(R.string.xlistview_header_hint_ready);
                }
            }
            break;
        case STATE_REFRESHING:
            if(StringUtils.isNotEmpty(refreshingHint)) {
                hintText.setText(refreshingHint);
            } else {
                hintText.setText(R.string.xlistview_header_hint_refreshing);
            }
            break;
        default:
        }

        // Stored last so the switch above still sees the previous state.
        this.state = state;
    }

    private void startLoadingAnimation() {
        loadingAnimation = (AnimationDrawable) progressImage.getDrawable();
        loadingAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    public void setVisiableHeight(int height) {
        // Drags that shrink the header past zero give negative values, which are clamped to 0.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Last laid-out height, so it lags behind setVisiableHeight until the next layout pass.
        return contentView.getHeight();
    }

    public void setHeadViewHint(String... titles) {
        // Fewer arguments leave the later hints as they were; a single argument changes only the
        // normal hint.
        if(titles.length >= 1) {
            normalHint = titles[0];
        }
        if(titles.length >= 2) {
            readyHint = titles[1];
        }
        if(titles.length >= 3) {
            refreshingHint = titles[2];
        }
    }

    /**
     * Values for setState; any value other than STATE_REFRESHING shows the arrow and stops the
     * progress animation.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
}
