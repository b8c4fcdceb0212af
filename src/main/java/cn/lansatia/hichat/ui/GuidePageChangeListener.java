/*
 * Keeps the guide's dot indicator in step with the pager. Only page selection does any work: it
 * gives the selected slide's dot one image and resets the neighbouring dots to the other image.
 * Scroll and scroll-state callbacks are ignored.
 */
package cn.lansatia.hichat.ui;

import android.support.v4.view.ViewPager;

/**
 * Listener to handle page change events of guide slides
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Supplies the dots array, which the switch indexes up to dots[3], so it must hold at least
     * four views.
     */
    final GuideActivity activity;

    /**
     * Constructor
     */
    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Do nothing
     */
    @Override
    public void onPageScrolled(
            int position,
            float offset,
            int offsetPixels
    ) {
    }

    /**
     * Do nothing
     */
    @Override
    public void onPageScrollStateChanged(
            int state
    ) {
    }

    /**
     * Updates the dot image indicator based on which guide slide
     * user is seeing
     */
    @Override
    public void onPageSelected(
            int position
    ) {
        // Only the dots beside the new position are reset. For example, selecting position 2 sets
        // dots 1 and 3 to the plain image and dot 2 to the selected image.
        switch (position) {
            case 0:
                activity.dots[0].setImageResource(2130838287);
                activity.dots[1].setImageResource(2130838282);

                break;
            case 1:
                activity.dots[0].setImageResource(2130838282);
                activity.dots[1].setImageResource(2130838287);
                activity.dots[2].setImageResource(2130838282);

                break;
            case 2:
                activity.dots[1].setImageResource(2130838282);
                activity.dots[2].setImageResource(2130838287);
                activity.dots[3].setImageResource(2130838282);
                break;
            case 3:
                activity.dots[2].setImageResource(2130838282);
                activity.dots[3].setImageResource(2130838287);

                break;

            // Positions above 3, or negative positions, change no dot.
            default:
                break;
        }

    }

}
