/*
 * Opens CircleDetailActivity for the circle bound to a row. It passes the circle as the "circle"
 * extra and starts the activity from the adapter's context; a new listener is made on each bind,
 * so it always follows the row's current circle.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.ui.circle.CircleDetailActivity;

class CircleClickListener implements View.OnClickListener {
    final CircleAdapter adapter;
    final Circle circle;

    CircleClickListener(CircleAdapter adapter, Circle circle) {
        this.adapter = adapter;
        this.circle = circle;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, CircleDetailActivity.class);
        intent.putExtra("circle", circle);
        adapter.context.startActivity(intent);
    }
}
