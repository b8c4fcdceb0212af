package cn.lansatia.hichat;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's ViewAnimator as a device runs it (robolectric.properties enables it for the tests and
 * the start): Robolectric's own shadow of it hides the first page added to an empty ViewFlipper,
 * so the quiz's exam and rule screens showed no body. This one lets the framework's code run.
 */
@Implements(ViewAnimator.class)
public class ShadowDeviceViewAnimator extends ShadowViewGroup {
}
