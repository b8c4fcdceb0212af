package cn.lansatia.hichat.common.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Same exact-name match as ExactNameFilter, accepting a single entry by name; deleteRecursive uses
 * it to fetch each child in turn.
 */
final class ExactNameFilterAlt implements FilenameFilter
{
    final String name;

    ExactNameFilterAlt(String name)
    {
        this.name = name;
    }

    public boolean accept(File dir, String name)
    {
        return name != null && name.equals(this.name);
    }
}
