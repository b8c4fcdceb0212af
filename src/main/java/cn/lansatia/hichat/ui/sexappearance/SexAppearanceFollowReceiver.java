/*
 * Applies a follow broadcast to the list screen's selected entry. When the broadcast entity
 * matches that entry by topic or article id, the entry is marked followed, its follow count goes
 * up by one and both list adapters redraw. Type 1 entries are matched by topic and type 2 entries
 * by article. Any other type, or a missing entity or id object on either side, is ignored.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.lansatia.hichat.common.entity.SexAppearanceArticle;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.entity.SexAppearanceTopic;

class SexAppearanceFollowReceiver extends BroadcastReceiver {

    final SexAppearanceListActivity activity;

    SexAppearanceFollowReceiver(final SexAppearanceListActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Only the id inside this entity is used; all changes go to the activity's own
        // selectedEntity.
        SexAppearanceEntity entity = (SexAppearanceEntity) intent.getSerializableExtra("sexAppearanceEntity");
        if ((entity == null) || (this.activity.selectedEntity == null)) {
            return;
        }
        if ((this.activity.selectedEntity.getType() == 1) && (this.activity.selectedEntity.getSexAppearanceTopic() != null) && (entity.getSexAppearanceTopic() != null)) {
            // Ids are compared with equals, so equal values held in separate objects still match.
            if (this.activity.selectedEntity.getSexAppearanceTopic().getId().equals(entity.getSexAppearanceTopic().getId())) {
                this.activity.selectedEntity.getSexAppearanceTopic().setIsFollow(true);
                SexAppearanceTopic topic = this.activity.selectedEntity.getSexAppearanceTopic();
                int i = 0;
                // A null count counts as 0, so the first follow gives 1. A repeated broadcast for
                // the same id adds one again.
                if (this.activity.selectedEntity.getSexAppearanceTopic().getFollowCount() != null) {
                    i = this.activity.selectedEntity.getSexAppearanceTopic().getFollowCount();
                }
                topic.setFollowCount(i + 1);
                // Both the main and the sticky adapter are refreshed so each redraws the new
                // follow state.
                this.activity.adapter.notifyDataSetChanged();
                this.activity.stickyAdapter.notifyDataSetChanged();
            }
        } else if ((this.activity.selectedEntity.getType() == 2) && (this.activity.selectedEntity.getSexAppearanceArticle() != null) && (entity.getSexAppearanceArticle() != null) && (this.activity.selectedEntity.getSexAppearanceArticle().getId().equals(entity.getSexAppearanceArticle().getId()))) {
            this.activity.selectedEntity.getSexAppearanceArticle().setIsFollow(true);
            SexAppearanceArticle article = this.activity.selectedEntity.getSexAppearanceArticle();
            int i = 0;
            // The same null-as-zero rule applies as for topics: a count of 4 becomes 5.
            if (this.activity.selectedEntity.getSexAppearanceArticle().getFollowCount() != null) {
                i = this.activity.selectedEntity.getSexAppearanceArticle().getFollowCount();
            }
            article.setFollowCount(i + 1);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.stickyAdapter.notifyDataSetChanged();
        }
    }

}
