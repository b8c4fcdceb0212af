/*
 * Receives a location fix for the publish screen and turns it into the activity's location fields
 * and location state. A null location, which PublishTopicLocationTimer sends on timeout, and a fix
 * without an address both stop the client and set state 3. A fix with an address fills the fields
 * and sets state 4.
 */
package cn.lansatia.hichat.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.lansatia.hichat.common.util.StringUtils;

class PublishTopicLocationReceiver implements BDLocationListener {

    private final PublishTopicActivity activity;

    PublishTopicLocationReceiver(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The timeout is cancelled first, so a real fix is not followed later by the timer's null
        // report.
        if(this.activity.countdownTimer != null){
            this.activity.countdownTimer.cancel();
        }

        if (location == null) {

            if(this.activity.locationClient != null){
                this.activity.locationClient.stop();
            }
            this.activity.updateLocationState(3);
        } else {
            if (location.hasAddr()) {
                // The name gets a leading space before province, city and district. The two other
                // fields both hold latitude and longitude joined by a comma; for example, 31.2 and
                // 121.5 give "31.2,121.5".
                this.activity.locationName = " " + location.getProvince() + location.getCity() + location.getDistrict();
                this.activity.locationCity = location.getLatitude() + "," + location.getLongitude();
                this.activity.locationDistrict = this.activity.locationCity;
                this.activity.updateLocationState(4);

                if (StringUtils.isNotEmpty(this.activity.locationCity) && (this.activity.locationClient != null)) {
                    this.activity.locationClient.stop();
                }
            } else {
                if(this.activity.locationClient != null){
                    this.activity.locationClient.stop();
                }
                this.activity.updateLocationState(3);
            }
        }
    }
}
