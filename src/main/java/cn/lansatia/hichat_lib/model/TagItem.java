package cn.lansatia.hichat_lib.model;

/**
 * What a tag group shows: each tag is drawn with its name, and the item rides along as the view's
 * tag for the listeners.
 */
public interface TagItem {

	String getName();
}
