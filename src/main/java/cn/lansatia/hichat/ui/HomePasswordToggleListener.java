package cn.lansatia.hichat.ui;

import android.view.View;

/**
 * Listener on password visibility toggle button
 */
class HomePasswordToggleListener implements View.OnClickListener {

    final HomeActivity activity;

    /**
     * Constructor
     */
    HomePasswordToggleListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles user clicks on the toggle button. One click switches the
     * password field between plain and hidden text and swaps the icon
     */
    @Override
    public void onClick(View v){
        // The tag holds the current state as 0 or 1. A missing tag throws on unboxing, and any
        // other value does nothing.
        switch ((Integer) activity.passwordToggle.getTag()) {
            case 0:
                activity.passwordEdit.setInputType(1);
                activity.passwordToggle.setImageResource(2130838134);
                // The tag flips together with the input type, so the next click takes the other
                // branch.
                activity.passwordToggle.setTag(Integer.valueOf(1));
                break;
            case 1:
                activity.passwordEdit.setInputType(129);
                activity.passwordToggle.setImageResource(2130838133);
                activity.passwordToggle.setTag(Integer.valueOf(0));
                break;
        }
    }
}
