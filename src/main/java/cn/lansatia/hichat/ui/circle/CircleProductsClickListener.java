/*
 * Opens CircleProductsActivity for the circle on CircleDetailActivity. It uses the loaded circle's
 * id and name, or the host's circleId and circleName fields while circle is null.
 */
package cn.lansatia.hichat.ui.circle;

import android.content.Intent;
import android.view.View;

class CircleProductsClickListener implements View.OnClickListener {
    final CircleDetailActivity hostActivity;

    CircleProductsClickListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.hostActivity, CircleProductsActivity.class);
        // The "circleId" and "circleName" keys must match CircleProductsActivity, which finishes
        // itself when the id is missing or -1.
        intent.putExtra("circleId", this.hostActivity.circle != null ? this.hostActivity.circle.getId() : this.hostActivity.circleId);
        intent.putExtra("circleName", this.hostActivity.circle != null ? this.hostActivity.circle.getName() : this.hostActivity.circleName);
        this.hostActivity.startActivity(intent);
    }
}
