/*
 * Opens ProductDetailActivity for one product, passing the product as the "product" intent extra
 * and starting the activity from the adapter's context.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.ui.pointsmall.ProductDetailActivity;

class ProductClickListener2 implements View.OnClickListener {

	final ProductAdapter2 adapter;
	final Product product;

	ProductClickListener2(ProductAdapter2 adapter,
						  Product product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,ProductDetailActivity.class);
		intent.putExtra("product", product);
		adapter.context
				.startActivity(intent);
	}

}
