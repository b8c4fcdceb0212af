/*
 * Collects the delivery details needed to redeem one product: receiver, mobile number, detailed
 * address, a province/city/area chosen on another screen, a remark and up to six pictures.
 * onCreate reads the Product from the intent, renders its name, image and price plus freight,
 * fills fields from UserPrefs, then switches labels and rows on whether the product type is 2. The
 * String fields receiverName, phone and address are copies of the EditTexts, refreshed only by
 * isInputEmpty and the two validate methods, and saveInputs writes those copies to preferences.
 * Region and picture choices return through onActivityResult, and submit results arrive as Bundles
 * in onSubmitSuccess or onSubmitFailure.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ImageSource;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.handler.OrderInformationHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.PrefKeys;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.GalleryActivity;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.image.ImageGridAdapter;
import cn.lansatia.hichat.ui.image.ImagePagerActivity;
import cn.lansatia.hichat.ui.view.NoScrollGridView;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class OrderInformationActivity extends BaseActivity{
	
	private ScrollView scrollView;// 容器
	private LinearLayout areaLayout;// 配送区域
	private TextView priceText;// 商品价格
	private TextView nameText;// 名称
	private ImageView productImage;// 图标
	EditText areaEdit;
	
	private Dialog loadingDialog;
	OrderInformationHandler handler;
	
	String productId;// 商品ID
	
	private EditText receiverEdit;// 收货人
	private EditText phoneEdit;// 手机号码
	EditText addressEdit;// 详细地址
	EditText remarkEdit;// 备注
	
	/**
	 * Set only by the region result (request 1), restoreSavedInputs or onRestoreInstanceState.
	 * Being plain fields, they are saved by hand in onSaveInstanceState.
	 */
	String province = "";// 省
	String city = "";// 市
	String area = ""; // 区
	
	private Button confirmButton;// 确认兑换
	private TextView needPayLabel;
	private TextView totalLabel;
	private LinearLayout priceRow;// 价格行
	private LinearLayout freightRow;// 运费行
	private TextView totalAmountLabel;
	
	private Product product;
	private DisplayImageOptions productImageOptions;
	
	private LinearLayout pictureLayout;// 照片容器
	private ImageView pictureIcon;
	private TextView pictureText;
	private NoScrollGridView pictureGrid;// 已选图片容器
	private ImageGridAdapter pictureAdapter;
	/**
	 * Null until the first picture result arrives; isInputEmpty treats null and a zero-length
	 * array alike as no pictures.
	 */
	String[] selectedPics;// 已选图片
	
	/**
	 * Backing list of pictureAdapter, rebuilt in place by updatePicList so the adapter keeps the
	 * same list instance.
	 */
	private List<String> picList = new ArrayList<>();
	
	/** 收货人、手机号码、详细地址 */
	String receiverName = "";// 收货人
	String phone = "";// 手机号码
	String address = "";// 详细地址
	
	/**
	 * Overwritten from the Product in onCreate before bindProduct runs. The value 2 selects the
	 * exchange layout and also skips restoring the saved address.
	 */
	int productType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968638);
		
		setupHeader();
		initViews();
		initPicViews();
		
		handler = new OrderInformationHandler(this);
		// The intent must carry a Product under "product", because getType is called on it
		// directly.
		product = (Product) getIntent().getSerializableExtra("product");
		productType = product.getType();
		
		// Built before bindProduct, which hands these options to displayImage.
		productImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(2131493050)
				.showImageForEmptyUri(2131493050)
				.showImageOnFail(2131493050)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(5)).build();

		bindProduct();
		
		// Runs after bindProduct, so the labels and hints set here are applied after the saved
		// inputs are restored.
		if (productType == 2) {
			setupExchangeType();
		} else {
			setupPointType();
		}
	}
	
	private void setupHeader() {
		String title = getResources().getString(2131231014);
		showImageHeaderWithListener(title, new OrderInformationBackListener(this));
	}

	/**
	 * Uses the same MessageDialog form as showConfirmDialog, with OrderInformationDismissListener
	 * as the positive action.
	 */
	final void showBackDialog() {
		String title = getString(2131231012);
		String confirm = getString(2131231171);
		String cancel = getString(2131231172);
		MessageDialog dialog = new MessageDialog(this, title, confirm, cancel, true);
		dialog.setPositiveListener(new OrderInformationDismissListener(this));
		dialog.show();
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.order_scrollview);
		scrollView.setVerticalScrollBarEnabled(false);
		
		priceText = (TextView) findViewById(R.id.tv_product_price);
		nameText = (TextView) findViewById(R.id.tv_product_name);
		productImage = (ImageView) findViewById(R.id.product_image);
		areaEdit = (EditText) findViewById(R.id.et_delivery_area);
		areaLayout = (LinearLayout) findViewById(R.id.myorder_delivery_area_layout);

		receiverEdit = (EditText) findViewById(R.id.et_receive_user);
		phoneEdit = (EditText) findViewById(R.id.et_mobile);
		addressEdit = (EditText) findViewById(R.id.et_address);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		
		confirmButton = (Button) findViewById(R.id.btn_confirm_exchange);
		needPayLabel = (TextView) findViewById(R.id.tv_needpay);
		totalLabel = (TextView) findViewById(R.id.tv_product_total);
		priceRow = (LinearLayout) findViewById(R.id.ll_price_row);
		freightRow = (LinearLayout) findViewById(R.id.ll_freight_row);
		totalAmountLabel = (TextView) findViewById(R.id.tv_price_total);
		
		areaEdit.setOnTouchListener(new OrderInformationAreaTouchListener(this));
		areaLayout.setOnClickListener(new OrderInformationClickListener(this));
		confirmButton.setOnClickListener(new OrderInformationSaveListener(this));
	}

	/**
	 * Resets only the three cached strings. The EditTexts and province, city and area keep their
	 * values.
	 */
	final void clearAddressFields() {
		receiverName = "";
		phone = "";
		address = "";
	}
	
	/**
	 * 保存填写内容
	 */
	final void saveInputs() {
		if (StringUtils.isNotEmpty(receiverName))
			UserPrefs.getInstance(this).putString(PrefKeys.orderBelongName, receiverName);

		if (StringUtils.isNotEmpty(phone))
			UserPrefs.getInstance(this).putString(PrefKeys.orderBelongPhone, phone);

		if (StringUtils.isNotEmpty(address) && StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(area)) {
			UserPrefs.getInstance(this).putString(PrefKeys.orderBelongAddress, address);
			UserPrefs.getInstance(this).putString(PrefKeys.orderBelongProvince, province);
			UserPrefs.getInstance(this).putString(PrefKeys.orderBelongCity, city);
			UserPrefs.getInstance(this).putString(PrefKeys.orderBelongArea, area);
		}
	}
	
	/**
	 * 判断所有项是否都为空
	 */
	final boolean isInputEmpty() {
		receiverName = receiverEdit.getEditableText().toString().trim();
		phone = phoneEdit.getEditableText().toString().trim();
		address = addressEdit.getEditableText().toString().trim();
		String remark = remarkEdit.getEditableText().toString().trim();

		// Returns true only when all seven strings are empty and no picture is selected. One
		// non-empty value, such as a restored province, makes the result false.
		if (!StringUtils.isNotEmpty(receiverName) && !StringUtils.isNotEmpty(phone)
				&& !StringUtils.isNotEmpty(address) && !StringUtils.isNotEmpty(remark)
				&& !StringUtils.isNotEmpty(province) && !StringUtils.isNotEmpty(city)
				&& !StringUtils.isNotEmpty(area) && (selectedPics == null || selectedPics.length <= 0)) {
			return true;
		}
		return false;
	}

	/**
	 * 验证所有输入是否合法
	 */
	final boolean validateFullInfo() {
		receiverName = receiverEdit.getEditableText().toString().trim();

		if (StringUtils.isEmpty(receiverName)) {
			ToastUtil.INSTANCE.showToast(getResources().getString(2131231023));
			return false;
		}

		phone = phoneEdit.getEditableText().toString().trim();
		if (!StringUtils.isMobileNumber(phone)) {
			ToastUtil.INSTANCE.showToast(getResources().getString(2131231024));
			return false;
		}

		address = addressEdit.getEditableText().toString().trim();
		if (StringUtils.isEmpty(address) || StringUtils.isEmpty(province) || StringUtils.isEmpty(city)) {
			ToastUtil.INSTANCE.showToast(getResources().getString(2131231022));
			return false;
		}

		return true;
	}
	
	/**
	 * 验证姓名、手机号码、详细地址是否合法
	 */
	final boolean validateBasicInfo() {
		receiverName = receiverEdit.getEditableText().toString().trim();

		if (StringUtils.isEmpty(receiverName)) {
			ToastUtil.INSTANCE.showToast(getResources().getString(2131231023));
			return false;
		}

		phone = phoneEdit.getEditableText().toString().trim();
		if (!StringUtils.isMobileNumber(phone)) {
			ToastUtil.INSTANCE.showToast(getResources().getString(2131231024));
			return false;
		}

		address = addressEdit.getEditableText().toString().trim();
		return true;
	}

	/**
	 * 初始化上传图片视图
	 */
	private void initPicViews() {
		pictureIcon = (ImageView) findViewById(R.id.iv_icon);
		pictureText = (TextView) findViewById(R.id.tv_icon_count);
		pictureLayout = (LinearLayout) findViewById(R.id.myorder_picture_layout);
		pictureGrid = (NoScrollGridView) findViewById(R.id.gv_picture);

		pictureLayout.setClickable(true);
		pictureLayout.setOnClickListener(new OrderInformationActionListener(this));

		pictureAdapter = new ImageGridAdapter(this, picList, ImageSource.LOCALIMAGE.getValue(),
				2130837573, screenWidth, 2);
		pictureGrid.setAdapter(pictureAdapter);
		pictureGrid.setOnItemClickListener(new OrderInformationItemClickListener(this));
	}

	/**
	 * Shows price plus freight as the total and freight on its own. For example, costPoint 100 and
	 * haulagePoint 10 give buildPriceHtml(110, 10). A null costPoint or haulagePoint counts as 0.
	 * Saved inputs are restored only when a product is present.
	 */
	private void bindProduct() {
		int freight = 0;
		if (product != null) {
			productId = String.valueOf(product.getId());

			int price = product.getCostPoint() != null ? product.getCostPoint().intValue() : 0;

			// 运费
			if (product.getHaulagePoint() != null) {
				freight = product.getHaulagePoint();
			}
			// The ImageGetter supplies the drawable for the img tag that buildPriceHtml puts in
			// front of the text.
			priceText.setText(Html.fromHtml(buildPriceHtml(price+freight, freight), createImageGetter(), null));

			nameText.setText(StringUtils.isNotEmpty(product.getName()) ? product.getName() : "");//商品

			// 图标
			ImageLoader.getInstance().displayImage(
					HiApplcation.getInstance().getToken() + product.getDefaultPic(), productImage,
					productImageOptions);
			
			restoreSavedInputs();
		}
	}

	/**
	 * 恢复已保存的信息
	 */
	private void restoreSavedInputs() {
		receiverName = UserPrefs.getInstance(this).getString(PrefKeys.orderBelongName);
		phone = UserPrefs.getInstance(this).getString(PrefKeys.orderBelongPhone);
		
		if(productType != 2) {
			address = UserPrefs.getInstance(this).getString(PrefKeys.orderBelongAddress);
			province = UserPrefs.getInstance(this).getString(PrefKeys.orderBelongProvince);
			city = UserPrefs.getInstance(this).getString(PrefKeys.orderBelongCity);
			area = UserPrefs.getInstance(this).getString(PrefKeys.orderBelongArea);
		}

        if (StringUtils.isNotEmpty(receiverName)) {
        	receiverEdit.setText(receiverName);
        }

        if (StringUtils.isNotEmpty(phone)) {
        	phoneEdit.setText(phone);
        }

        // The address and area fields are filled only when all four parts are non-empty. The area
        // field shows province, city and area joined with no separator.
        if (StringUtils.isNotEmpty(address) && StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(area)) {
        	addressEdit.setText(address);
        	areaEdit.setText(province + city + area);
        }
	}
	
	/**
	 * 构建价格样式
	 */
	private String buildPriceHtml(final int price, final int freight) {
		// The format resource is filled with the total first and the freight second, so its
		// placeholders must take two ints in that order.
		return "<img src='2130838238' align='middle'/>"
				+ String.format(getResources().getString(2131231028), price,freight);
	}

	/**
	 * 图片集
	 */
	private Html.ImageGetter createImageGetter() {
		return new OrderInformationImageGetter(this);
	}
	
	/**
	 * 提交成功
	 */
	public void onSubmitSuccess(final Bundle bundle) {
		ToastUtil.INSTANCE.showToast(bundle.getString("submitTip"));
		dismissLoading();
		
		Intent intent = new Intent(this, MyOrdersActivity.class);
		
		ActivityStack.getInstance().finishAllOfClass(ProductDetailActivity.class);
		ActivityStack.getInstance().finishAllOfClass(OrderDetailsActivity.class);
		ActivityStack.getInstance().finishAllOfClass(MyOrdersActivity.class);
		startActivity(intent);
		ActivityStack.getInstance().finishActivity(this);
	}

	/**
	 * 提交失败
	 */
	public void onSubmitFailure(final Bundle bundle) {
		// A false or missing "hasResult" shows a fixed resource message instead of the server's
		// "submitTip".
		if (bundle.getBoolean("hasResult")) {
			ToastUtil.INSTANCE.showToast(bundle.getString("submitTip"));
		} else {
			ToastUtil.INSTANCE.showToastRes(2131230862);
		}
		
		dismissLoading();
	}
	
	/**
	 * 显示提交的提示框
	 */
	final void showLoading() {
		// Created once and reused for every later submit.
		if (loadingDialog == null) {
			loadingDialog = DialogUtil.createLoadingDialog(this, "");
		}
		
		loadingDialog.show();
	}

	/**
	 * 取消提交的提示框
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			DialogUtil.dismissDialog(loadingDialog);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns before reading data, which can be null when the result is not OK.
		if(resultCode != Activity.RESULT_OK ){
			return ;
		}
		
		switch (requestCode) {
		// Requests 1000 (gallery) and 1003 (image pager) are handled the same way: the returned
		// array replaces the selection, and the grid and the add control are updated to match.
		case 1000:
			selectedPics = data.getStringArrayExtra("selectPic");
			if (selectedPics == null || selectedPics.length == 0) {
				showPicEmpty();
			} else {
				showPicSelected();
			}
			
			updatePicList(selectedPics);
			
			pictureAdapter.notifyDataSetChanged();
			break;
		case 1:
			// Prefixing with "" turns a missing extra into the text "null" rather than a null
			// reference.
			province = "" + data.getStringExtra("province");
            city = "" + data.getStringExtra("city");
            area = "" + data.getStringExtra("area");
            areaEdit.setText(province + city + area);
			break;
		case 1003:
			selectedPics = data.getStringArrayExtra("selectPic");
			
			if (selectedPics == null || selectedPics.length == 0) {
				showPicEmpty();
			} else {
				showPicSelected();
			}
			
			updatePicList(selectedPics);
			pictureAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	/**
	 * 根据已选图片更新适配器数据
	 */
	private void updatePicList(String[] pics) {
		// For example, 3 paths give 4 entries (3 plus a trailing empty string), 6 paths give
		// exactly 6, and null gives a single empty entry.
		picList.clear();

		if (pics != null && pics.length > 0) {
			for (int i = 0; i < pics.length; i++) {
				picList.add(pics[i]);
			}
		}

		if (picList.size() < 6) {
			picList.add("");
		}
	}
	
	/**
	 * 查看图片列表
	 */
	void openImagePager(int position, String[] pics) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_type", 1);
		intent.putExtra("image_urls", pics);
		intent.putExtra("image_index", position);
		intent.putExtra("image_show_title", true);

		startActivityForResult(intent, 1003);
		overridePendingTransition(2131034154, 0);
	}

	/**
	 * 打开选择图片列表
	 */
	final void openGallery() {
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("image_type", 1000);
		intent.putExtra("image_urls", selectedPics);
		intent.putExtra("image_num", 6);// 最多6张图
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, so none can reach the activity
		// after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	/**
	 * 兑换确认提示框
	 */
	void showConfirmDialog(String s,String s2,String s3,String s4) {
		String title = getResources().getString(2131231046);
		String confirm = getResources().getString(2131230750);
		String cancel = getResources().getString(2131230755);

		MessageDialog dialog = new MessageDialog(this, title, confirm, cancel, true);
		dialog.setPositiveListener(new OrderConfirmClickListener(this,s,s2,s3,s4));
		dialog.show();
	}
	
	/**
	 * 显示已添加图片
	 */
	private void showPicSelected() {
		// While pictures exist, the add layout stops taking clicks and the grid is shown;
		// showPicEmpty reverses each of these changes.
		pictureLayout.setClickable(false);
		pictureIcon.setImageResource(2130837567);
		pictureText.setTextColor(getResources().getColor(2131492984));
		pictureGrid.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示添加图片按钮
	 */
	private void showPicEmpty() {
		pictureLayout.setClickable(true);
		pictureIcon.setImageResource(2130837568);
		pictureText.setTextColor(getResources().getColor(2131493044));
		pictureGrid.setVisibility(View.GONE);
	}
	
	/**
	 * 积分商品的视图
	 */
	private void setupPointType() {
		// Point products show the price and freight rows; setupExchangeType hides both.
		phoneEdit.setHint(2131231015);
		
		needPayLabel.setText(getResources().getString(2131231002));
		totalLabel.setText(getResources().getString(2131231003));
		
		priceRow.setVisibility(View.VISIBLE);
		freightRow.setVisibility(View.VISIBLE);
		totalAmountLabel.setText(2131231027);
	}

	/**
	 * 实物兑换的视图
	 */
	private void setupExchangeType() {
		needPayLabel.setText(getResources().getString(2131231004));
		totalLabel.setText(getResources().getString(2131231005));
		
		priceRow.setVisibility(View.GONE);
		freightRow.setVisibility(View.GONE);
		totalAmountLabel.setText(2131231047);
		
		phoneEdit.setHint(2131231016);
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("city", city);
        outState.putString("province", province);
        outState.putString("area", area);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        // Runs after onCreate, so these values replace the region loaded from preferences. The ""
        // default keeps the fields non-null.
        city = savedInstanceState.getString("city", "");
        province = savedInstanceState.getString("province", "");
        area = savedInstanceState.getString("area", "");
    }
}
