/*
 * Process-wide enum singleton holding a list of distinct strings; add ignores a value already
 * present, found by a linear contains, and clear empties the list in place.
 */
package cn.lansatia.hichat.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例模式
 * 
 */
public enum StringListHolder
{
    INSTANCE(new ArrayList<String>());

    private List<String> items;

    private StringListHolder(ArrayList<String> items)
    {
        this.items = items;
    }

    public void clear()
    {
        if (items != null)
        {
            items.clear();
        }
    }

    public boolean contains(String object)
    {
        return items != null && items.contains(object);
    }

    public void add(String object)
    {
        if (items != null && !items.contains(object))
        {
            items.add(object);
        }
    }
}
