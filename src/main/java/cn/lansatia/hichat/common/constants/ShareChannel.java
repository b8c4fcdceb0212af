/*
 * Lists sharing channels, each with a description and a key string; only the key is exposed,
 * through getKey.
 */
package cn.lansatia.hichat.common.constants;

public enum ShareChannel {
    /*分享平台渠道*/
    QQ("QQ", "QQ"),
    WECHATMOMENTS("微信朋友圈", "WechatMoments"),
    WECHAT("微信好友", "Wechat"),
    SINAWEIBO("新浪微博", "SinaWeibo"),
    QZONE("QQ空间", "QZone"),
    HIGHINGER("嗨星人", "HIGHINGER");

    /**
     * Description comes first and key second; getKey returns the key, for example WechatMoments
     * for WECHATMOMENTS.
     */
    private ShareChannel(String description, String key){
        this.key = key;
        this.description = description;
    }
    private String description = null;

    public String getKey() {
        return key;
    }

    private String key = null;
}
