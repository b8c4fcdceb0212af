/*
 * Click handler for a card-style article row. It reports the bound entity to the adapter's
 * callback, then opens the detail screen with that entity attached as an extra.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.ui.sexappearance.SexAppearanceDetailActivity;

class  ArticleCardClickListener implements View.OnClickListener {
    final SexAppearanceAdapter adapter;
    final SexAppearanceEntity entity;

    ArticleCardClickListener(SexAppearanceAdapter sexappearanceadapter, SexAppearanceEntity sexappearancearticle) {
        adapter = sexappearanceadapter;
        entity = sexappearancearticle;
    }

    @Override
    public void onClick(View view) {
        // The callback runs before the launch, so it sees the entity even if startActivity then
        // throws.
        adapter.callback.onEntitySelected(entity);
        Intent intent = new Intent(adapter.context, SexAppearanceDetailActivity.class);
        intent.putExtra("sexAppearanceEntity", entity);
        adapter.context.startActivity(intent);
    }
}
