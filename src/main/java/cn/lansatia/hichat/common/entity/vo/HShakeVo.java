/*
 * Value holder whose rate and time are fixed in the constructor and only read afterwards. Both are
 * primitives, so neither can be null.
 */
package cn.lansatia.hichat.common.entity.vo;

import java.io.Serializable;

/**
 * 震动: 强度及时长(毫秒)
 */
public class HShakeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int rate;
    private long time;

    public HShakeVo(int rate, long time) {
        this.rate = rate;
        this.time = time;
    }

    public int getRate() {
        return rate;
    }

    public long getTime() {
        return time;
    }
}
