/*
 * Drives a footer indicator made of views that already exist in the caller's layout. The
 * constructor finds them in parentLayout and builds two arrow rotations. setState switches between
 * an arrow and an animated loading image and sets the matching hint text. setContentHeight grows
 * the footer and the list container together, so the container stays at its starting height plus
 * the footer's. The current state is an int that setState compares against to skip repeats and to
 * pick the arrow transition.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;

public class XMeCardFooter {

    private ImageView arrowView;
    private ImageView loadingView;
    private LinearLayout footerContent;

    private LinearLayout hintLayout;
    private TextView hintText;

    /**
     * Starts at STATE_NORMAL (0); setState compares against it to skip repeats and to choose which
     * arrow animation to play.
     */
    private int state = 0;

    private LinearLayout rootLayout;
    private LinearLayout listContainer;

    // Animations
    private final int rotateDuration = 180;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    /**
     * Container's starting height as returned by DensityUtil.pxToDp; setContentHeight turns it
     * back with dpToPx and adds the footer height to it.
     */
    private int baseHeight;
    private Context context;

    /**
     * Null until the first switch to STATE_LOADING, which is why stopLoading checks it before
     * stopping.
     */
    private AnimationDrawable loadingAnimation = null;


    public XMeCardFooter(Context context, XMeCardListView rootView, LinearLayout parentLayout, LinearLayout listViewContainer) {
        rootLayout = parentLayout;
        listContainer = listViewContainer;
        // Read here, before setContentHeight changes the container; reading it later would include
        // footer height already added.
        baseHeight = DensityUtil.pxToDp(listContainer.getLayoutParams().height);

        initViews(context);
        this.context = context;
    }

    /**
     * For pull to refresh
     */
    private void initViews(Context footerLayout) {
        footerContent = (LinearLayout) rootLayout.findViewById(R.id.xlistview_header_content);
        // Keeps the children at the bottom edge of the root while setContentHeight changes the
        // root's height.
        rootLayout.setGravity(Gravity.BOTTOM);

        hintLayout = (LinearLayout) rootLayout.findViewById(R.id.footer_hint_layout);

        arrowView = (ImageView) rootLayout.findViewById(R.id.xlistview_footer_arrow);

        hintText = (TextView) rootLayout.findViewById(R.id.xlistview_footer_hint_text);
        loadingView = (ImageView) rootLayout.findViewById(R.id.xlistview_footer_progressbar);
        // Turns the arrow from 0 to -180 degrees about its own centre; fillAfter keeps it flipped
        // after the animation ends.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);

        // Reverse turn back to 0 degrees, played when the state goes from STATE_PULLING back to
        // STATE_NORMAL.
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * For pull to refresh
     */
    public void setState(int newState) {
        // Returning early on a repeated state avoids restarting the loading animation or replaying
        // an arrow turn.
        if (newState == state) return;

        if (newState != XMeCardFooter.STATE_LOADING) { // show the arrow
            arrowView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            stopLoading();
        } else { // show the loading animation
            // startLoading casts the loading image's drawable to AnimationDrawable, so that image
            // must be an animation list by this point, for example one set through applyStyle.
            startLoading();
            arrowView.clearAnimation();
            arrowView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        switch(newState) {
            case STATE_NORMAL:
                // Coming back from a pull turns the arrow down again; coming back from loading
                // only clears the arrow's leftover rotation.
                if (state == STATE_PULLING) {
                    arrowView.startAnimation(rotateDownAnimation);
                }
                if (state == STATE_LOADING) {
                    arrowView.clearAnimation();
                }
                hintText.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_PULLING:
                if (state != STATE_PULLING) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                    hintText.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_LOADING:
                hintText.setText(R.string.xlistview_header_hint_refreshing);
                break;
            default:
                break;
        }

        // Saved last so the switch above can still see the previous state.
        state = newState;
    }

    private void startLoading() {
        loadingAnimation = (AnimationDrawable)loadingView.getDrawable();
        loadingAnimation.start();
    }

    private void stopLoading() {
        if (loadingAnimation != null){
            loadingAnimation.stop();
        }
    }

    public void setContentHeight(int height) {
        // Negative heights clamp to 0, so the container never shrinks below its base height.
        if (height < 0) height = 0;
        // These casts require the root to sit in a LinearLayout and the container to sit directly
        // in a list view, which uses AbsListView.LayoutParams.
        LinearLayout.LayoutParams rootParam = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        AbsListView.LayoutParams listContainerParam = (AbsListView.LayoutParams) listContainer.getLayoutParams();
        // Container height is base plus footer height: a base that converts to 300 pixels with a
        // height of 80 gives 380.
        listContainerParam.height = DensityUtil.dpToPx(baseHeight)+height;
        rootParam.height = height;

        // Adjust the size of the arrow
        if (height > DensityUtil.dpToPx(40.0f) && state != XMeCardFooter.STATE_PULLING){
            ViewGroup.LayoutParams params = arrowView.getLayoutParams();
            // The arrow gets the space the hint row leaves, capped at 40dp: if dpToPx(40) gives
            // 80, a height of 150 with a 50-pixel hint row gives 100, which is clamped to 80.
            int arrowHeight = height-hintLayout.getHeight()+0;
            params.height = arrowHeight;
            if (params.height > DensityUtil.dpToPx(40.0f)){
                params.height = DensityUtil.dpToPx(40.0f);
            }
            arrowView.setLayoutParams(params);
        }

        // setLayoutParams is what requests the new layout; changing the fields alone does not
        // re-measure.
        rootLayout.setLayoutParams(rootParam);
        listContainer.setLayoutParams(listContainerParam);
    }

    public int getVisiableHeight() {
        // Returns the last laid-out height, so it can lag behind setContentHeight until the next
        // layout pass.
        return rootLayout.getHeight();
    }

    public void applyStyle(int asset, int color, int drawable){
        // drawable becomes the arrow's background, asset the loading image and color a colour
        // state list for the hint text; asset must be an animation list for the loading state to
        // animate.
        arrowView.setBackgroundResource(drawable);
        loadingView.setImageResource(asset);
        ColorStateList list = context.getResources().getColorStateList(color);
        hintText.setTextColor(list);
    }

    /**
     * Values for setState; any other value changes only the arrow or loading visibility and the
     * stored state.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_PULLING = 1;
    public final static int STATE_LOADING = 2;

}
