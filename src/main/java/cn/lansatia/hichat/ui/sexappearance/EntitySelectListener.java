/*
 * When an entity is picked in either list adapter, lazily registers the activity's update receiver
 * and records the entity as the activity's current selection.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.common.entity.SexAppearanceEntity;

class EntitySelectListener implements EntitySelectCallback {
    final SexAppearanceListActivity activity;

    EntitySelectListener(SexAppearanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntitySelected(SexAppearanceEntity item) {
        activity.registerUpdateReceiver();
        activity.selectedEntity = item;
    }
}
