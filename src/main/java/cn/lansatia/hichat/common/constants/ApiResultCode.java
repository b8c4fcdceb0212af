/*
 * Lists the result codes an API response can carry, each with a short key and a description, but
 * only the int code is reachable, through getCode.
 */
package cn.lansatia.hichat.common.constants;

public enum  ApiResultCode {


    Success(200, "success", "正确"),
    Login_Timeout(406, "login_timeout", "登录超时"),
    Login_Other(407, "login_other", "账户已在另一台设备上登录"),
    Login_BlackList(408, "login_blacklist", "账户已在黑名单中,可以申诉"),
    Login_BlackList_Appealing(410, "login_blackList_appealing", "账户已经申诉过,正在审核，不可申诉"),
    Login_BlackList_Appearl_Negative(411, "login_blackList_appearl_negative", "账户申诉驳回，不可申诉"),
    Login_UserInfo_Null(412, "login_userinfo_null", "用户资料未完善"),
    DEVICE_BLACKLIST(409, "device_blacklist", "设备已在黑名单中"),
    ERROR_SECRETKEY(502, "error_secretKey", "错误的密匙"),
    Server_Error(500, "server_error", "服务器内部错误"),
    Need_Update(600, "need_update", "版本升级，强制升级"),
    /**
     * Time_Out and Error use five-digit codes, outside the 200 to 600 span of the other constants,
     * so checks on that span will not match them.
     */
    Time_Out(10001, "time_out", "超时"),
    Error(10002, "error", "错误");


    /**
     * Arguments come in code, key, description order; the assignments run in reverse, but each
     * still lands in its own field.
     */
    private ApiResultCode(int code, String key, String description){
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
