/*
 * Click handler for a row of the sectioned list. It notifies the adapter's callback of the bound
 * entity, then opens the detail screen with the entity as an extra.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.ui.sexappearance.SexAppearanceDetailActivity;

class  SectionItemClickListener   implements android.view.View.OnClickListener {
    final SexAppearanceSectionAdapter adapter;
    final SexAppearanceEntity entity;

    SectionItemClickListener(SexAppearanceSectionAdapter sexappearancesectionadapter, SexAppearanceEntity sexappearanceentity) {
        adapter = sexappearancesectionadapter;
        entity = sexappearanceentity;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onEntitySelected(entity);
        // Uses the adapter's context2, which is the Context passed to its constructor, both to
        // build the intent and to start the activity.
        Intent intent = new Intent(adapter.context2, SexAppearanceDetailActivity.class);
        intent.putExtra("sexAppearanceEntity", entity);
        adapter.context2.startActivity(intent);
    }
}
