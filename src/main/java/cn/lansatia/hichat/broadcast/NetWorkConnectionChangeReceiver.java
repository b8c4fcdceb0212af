/*
 * Keeps the application's active flag in step with connectivity broadcasts. When the network comes
 * back while the app is in the foreground and the keyguard is not locked, it also starts the push
 * service.
 */
package cn.lansatia.hichat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.lansatia.hichat.HiApplcation;

public class NetWorkConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(null == context){
            return;
        }
        ConnectivityManager con=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the mobile and Wi-Fi types are checked, and either one being connected counts as
        // online.
        if((null != network && network.isConnected()) || (null != wifi && wifi.isConnected())){
            // Acts only on the change from inactive to active, so repeated broadcasts while online
            // start nothing again.
            if(!HiApplcation.getInstance().isActive()){
                HiApplcation.getInstance().setActive(true);
                if(HiApplcation.getInstance().isForeground() &&  !HiApplcation.getInstance().isKeyguardLocked()){
                    HiApplcation.getInstance().startPushService();
                }
            }
        }else{
            // Any broadcast without mobile or Wi-Fi connected marks the app inactive, so the next
            // connected broadcast is treated as a change.
            HiApplcation.getInstance().setActive(false);
        }
    }
}
