/*
 * A nick tap behaves exactly as TopicDetailClickListener2 does for the same owner and topic.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.Topic;

class NickClickListener extends TopicDetailClickListener2 {

  NickClickListener(TopicListAdapter owner, Topic topic) {
    super(owner, topic);
  }

}
