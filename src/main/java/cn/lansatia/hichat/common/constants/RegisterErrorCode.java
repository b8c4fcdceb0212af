/*
 * Holds the error codes for registration and verification codes, each with a key and a
 * description; getCode is the only accessor.
 */
package cn.lansatia.hichat.common.constants;

/** 注册模块错误码枚举类(也用在验证码) */
public enum RegisterErrorCode {

    Num_Repeat(601, "number_repeat", "注册手机号重复"),
    AuthCodeMulti(602, "authCodeMulth", "验证码发送太多"),
    Nick_Sensitive(605, "nick_sensitive", "昵称中包含敏感字"),
    Old_Pwd_Err(609, "old_pwd_err", "更改密码时旧密码错误"),
    Old_Pwd_Null(606, "old_pwd_null", "老密码为空"),
    /**
     * Userinfo_Completed reuses 601 from Num_Repeat, so the code alone does not identify which
     * case occurred; only the key tells them apart.
     */
    Userinfo_Completed(601, "userinfo_completed", "用户资料已完善");


    private RegisterErrorCode(int code, String key, String description){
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
