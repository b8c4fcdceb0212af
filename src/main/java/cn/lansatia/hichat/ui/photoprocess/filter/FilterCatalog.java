/*
 * Builds the ordered list of filter choices, pairing each display label with a FilterType that
 * FilterFactory turns into a GPU filter.
 */
package cn.lansatia.hichat.ui.photoprocess.filter;

import java.util.ArrayList;
import java.util.List;

public enum FilterCatalog {

    INSTANCE;

    /**
     * Returns a new list on each call, with NORMAL first and GRAYSCALE last, so a caller may
     * change it without affecting other callers.
     */
    public List<FilterItem> buildItems() {
        List<FilterItem> filterItems = new ArrayList<FilterItem>();
        filterItems.add(new FilterItem("——", FilterType.NORMAL));
        filterItems.add(new FilterItem("乍见之欢", FilterType.ACV_ZJZH));
        filterItems.add(new FilterItem("盛夏光年", FilterType.ACV_SXGN));
        filterItems.add(new FilterItem("空镜烛影", FilterType.ACV_KJZY));
        filterItems.add(new FilterItem("北方女王", FilterType.ACV_BFNW));
        filterItems.add(new FilterItem("花样年华", FilterType.ACV_HYNH));
        filterItems.add(new FilterItem("日落大道", FilterType.ACV_RLDD));
        filterItems.add(new FilterItem("萤火之森", FilterType.ACV_YHZS));
        filterItems.add(new FilterItem("潮湿暗房", FilterType.GRAYSCALE));
        return filterItems;
    }

}
