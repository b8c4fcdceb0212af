/*
 * Pairs a display label with the FilterType it selects; both are set once in the constructor and
 * only read afterward.
 */
package cn.lansatia.hichat.ui.photoprocess.filter;

public class FilterItem {

    //filter type
    private FilterType filterType;

    //filter label
    private String label;

    public FilterItem(String label, FilterType filterType) {
        this.filterType = filterType;
        this.label = label;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public String getLabel() {
        return label;
    }

}
