package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.common.entity.SexAppearanceEntity;

/**
 * Passed to both list adapters. SexAppearanceListActivity's implementation registers the update
 * receiver and keeps the item.
 */
public interface EntitySelectCallback {
    /**
     * Once an entity is selected
     * @param entity a sex appearance entity
     */
    void onEntitySelected(SexAppearanceEntity entity);
}
