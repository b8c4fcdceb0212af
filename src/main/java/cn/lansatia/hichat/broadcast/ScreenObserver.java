/*
 * Watches screen-on, screen-off and user-present broadcasts for a single listener. setListener
 * registers a ScreenReceiver once and reports the current screen state at once, and
 * stopScreenStateUpdate unregisters the receiver. The screen check calls PowerManager.isScreenOn
 * through reflection, and the method is looked up in the constructor.
 */
package cn.lansatia.hichat.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import java.lang.reflect.Method;

public class ScreenObserver {

    private Context context;
    private ScreenReceiver receiver;
    /**
     * Guards both calls, because registering twice would deliver duplicate events and
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;
    ScreenListener listener;

    private static String TAG = "ScreenObserver";
    /**
     * Static, so it is shared by all observers and looked up again by each constructor; it stays
     * null if the lookup fails.
     */
    private static Method isScreenOnMethod;

    ScreenMode state = ScreenMode.DEFAULT;

    public ScreenObserver(Context context) {
        this.context = context;
        receiver = new ScreenReceiver(this);
        try {
            isScreenOnMethod = PowerManager.class.getMethod("isScreenOn");
        } catch (Exception e) {
            Log.d(TAG, "API < 7," + e);
        }
    }

    /**
     * Registers the receiver if it is not registered yet, then reports the current state right away.
     */
    public void setListener(ScreenListener listener) {
        this.listener = listener;
        registerScreenReceiver();
        dispatchScreenState();
    }

    private void dispatchScreenState() {

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (isScreenOn(pm)) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    /**
     * Unregisters the receiver; call when the owning component is destroyed.
     */
    public void stopScreenStateUpdate() {
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    private void registerScreenReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    private static boolean isScreenOn(PowerManager pm) {
        boolean screenState = false;
        try {
            // If the lookup failed, invoke on a null Method throws and the exception is caught, so
            // the screen is reported as off.
            screenState = (Boolean) isScreenOnMethod.invoke(pm);
        } catch (Exception e) {
        }
        return screenState;
    }
}
