package cn.lansatia.hichat.ui.photoprocess.filter;

/**
 * Each constant needs a case in FilterFactory.createFilter, or that call throws.
 */
public enum FilterType {
    NORMAL,
    ACV_BFNW,//北方女王acv
    ACV_HYNH,//花样年华acv
    ACV_KJZY,//空镜烛影acv
    ACV_RLDD,//日落大道acv
    ACV_SXGN,//盛夏光年acv
    ACV_YHZS,//萤火之森acv
    ACV_ZJZH,//乍见之欢acv
    GRAYSCALE;
}
