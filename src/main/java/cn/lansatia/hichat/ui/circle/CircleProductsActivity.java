/*
 * Shows the products of one circle in a pull-to-refresh grid list. onCreate reads the circle id
 * and name, creates CircleProductsHandler and builds the list. After the first layout,
 * CircleProductsLayoutListener starts a refresh. CircleProductsLoadListener sends ProductLoadTask
 * requests with the handler, and the public methods onProductsLoaded, updateList and the two
 * header methods update the screen with the results. Fields are package-private so that these
 * listeners can share products, isRefresh and productList.
 */
package cn.lansatia.hichat.ui.circle;

import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.handler.CircleProductsHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.ProductAdapter2;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XPinterestListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desp 圈子下的产品Activity
 */
public class CircleProductsActivity extends BaseActivity{
	
	/**
	 * -1 marks a missing circleId extra.
	 */
	Long productCircleId;
	private  String circleName;
	private ProductAdapter2 productAdapter;
	XPinterestListView productList;
	/**
	 * Written by CircleProductsLoadListener before each request: true for a fresh first page,
	 * false for the next page.
	 */
	boolean isRefresh;
	CircleProductsHandler productsLoader;
	/**
	 * The same list is given to ProductAdapter2, so it is changed in place.
	 */
	List<Product> products = new ArrayList<Product>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_circle_products);
		// getLongExtra returns a primitive that is boxed here, so this is never null; a missing
		// extra gives -1.
		productCircleId = getIntent().getLongExtra("circleId", -1L);
		circleName = getIntent().getStringExtra("circleName");
		// finishActivity does not return from onCreate, so setup below still runs after it.
		if(productCircleId == null || productCircleId == -1){
			ActivityStack.getInstance().finishActivity(this);
		}
		productsLoader = new CircleProductsHandler(this);
		initViews();
		this.productList.getViewTreeObserver().addOnGlobalLayoutListener(new CircleProductsLayoutListener(this));		
	}
	

	/**
	 * 初始化列表
	 */
	private void initViews() {
		this.showImageHeader((StringUtils.isNotEmpty(circleName)?circleName:"")+"");
		productList = (XPinterestListView) findViewById(R.id.product_list);
		// Pull-load is off and refresh is on; auto-load with threshold 3 fetches more near the
		// end.
		productList.setPullLoadEnable(false);
		productList.setPullRefreshEnable(true);
		productList.enableAutoLoad(true,3);
		productList.setFootViewMargin(DensityUtil.dpToPx(50.0F));
		productList.setDividerHeight(0);
		this.productAdapter = new ProductAdapter2(this, products,screenWidth);
		productList.setAdapter(this.productAdapter);
		this.productAdapter.notifyDataSetChanged();
		productList.setXListViewListener(new CircleProductsLoadListener(this));
		productList.setSelection(0);
	}
	
	/**
	 * Relayout and redraw first, then stopLoading ends both the refresh and the load-more
	 * indicators.
	 */
	public void updateList(){
		this.productList.requestLayout();
		this.productAdapter.notifyDataSetChanged();
		stopLoading();
	}
	private void stopLoading() {
		if (productList != null) {
			productList.stopRefresh();
			productList.onLoadComplete();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping every pending message on the handler keeps results from arriving after the
		// screen is gone.
		this.productsLoader.removeCallbacksAndMessages(null);
		if(products != null){
			products.clear();
		}
		this.productsLoader = null;
	}
	
	/**
	 * 加载完成回调
	 * @param isFirst
	 * @param success
	 * @param data
	 */
	public void onProductsLoaded(boolean isFirst,boolean success ,List<Product> data){
		// A first page clears old products before adding. A failed later page turns auto-load off:
		// isFirst false with success false calls enableAutoLoad(false, 3). A successful empty page
		// adds nothing and keeps auto-load on.
		if(isFirst){
			products.clear();
		}
		if(success == true && data != null && data.size() > 0){
			products.addAll(data);
		}
		if(success != true && isFirst != true){
			productList.enableAutoLoad(false, 3);
		}
	}
	
	/**
	 * With no products, a header as tall as the list is shown; if setHeaderLayout returns false, a
	 * timeout toast is shown instead.
	 */
	public void updateEmptyHeader(){
		if(products == null || products.size() == 0){
			if(!productList.setHeaderLayout(R.layout.popup_userlogin_register, productList.getHeight())){
				ToastUtil.INSTANCE.showToast(getString(R.string.product_load_timeout));
			}
		}else{
			productList.removeHeaderLayout();
		}
	}
	
	public void updateOfflineHeader(){
		if(products == null || products.size() == 0){
			// Same rule as updateEmptyHeader, but with a different layout and message.
			if(!productList.setHeaderLayout(R.layout.popup_userlogin_activity, productList.getHeight())){
				ToastUtil.INSTANCE.showToast(getString(R.string.network_not_available));
			}
		}else{
			productList.removeHeaderLayout();
		}
	}
	
}
