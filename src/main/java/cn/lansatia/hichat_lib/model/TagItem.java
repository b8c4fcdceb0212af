package cn.lansatia.hichat_lib.model;

/**
 * An item that a TagGroupView shows: its name is the tag's text.
 */
public interface TagItem {

    String getName();
}
