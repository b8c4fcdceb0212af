/*
 * Click handler for a compact article row. It tells the adapter's callback which entity was
 * tapped, then starts the detail activity carrying that entity as an extra.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.ui.sexappearance.SexAppearanceDetailActivity;

class  ArticleCompactClickListener  implements android.view.View.OnClickListener {

    final SexAppearanceAdapter adapter;
    final SexAppearanceEntity entity;

    ArticleCompactClickListener(SexAppearanceAdapter sexappearanceadapter, SexAppearanceEntity sexappearanceentity) {
        adapter = sexappearanceadapter;
        entity = sexappearanceentity;
    }

    @Override
    public void onClick(View view) {
        // The callback is notified first, ahead of building and starting the intent, so it runs
        // even when the launch fails.
        adapter.callback.onEntitySelected(entity);
        Intent intent = new Intent(adapter.context, SexAppearanceDetailActivity.class);
        intent.putExtra("sexAppearanceEntity", entity);
        adapter.context.startActivity(intent);
    }
}
