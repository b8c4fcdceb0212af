/*
 * Opens ProductDetailActivity for the product bound to this listener, passing it as the "product"
 * extra and starting the activity from the adapter's context.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.ui.pointsmall.ProductDetailActivity;

class ProductClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final Product product;

    ProductClickListener(ProductAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.context, ProductDetailActivity.class);
        i.putExtra("product", product);
        adapter.context.startActivity(i);
    }
}
