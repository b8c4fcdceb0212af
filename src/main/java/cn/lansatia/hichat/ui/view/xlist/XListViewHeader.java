/*
 * Pull-to-refresh header for XListView. Its visible height is the pull distance: the inner
 * container starts at height 0 and setVisiableHeight changes it while the user drags. setState
 * moves between 0 (normal), 1 (ready) and 2 (refreshing). It swaps arrow and progress image,
 * rotates the arrow and updates the hint. Hints from setHeadViewHint replace the string resources
 * when set, and setThemeResources changes the images and text color.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.StringUtils;

public class XListViewHeader extends LinearLayout {

    private LinearLayout headerLayout;    //下拉刷新布局
    private LinearLayout bodyLayout;    //(翻转整体布局)上述除去footer的部分
    private ImageView arrowImage;           //箭头图片
    private ImageView progressImage;         //进度条图片
    private TextView hintText;     //提示文本

    //当前状态: 0 正常, 1 松开可刷新, 2 刷新中
    private int state = 0;

    //箭头翻转动画
    private Animation rotateUpAnimation;
    /**
     * fillAfter keeps the arrow at its end angle between state changes.
     */
    private Animation rotateDownAnimation;
    private final int rotateDuration = 180;
    /**
     * Passed through DensityUtil.dpToPx both to choose when the arrow is resized and to cap the
     * arrow's height.
     */
    private final int pullThreshold = 40;

    private LinearLayout visibleContainer;                // 可视布局容器
    private AnimationDrawable loadingAnimation = null;

    private String readyHint;
    private String loadingHint;
    private String normalHint;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置高度为0，隐藏
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);

        //整体
        visibleContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_xlist_refresh_header, null);
        // Added with height 0, so the header takes no space until it is pulled.
        this.addView(visibleContainer, lp);

        //上半部分布局(除去底部字体)
        headerLayout = (LinearLayout) findViewById(R.id.xlist_header_container);
        // Bottom gravity keeps the header's content at its lower edge while the container grows.
        this.setGravity(Gravity.BOTTOM);

        //下半部分布局
        bodyLayout = (LinearLayout) findViewById(R.id.xlist_header_body);

        //箭头图
        arrowImage = (ImageView) findViewById(R.id.xlist_header_arrow);

        //状态提示文本
        hintText = (TextView) findViewById(R.id.xlist_header_hint_textview);

        //刷新进度条图
        progressImage = (ImageView) findViewById(R.id.xlist_header_progressbar);
        // startLoading animates this drawable; a plain image from setThemeResources stays still.
        progressImage.setImageResource(R.anim.loading_common);

        // Rotates the arrow from 0 to -180 degrees around its center in 180 ms;
        // rotateDownAnimation turns it back.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * 设置当前刷新状态
     */
    public void setState(int newState) {

        // Returning on a repeated state keeps each drag step from restarting the arrow animation,
        // since updateHeaderHeight calls setState on every move.
        if (newState == state)
            return;

        // State 2 shows the running progress image. Every other value shows the arrow and stops
        // the progress animation.
        if (newState == 2) {    // 显示进度
            startLoading();
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressImage.setVisibility(View.VISIBLE);
        } else {    // 显示箭头图片
            arrowImage.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.GONE);
            stopLoading();
        }

        switch (newState) {
            case 0:        //显示箭头图片
                // Coming back from ready turns the arrow back down; coming back from refreshing
                // clears any rotation left from before.
                if (state == 1)
                    arrowImage.startAnimation(rotateDownAnimation);

                if (state == 2) {
                    arrowImage.clearAnimation();
                }
                // A hint that StringUtils.isNotEmpty rejects falls back to the string resource;
                // cases 1 and 2 use the same rule.
                if (StringUtils.isNotEmpty(normalHint)) {
                    hintText.setText(normalHint);
                } else {
                    hintText.setText(R.string.xlistview_header_hint_normal);
                }
                break;

            case 1:    //显示箭头图片
                if (state != 1) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnimation);
                    if (StringUtils.isNotEmpty(readyHint)) {
                        hintText.setText(readyHint);
                    } else {
                        hintText.setText(R.string.xlistview_header_hint_ready);
                    }
                }
                break;
            case 2:    //显示进度
                if (StringUtils.isNotEmpty(loadingHint)) {
                    hintText.setText(loadingHint);
                } else {
                    hintText.setText(R.string.xlistview_header_hint_loading);
                }
                break;
            // Any other value keeps the current text but is still stored as the state.
            default:
        }

        state = newState;
    }

    /**
     * Caches the drawable so stopLoading can stop it later.
     */
    private void startLoading() {
        if (progressImage.getDrawable() instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) progressImage.getDrawable();
            loadingAnimation.start();
        }
    }

    private void stopLoading() {
        // Stops the last drawable that startLoading cached; the reference is kept afterwards.
        if (loadingAnimation != null)
            loadingAnimation.stop();
    }



    /**
     * set header container visible height
     */
    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) visibleContainer
                .getLayoutParams();
        lp.height = height;

        ViewGroup.LayoutParams  arrowLp = arrowImage.getLayoutParams();

        // The arrow is resized only above the threshold and outside state 1. For example, if
        // dpToPx(40) returns 80 and the body is 60 high, height 120 gives an arrow 60 high, and
        // height 150 gives 90, capped at 80.
        if(height > DensityUtil.dpToPx(pullThreshold) &&
                state != 1){
            arrowLp.height =  height-bodyLayout.getHeight() + 0;

            if(arrowLp.height  > DensityUtil.dpToPx(pullThreshold)){
                arrowLp.height = DensityUtil.dpToPx(pullThreshold);
            }

            arrowImage.setLayoutParams(arrowLp);
        }


        visibleContainer.setLayoutParams(lp);

    }

    /**
     * get header container visible height
     */
    public int getVisiableHeight() {
        // Returns the height from the last layout pass, not the height just set. Drag deltas
        // therefore build on the last laid-out size.
        return visibleContainer.getHeight();
    }


    /**
     * 设置刷新状态提示文本（依次为标准文本、可刷新文本、刷新中文本）
     */
    public void setHeadViewHint(String... headHint) {
        // Hints are positional. Passing fewer than three leaves the later ones unchanged, and
        // passing none changes nothing.
        if (headHint.length >= 1) {
            this.normalHint = headHint[0];
        }
        if (headHint.length >= 2) {
            this.readyHint = headHint[1];
        }
        if (headHint.length >= 3) {
            this.loadingHint = headHint[2];
        }
    }

    /**
     * 设置头部资源文件
     *
     * @param arrowResId 进度图片资源id
     * @param colorId    文字颜色id
     * @param bgResId    箭头背景资源id
     */
    public void setThemeResources(int arrowResId, int colorId, int bgResId) {
        arrowImage.setBackgroundResource(bgResId);
        // Replacing the progress image means startLoading animates only if the new drawable is an
        // AnimationDrawable.
        progressImage.setImageResource(arrowResId);
        ColorStateList csl = getContext().getResources().getColorStateList(colorId);
        hintText.setTextColor(csl);
    }
}
