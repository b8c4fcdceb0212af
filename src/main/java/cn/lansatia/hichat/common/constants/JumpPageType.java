/*
 * Gives each page a jump can target an int code, read through getCode.
 */
package cn.lansatia.hichat.common.constants;

/*跳转到某页面的类型:*/

public enum JumpPageType {
    NONE("其他类型", -1),
    CHAT("聊天", 0),
    CHANNEL("频道", 1),
    ORDERDETAIL("订单详情", 2),
    /**
     * MAIN uses 99 and NONE uses -1, so the codes are not contiguous, and 7 and 8 belong to no
     * constant.
     */
    MAIN("主页", 99),
    PRODUCTDETAIL("商品详情（指定商品），单个商品接口",3),
    SEXIANG("色相（当前期号）",4),
    SEXIANG_ARTICLE("色相（指定文章），单个文章信息接口",5),
    SEXIANG_TOPIC("色相（指定头牌嗨星人），单个精华帖接口",6),
    ACITVITY("activity 活动推广消息",9),
    CIRCLE("circle 圈子",10);

    JumpPageType(String label, int code){
        this.code = code;
        this.label = label;
    }
    int code;
    String label;

    public int getCode() {
        return code;
    }
}
