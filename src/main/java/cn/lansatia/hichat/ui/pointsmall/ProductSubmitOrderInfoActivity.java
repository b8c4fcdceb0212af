/*
 * Confirms an order for one product attribute received in the intent and works out what remains to
 * pay after an optional points deduction. The delivery address is read from the user's local info,
 * can be replaced through onActivityResult, and is written back by saveUserLocalInfo.
 * computePayAmount multiplies price by count and subtracts the deduction when usePoints is set.
 * showPayment stores the created order and either starts Alipay for a positive amount or opens
 * order details; submitOrder runs ProductOrderTask for that stored order's id.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.entity.ProductAttribute;
import cn.lansatia.hichat.common.entity.vo.ProductOrderSubmitVo;
import cn.lansatia.hichat.common.handler.ProductSubmitOrderHandler;
import cn.lansatia.hichat.common.task.ProductOrderTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AlipayHelper;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.DoubleUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;

/**
 * 确认订单页
 *
 */
public class ProductSubmitOrderInfoActivity extends BaseActivity{
	private TextView nameView;
	private TextView priceView;
	private TextView countView;
	private TextView descView;
	private ImageView productPicture;
	ProductSubmitOrderHandler requestHelper;
	Product product;
	ProductAttribute productAttribute;
	private TextView productNameView;
	/**
	 * The request code onActivityResult expects for an address result; results with any other code
	 * are ignored.
	 */
	int requestCode = 1;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.color.bg_img_default)
    		.showImageForEmptyUri(R.color.bg_img_default)
    		.showImageOnFail(R.color.bg_img_default)
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(5))
    		.build();
	
	// 用户地址
    private LinearLayout addressLayout;
    private LinearLayout addressEmptyLayout;
    private TextView userNameText;
    private TextView userPhoneText;
    private TextView userAddressText;
	String userName;
	String userPhone;
	String userProvince;
	String userCity;
	String userArea;
	String userAddress;

	private LinearLayout pointsLayout;
	private LinearLayout pointsRow;
    private TextView pointsAvailableView;
	private TextView pointsBalanceView;
    TextView pointsDeductView;
    ImageView pointsCheck;
    private TextView balanceView;
    TextView totalView;
    /**
     * Deduction in whole yuan, set once in initViews; stays 0 when points cannot be used.
     */
    int pointsDeduction;
    /**
     * Decides whether computePayAmount subtracts pointsDeduction; false at start, so the first
     * total shown is the full price.
     */
    boolean usePoints=false;
    boolean useBalance = true;
    private LinearLayout balanceLayout;
    private LinearLayout cashLayout;
    private LinearLayout paymentLayout;
	private Integer points;
	/**
	 * Balance and points below are snapshots of the current user taken in onCreate.
	 */
	Double balance;
	ImageView balanceCheck;
	ImageView cashCheck ;
	// dialog工具
	Dialog loadingDialog;
	private ProductOrderSubmitVo orderSubmitVo;
	// 备注
	EditText remarkEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info_product_submit);

		product = (Product)getIntent().getSerializableExtra("product");
		productAttribute = (ProductAttribute)getIntent().getSerializableExtra("productAttribute");
		// Both extras are required; without either, the screen finishes at once and nothing else
		// is set up.
		if(product == null || productAttribute== null){
			ToastUtil.INSTANCE.showToast(getString(R.string.status_no_result));
			ActivityStack.getInstance().finishActivity(this);
			return;
		}
		// 订单requestHelper
		requestHelper = new ProductSubmitOrderHandler(this);
		balance = HiApplcation.getInstance().getCurrentUser().getCrtAmout();
		points = HiApplcation.getInstance().getCurrentUser().getPoints();
		initViews();
	
	}

	/**
	 * Order matters: address and product views come first, then points, then the balance row,
	 * whose check calls computePayAmount.
	 */
	private void initViews() {
		showImageHeader("确认订单");
		addressLayout = (LinearLayout)findViewById(R.id.layout_address);
		addressEmptyLayout = (LinearLayout)findViewById(R.id.layout_empty_address);
		
		userNameText = (TextView)findViewById(R.id.txt_name);
		userPhoneText = (TextView)findViewById(R.id.txt_phone);
		userAddressText = (TextView)findViewById(R.id.txt_address);
		loadUserAddress();

		// 商品信息
		nameView = (TextView)findViewById(R.id.txt_selected_product_attribute_name);
		priceView = (TextView)findViewById(R.id.txt_selected_product_attribute_price);
		countView = (TextView)findViewById(R.id.txt_selected_product_attribute_count);
		descView = (TextView)findViewById(R.id.txt_selected_product_attribute_description);
		productPicture = (ImageView)findViewById(R.id.img_selected_product_attribute_picture);
		
		ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken()+ product.getDefaultPic()+"@!200-200", productPicture,
					imageOptions);
		nameView.setText(""+product.getName());
		countView.setText(""+productAttribute.getCount());
		descView.setText(productAttribute.getDesc());
		priceView.setText("￥"+productAttribute.getPrice());

		// 页面尾部支付信息
		pointsLayout = (LinearLayout)findViewById(R.id.layout_points);
		pointsAvailableView = (TextView)findViewById(R.id.txt_points_available);
		pointsDeductView = (TextView)findViewById(R.id.txt_points_deduct);
		pointsCheck = (ImageView)findViewById(R.id.img_check_points);
		pointsBalanceView = (TextView)findViewById(R.id.txt_points_balance);
		remarkEdit = (EditText)findViewById(R.id.et_remark);
		remarkEdit.clearFocus();
		

		// 计算积分抵消,选取两个值的最小，避免没有积分抵消值
		pointsRow = (LinearLayout)findViewById(R.id.layout_points_row);
		// Points are offered only when the attribute's max points, the exchange rate and the
		// user's points are all positive; otherwise the whole points row is hidden.
		if(ParseUtil.integerToInt(productAttribute.getMaxPoint()) > 0
				&& ParseUtil.integerToInt(product.getExchange())>0 
				&& ParseUtil.integerToInt(points) > 0){
			

			// Takes the smaller of max points for the whole quantity and the user's points, then
			// divides by the exchange rate with integer division: max 100, count 2, points 500,
			// exchange 100 gives 200 / 100 = 2; with 150 points it gives 150 / 100 = 1.
			if(ParseUtil.integerToInt(productAttribute.getMaxPoint()) * productAttribute.getCount()< points){
				pointsDeduction = ParseUtil.integerToInt(productAttribute.getMaxPoint()) * productAttribute.getCount() / product.getExchange();
			}else{
				pointsDeduction = points / product.getExchange();
				
			}
			// A result of 0 (e.g. 50 points at exchange 100) still shows the row with the rate per
			// 1 yuan, but it gets no click listener, so it cannot be chosen.
			if(pointsDeduction > 0){
				pointsAvailableView.setText("可用"+pointsDeduction*product.getExchange()+"抵用￥"+pointsDeduction+"元");

				pointsCheck.setImageResource(R.drawable.check);
				pointsDeductView.setText("-￥"+pointsDeduction+"元");
				// 过滤，选择后显示才有意义
				pointsDeductView.setVisibility(View.GONE);

				pointsLayout.setOnClickListener(new ProductSubmitOrderCheckboxListener(this));
			}else {
				pointsAvailableView.setText("可用"+product.getExchange()+"抵用￥1元");

				pointsCheck.setImageResource(R.drawable.uncheck);
			}
            // Pattern "#" prints the points as a whole number without grouping.
            pointsBalanceView.setText(""+new DecimalFormat("#").format(points));
		}else {
			pointsLayout.setVisibility(View.GONE);
		}
		
		// Covers both the zero-deduction case and the hidden row, leaving the points check in the
		// unchecked image.
		if(pointsDeduction <= 0){
			pointsCheck.setImageResource(R.drawable.uncheck);
		}
		

		
		//  第三方余额
		balanceLayout= (LinearLayout)findViewById(R.id.layout_balance);
		balanceView =(TextView)findViewById(R.id.txt_balance);
		
		cashLayout = (LinearLayout)findViewById(R.id.layout_cash);
		cashCheck = (ImageView)findViewById(R.id.img_check_cash);
		balanceCheck = (ImageView)findViewById(R.id.img_check_balance);
		// Cash starts checked and balance starts with the check image; balance switches to uncheck
		// when it cannot cover the amount, e.g. 50 against 79.80.
		cashCheck.setImageResource(R.drawable.checked);
		balanceCheck.setImageResource(R.drawable.check);
		// The row is hidden when the balance is null or negative. Otherwise the balance read in
		// onCreate is compared with the full amount, since usePoints is still false at this point.
		if(HiApplcation.getInstance().getCurrentUser().getCrtAmout() == null  
				|| DoubleUtil.isLess(HiApplcation.getInstance().getCurrentUser().getCrtAmout(), 0.0)){
			balanceLayout.setVisibility(View.GONE);
		}else{
			if(balance < computePayAmount()){
				balanceCheck.setImageResource(R.drawable.uncheck);
			}
			// Two decimals are always shown, e.g. 50 becomes 50.00.
			balanceView.setText(""+new DecimalFormat("0.00").format(balance));
		}
		
		balanceLayout.setOnClickListener(new ProductSubmitOrderPointsToggleListener(this));
		cashLayout.setOnClickListener(new ProductSubmitOrderPointsSelectListener(this));

		productNameView = (TextView)findViewById(R.id.txt_product_name);
		productNameView.setOnClickListener(new ProductSubmitOrderSubmitListener(this));

		paymentLayout = (LinearLayout)findViewById(R.id.layout_payment);
		paymentLayout.setOnClickListener(new ProductSubmitOrderAddressClickListener(this));

		totalView = (TextView)findViewById(R.id.txt_total);
		// The initial total never includes the points deduction, because usePoints is still false.
		totalView.setText(""+computePayAmount());
	}
	
	/**
	 * Name and phone are stored separately, each only when non-empty. The four address parts are
	 * stored only together, so a partial address never overwrites the stored one. UserCardCache is
	 * then asked to save the local user info.
	 */
	final void saveUserLocalInfo() {
		

		// 本地持久化
		// 赋值用户名称
		if(StringUtils.isNotEmpty(userName)){
			HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserName(userName);
			
		}
		if(StringUtils.isNotEmpty(userPhone)){
			HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserPhone(userPhone);
			
		}
		// 地址
		if(StringUtils.isNotEmpty(userAddress)
				&& StringUtils.isNotEmpty(userProvince)
				&& StringUtils.isNotEmpty(userCity)
				&& StringUtils.isNotEmpty(userArea)
				){
			HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserAddress(userAddress);
			HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserProvince(userProvince);
			HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserCity(userCity);
			HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserArea(userArea);		
		}
		
		UserCardCache.INSTANCE.saveLocalUserInfo();
	}

	public void dismissLoadingDialog() {
		DialogUtil.dismissDialog(loadingDialog);
	}
	
	   @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // The result is used only when it is OK, matches requestCode and has data with all six
	        // extras non-empty; any missing part leaves the current address as it is.
	        if (resultCode != RESULT_OK) return;
	        if (this.requestCode != requestCode) return;
	        if (data == null) return;
	        String name = data.getStringExtra("name");
	        String phone = data.getStringExtra("phone");
	        String userProvince = data.getStringExtra("province");
	        String userCity = data.getStringExtra("city");
			String userArea = data.getStringExtra("area");
	        String address = data.getStringExtra("address");
	        if (StringUtils.isEmpty(name)) return;
	        if (StringUtils.isEmpty(phone)) return;
	        if (StringUtils.isEmpty(userProvince)) return;
			if (StringUtils.isEmpty(userCity)) return;
			if (StringUtils.isEmpty(userArea)) return;
	        if (StringUtils.isEmpty(address)) return;
	        // 赋值用户名称
	        this.userName = name;
	        this.userPhone = phone;
	        this.userProvince = userProvince;
	        this.userCity = userCity;
	        this.userArea = userArea;
	        this.userAddress = address;
	        // 变更数据显示
	        userNameText.setText(""+userName);
			userPhoneText.setText(""+userPhone);
			userAddressText.setText(userProvince+userCity+userArea+userAddress);

	        addressEmptyLayout.setVisibility(View.GONE);
	        addressLayout.setVisibility(View.VISIBLE);
	    }
	
	/**
	 * The address block is filled and shown only when all six stored values are non-empty;
	 * otherwise the views are left untouched.
	 */
	private void loadUserAddress() {
		
		// 赋值用户名称
		userName = HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getUserName();
		userAddress= HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getUserAddress();
		userProvince = HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getUserProvince();
		userCity = HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getUserCity();
		userArea = HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getUserArea();
		userPhone = HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getUserPhone();
		if(StringUtils.isEmpty(userName)
				|| StringUtils.isEmpty(userAddress) 
				|| StringUtils.isEmpty(userProvince)
				|| StringUtils.isEmpty(userCity) || StringUtils.isEmpty(userArea)|| StringUtils.isEmpty(userPhone)){
			return;
		}

		// 变更数据显示
		userNameText.setText(""+userName);
		userPhoneText.setText(""+userPhone);
		userAddressText.setText(userProvince+userCity+userArea+userAddress);

		addressEmptyLayout.setVisibility(View.GONE);
		addressLayout.setVisibility(View.VISIBLE);
	}
	/**
	 *  调用第三方支付<br>
	 *  @see AlipayHelper<br>
	 */
	public void showPayment(ProductOrderSubmitVo orderSubmitVo ) {
		// Kept so goToOrderDetails and submitOrder can reach the order later.
		this.orderSubmitVo = orderSubmitVo;
		// The amount goes to Alipay with two decimals, e.g. 77.8 becomes "77.80"; a zero or
		// negative amount skips payment and opens order details as not failed.
		if (orderSubmitVo.getAmount() > 0) {
			AlipayHelper.pay(this, orderSubmitVo.getProductName(),
					orderSubmitVo.getProductName() + orderSubmitVo.getAttributeName(), "" + orderSubmitVo.getOrderCode(),
					"" + new DecimalFormat("0.00").format(orderSubmitVo.getAmount()), new ProductSubmitOrderPayHandler(this));
			
		} else {
			goToOrderDetails(false);
		
		}
		
	}
	
    /**
     * Price times count, minus the deduction when usePoints is set, then rounded with
     * DoubleUtil.round: price 39.9, count 2 and deduction 2 give 79.8 - 2 = 77.8.
     */
    final Double computePayAmount() {
    	Double amount = productAttribute.getPrice()*productAttribute.getCount();
    	if(usePoints){
    		// 金额中扣除积分抵消
    		amount = amount - pointsDeduction;
    		
    	}
    	// 精度处理
    	amount = DoubleUtil.round(amount,2, 5);
    	return amount;
    }

	/**
	 * 跳转到订单详情
	 */
    public void goToOrderDetails(boolean failed) {
    	// When failed is true, the stored order's status is set to 96 before it is passed as the
    	// "order" extra. This screen is then finished through ActivityStack, so back does not
    	// return to it.
    	Intent intent = new Intent(this,OrderDetailsActivity.class);
    	if(failed){
    		orderSubmitVo.getOrder().setStatus(96);
    	}
		intent.putExtra("order", orderSubmitVo.getOrder());
		startActivity(intent);
		ActivityStack.getInstance().finishActivity(ProductSubmitOrderInfoActivity.this);
	}
    
    /**
     * Needs orderSubmitVo from showPayment, whose order id is sent together with the current user
     * id; the loading dialog stays up until dismissLoadingDialog is called.
     */
    final void submitOrder() {
    	
    	// 弹出loading框
		loadingDialog = DialogUtil.createDismissLoadingDialog(this, getString(R.string.status_loading_payment), null);
		loadingDialog.show();
    	ThreadPool.execute(new ProductOrderTask(HiApplcation.getInstance().getCurrentUser().getId(),orderSubmitVo.getOrderId(),requestHelper));
    }
}
