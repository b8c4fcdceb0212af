/*
 * Turns screen-on, screen-off and user-present broadcasts into ScreenListener calls on the owning
 * ScreenObserver. The owner's state field is shared across broadcasts, so onUserPresent fires on
 * the move into ON and not again while the state stays ON.
 */
package cn.lansatia.hichat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.lansatia.hichat.HiApplcation;

class ScreenReceiver extends BroadcastReceiver {
	
	final ScreenObserver owner;
	
	ScreenReceiver (ScreenObserver observer) {
		owner = observer;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {	    	
		// Only an OFF state, which is set when the screen went off unlocked, lets screen-on report
		// presence, and only while the keyguard is still unlocked; DEFAULT, set when it went off
		// locked, leaves presence to USER_PRESENT.
		if( ScreenMode.OFF == owner.state && !HiApplcation.getInstance().isKeyguardLocked()) {
                    owner.state = ScreenMode.ON;
                    owner.listener.onUserPresent();
		}
		owner.listener.onScreenOn();

            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                //有加锁，需坚固
                if (!HiApplcation.getInstance().isKeyguardLocked()) {
                    owner.state = ScreenMode.OFF;
                } else {
                    // Locked: no longer ON, so the unlock that follows is still reported.
                    owner.state = ScreenMode.DEFAULT;
                }
                owner.listener.onScreenOff();

            }else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                // Skipped when the state is already ON, for example right after the screen-on
                // branch has reported presence.
                if (ScreenMode.ON != owner.state) {
                    owner.state = ScreenMode.ON;
                    owner.listener.onUserPresent();
                }
            }
	}
}
