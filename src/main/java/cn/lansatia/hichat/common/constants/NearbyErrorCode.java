/*
 * Holds error codes for the nearby feature, in the 6xx range, each with a key and a description;
 * only the code is returned, through getCode.
 */
package cn.lansatia.hichat.common.constants;

public enum NearbyErrorCode {
    Nearby_Uid_Err(601, "nearby_uid_err", "附近情趣的uid为空"),
    Nearby_Location_Err(602, "nearby_location_err", "位置为空"),
    /**
     * Shares code 602 with Nearby_Location_Err, so the code alone cannot tell the two apart; only
     * the key and the description differ.
     */
    Nearby_Unregiste_Err(602, "nearby_unregiste_err", "注销失败"),
    Nearby_Closed(606, "nearby_closed", "不在活动时间内");

    private NearbyErrorCode(int code, String key, String description){
        this.description = description;
        this.key = key;
        this.code = code;
    }

    private String description = null;
    private int code = 0;
    private String key = null;


    public int getCode() {
        return code;
    }

}
