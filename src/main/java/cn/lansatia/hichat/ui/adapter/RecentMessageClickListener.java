/*
 * Callback that receives the RecentMessage of a tapped recent-message row.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.RecentMessage;

public interface RecentMessageClickListener {

    void onClick(RecentMessage recent);

}
