/*
 * Shows the current province and city on the area picker's location button when a fix arrives, and
 * then stops the client.
 */
package cn.lansatia.hichat.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.StringUtils;

class SelectAreaLocationReceiver implements BDLocationListener {

    private final SelectAreaActivity activity;

    SelectAreaLocationReceiver(SelectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location is ignored entirely, so the client keeps running and the button is
        // unchanged.
        if (location != null) {
            activity.provinceName = location.getProvince();
            activity.cityName = location.getCity();
            // Both names must be non-empty to be shown, and they are joined with no separator, so
            // A and B give AB; otherwise the button shows the unavailable text. The names are
            // stored on the activity in either case.
            if (StringUtils.isNotEmpty(activity.provinceName) && StringUtils.isNotEmpty(activity.cityName)) {
                if(activity.locationButton != null){
                    activity.locationButton.setText(activity.provinceName + activity.cityName);
                }
            }else{
                if(activity.locationButton != null){
                    activity.locationButton.setText(activity.getResources().getString(R.string.current_location_unavailable));
                }
            }
            if(activity.locationClient != null){
                activity.locationClient.stop();
            }
        }
    }

}
