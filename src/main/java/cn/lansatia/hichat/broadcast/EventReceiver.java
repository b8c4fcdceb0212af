/*
 * Receiver that relays a flash_circle event to every RefreshListener in a static, process-wide
 * list. Broadcasts whose event_type extra is missing or has any other value are ignored.
 */
package cn.lansatia.hichat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.listener.RefreshListener;

import java.util.ArrayList;

public class EventReceiver extends BroadcastReceiver {
    /**
     * Public and static: callers add and remove their own listeners, and the list is walked in
     * insertion order on the thread running onReceive.
     */
    public static ArrayList<RefreshListener> listeners = new ArrayList<RefreshListener>();
    public static String eventTypeKey = "event_type";
    public static String flashCircleType = "flash_circle";
    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(eventTypeKey);
        if(StringUtils.isNotEmpty(type) && type.equals(flashCircleType)){
            for(RefreshListener l: listeners){
                l.refresh();
            }
        }
    }
}
