/*
 * Callback that receives the list position of a tapped search keyword.
 */
package cn.lansatia.hichat.ui.adapter;

public interface SearchChannelSelectListener
{

    void onSelect(int position);

}
