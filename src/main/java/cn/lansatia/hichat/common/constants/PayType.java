/*
 * Names payment methods by Integer code, and fromCode resolves a stored code back to its constant
 * through a map built once on first use.
 */
package cn.lansatia.hichat.common.constants;

import java.util.HashMap;
import java.util.Map;

public enum PayType {

    WALLET(1, "钱包余额"),
    APPLE(2, "苹果支付"),
    ALIPAY(3, "支付宝"),
    WEIXINPAY(4, "微信支付"),
    POINT(8, "积分抵扣"),
    MIX(9, "混合支付");

    /**
     * Declared volatile, so a thread that reads a non-null map also sees every entry put before it
     * was assigned.
     */
    static volatile Map<Integer, PayType> codeMap;
    static Map<String, String> stringCache = null;
    static Object cacheLock = new Object();
    static Object mapLock = new Object();

    private PayType(Integer code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * The outer null test skips the lock once the map exists, and the inner test stops two racing
     * threads from both building it. A code with no constant gives null: fromCode(9) returns MIX,
     * but fromCode(5) returns null.
     */
    public static PayType fromCode(int code) {
        if (codeMap == null) {
            synchronized (mapLock) {
                if (codeMap == null) {
                    Map<Integer, PayType> map = new HashMap<Integer, PayType>();
                    for (PayType type : values()) {
                        map.put(type.getCode(), type);
                    }
                    // Published only after every constant is put, so readers never see a partial
                    // map.
                    codeMap = map;
                }
            }
        }
        return codeMap.get(code);
    }

    private Integer code;

    public Integer getCode() {
        return code;
    }

    private String description;

    public String getDescription() {
        return description;
    }
}
