/*
 * Binds products to grid cells that show a cover, name, points, badge, evaluate icon and price.
 * The cover height comes from the column width passed in, and covers load through ImageLoader with
 * memory and disk caching. Tapping a cell opens ProductDetailActivity for that product through
 * ProductClickListener2. Recycled cells go through resetHolder before they are bound.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DoubleUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ProductAdapter2 extends
		BaseListAdapter<Product> {
	private DisplayImageOptions imageOptions;
	private int columnWidth;

	public ProductAdapter2(Context context,
						  List<Product> data, int columnWidth) {
		super(context, data);
		this.columnWidth = columnWidth;
		// extraForDownloader passes a 600 by 600 ImageSize to the image downloader along with each
		// request.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(2131493050)
				.showImageForEmptyUri(2131493050)
				.showImageOnFail(2131493050)
				.cacheInMemory(true)
				.extraForDownloader(new ImageSize(600, 600))
				.considerExifParams(true).cacheOnDisk(true)
				.build();
	}

	@Override
	public View createItemView(int position, View convertView,
			ViewGroup parent) {
		Product product = data
				.get(position);
		ProductViewHolder2 holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_product2, null);
			holder = new ProductViewHolder2(this);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.imageview_cover);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.textview_name);
			holder.pointsText = (TextView) convertView
					.findViewById(R.id.textview_points);
			holder.badge = (ImageView) convertView
					.findViewById(R.id.imageview_badge);
			holder.evaluateIcon = (ImageView) convertView
					.findViewById(R.id.icon_evaluate);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.textview_price);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.cover
					.getLayoutParams();
			// Example: a columnWidth of 400 px, with 30 dp equal to 60 px on a 2x screen, gives
			// (400-60)/4 = 85 px, and integer division drops any remainder. The height is set only
			// when a cell is first inflated; recycled cells keep the height they already have.
			lp.height = (columnWidth - DensityUtil.dpToPx(30.0F)) / 4;
			lp.gravity = Gravity.CENTER;
			holder.cover.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder2) convertView
					.getTag();
			resetHolder(holder);
		}

		if(StringUtils.isNotEmpty(product.getEvaluateUrl())){
			holder.evaluateIcon.setVisibility(View.VISIBLE);
		}else {
			holder.evaluateIcon.setVisibility(View.GONE);
		}

		if(StringUtils.isNotEmpty(product.getDefaultPic())){
			// The URL is the application token followed by the default picture path. No request is
			// made when the path is empty, and in that case a recycled cover stays as resetHolder
			// left it.
			ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + product.getDefaultPic()+"", holder.cover,
					imageOptions);
		}

		holder.nameText
				.setText(StringUtils
						.isNotEmpty(product.getName()) ? product.getName()
						: "");

		// The badge shows only when the product's attribute list is null or empty.
		if (product.getAttributes() != null
				&& product.getAttributes().size() > 0) {
			holder.badge.setVisibility(View.GONE);
		} else {
			holder.badge.setVisibility(View.VISIBLE);
		}

        // The cost price is cut to an int before it is multiplied by the ratio, and the product is
        // cut again. Example: cost 99.9 with ratio 0.5 gives 99 × 0.5 = 49.5, then 49. A result of
        // 0 or less hides the points text.
        int point = (int)((int)product.getCostPrice() * product.getMaxPointRatio());

		if (point > 0) {
			holder.pointsText.setText(""
					+ new DecimalFormat(
					"").format(point));
			holder.pointsText.setVisibility(View.VISIBLE);
		} else {
			holder.pointsText.setVisibility(View.GONE);
		}

		convertView
				.setOnClickListener(new ProductClickListener2(
						this, product));
		// There are four price cases. Both prices non-negative and equal gives one label for zero
		// or the single formatted price. Both non-negative but different gives the cost price with
		// a suffix. If that fails, a positive cost price alone gives its own format, and the last
		// branch covers the rest.
		if (product.getCostPrice() >= 0 && product.getCostPriceMax() >= 0) {
			if (DoubleUtil.isEqual(product.getCostPrice(),
					product.getCostPriceMax())) {
				if (product.getCostPrice() == 0) {
					holder.priceText.setText("");
				} else {
					holder.priceText
							.setText(""
									+ new DecimalFormat(
											"")
											.format(product
													.getCostPrice()));
				}
			} else {
				holder.priceText
						.setText(""
								+ new DecimalFormat(
										"")
										.format(product
												.getCostPrice())
								+ "");
			}
		} else if (product.getCostPrice() > 0) {
			holder.priceText
					.setText(""
							+ new DecimalFormat(
									"")
									.format(product
											.getCostPrice())
							+ "");
		} else {
			holder.priceText.setText("");
		}

		return convertView;
	}

	/**
	 * Clears the cover, price and points text and hides the badge and evaluate icon, checking each
	 * view for null first.
	 */
	private void resetHolder(ProductViewHolder2 holder) {
		if (holder.pointsText != null) {
			PhotoUtil.clearImageView(holder.cover);
		}
		if (holder.badge != null) {
			holder.badge.setVisibility(View.GONE);
		}
		if (holder.evaluateIcon != null) {
			holder.evaluateIcon.setVisibility(View.GONE);
		}
		if (holder.priceText != null) {
			holder.priceText.setText("");
		}
		if (holder.pointsText != null) {
			holder.pointsText.setText("");
		}
	}

	/**
	 * A product of type 2 maps to view type 1 and every other product to 0; getViewTypeCount
	 * returns 2 so both values are in range. A null type throws NullPointerException at
	 * intValue().
	 */
	@Override
	public int getItemViewType(int position) {
		if (data.get(position).getType()
				.intValue() == 2) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
