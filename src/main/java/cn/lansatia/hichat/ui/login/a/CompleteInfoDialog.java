/*
 * Profile-completion screen hosted as a FakeActivity. onCreate fills a RegisterInfo from the
 * selected ShareSDK platform's stored user data, binds the views and loads the platform avatar;
 * after that, clicks, text watchers and activity results keep that RegisterInfo current. The
 * helper listener classes in this package read and write its package-private fields (registerInfo,
 * helper, platform, progressDialog) directly. selectPlatform must be called before show so that
 * onCreate finds a platform, and the header's right button hands the collected data to
 * SubmitClickListener for checking and upload.
 */
package cn.lansatia.hichat.ui.login.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.LoginHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.User.Sex;
import cn.lansatia.hichat.ui.GalleryActivity;
import cn.lansatia.hichat.ui.LocationType;
import cn.lansatia.hichat.ui.SelectAreaActivity;
import cn.lansatia.hichat.ui.view.HeaderLayout;
import cn.lansatia.hichat.ui.view.TitleStyle;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;
import cn.lansatia.hichat.ui.view.dialog.ActionDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mob.tools.FakeActivity;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**完善资料的弹窗
 * 
 */
public class CompleteInfoDialog extends FakeActivity implements View.OnClickListener{
	protected HeaderLayout header;
	private LinearLayout avatarLayout;
	private ImageView avatarView;
	private EditText nicknameEdit;
	private EditText signatureEdit;
	private LinearLayout locationLayout;
	private TextView locationView;
	private ImageView maleView;
	private ImageView femaleView;
	private String photoPath;
	/**
	 * Created last in onCreate and nulled in onDestroy; SubmitClickListener passes it into
	 * ProfileUpdateTask.
	 */
	LoginHandler helper;
	/**
	 * The single form model shared with the watchers and listeners; it is created with the object
	 * so fillFromPlatform can write into it before any view exists.
	 */
	RegisterInfo registerInfo = new RegisterInfo();
	private UserPrefs userManager;
	/**
	 * Falls back to one placeholder on an empty URI or a failure, and draws a circular bitmap;
	 * disk caching is what lets AvatarLoadListener find the downloaded file afterwards.
	 */
	DisplayImageOptions imageOptions;
	/**
	 * Set only by selectPlatform; while it is null, fillFromPlatform does nothing.
	 */
	Platform platform;
	/**
	 * Assigned by SubmitClickListener when a submit starts, so it is null before the first submit.
	 */
	Dialog progressDialog;
	
	@Override
	public void onCreate() {
		activity.setContentView(R.layout.complete_info);
		// Registers the host activity so that BackClickListener can later finish it through
		// ActivityStack.
		ActivityStack.getInstance().push(getHostActivity());
		fillFromPlatform();
		hideKeyboard();
		// userManager must exist before any sex click writes its flags.
		userManager = UserPrefs.getInstance(getContext());
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.cp)
				.showImageForEmptyUri(R.drawable.cp).showImageOnFail(R.drawable.cp)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new CircleBitmapDisplayer(2131493054, 0))
				.build();
		fillFromPlatform();
		// bindViews must follow fillFromPlatform, because it copies the nickname and sex from
		// registerInfo into the views, and must precede loadAvatar, which displays into
		// avatarView.
		bindViews();
		loadAvatar();
		helper = new LoginHandler(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		helper = null;
	}
	
	private void bindViews() {
		nicknameEdit = (EditText) activity.findViewById(R.id.info_nickname);
		maleView = (ImageView) activity.findViewById(R.id.info_male);
		femaleView = (ImageView) activity.findViewById(R.id.info_female);
		signatureEdit = (EditText)  activity.findViewById(R.id.info_signature);
		locationView = (TextView) activity.findViewById(R.id.info_city);
		locationLayout = (LinearLayout) activity.findViewById(R.id.info_city_layout);
		avatarLayout = (LinearLayout) activity.findViewById(R.id.info_avatar_layout);	
		avatarView = (ImageView) activity.findViewById(R.id.info_avatar);
		avatarView.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		maleView.setOnClickListener(this);
		femaleView.setOnClickListener(this);
		// The watchers are attached before setText, so the initial nickname also passes through
		// NicknameWatcher.afterTextChanged.
		nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
		signatureEdit.addTextChangedListener(new SignatureWatcher(this));
		nicknameEdit.setText(registerInfo.getNickname());
		// Pre-selects the view matching the platform gender; a null sex matches neither check, so
		// both views keep their layout images.
		if(Sex.Man.getVal().equals(registerInfo.getSex()))
			maleView.setImageResource(R.drawable.cf);
		if(Sex.Woman.getVal().equals(registerInfo.getSex()))
			femaleView.setImageResource(R.drawable.cf);
		
		// Empty title; the left button is wired to BackClickListener (logout) and the right button
		// to SubmitClickListener.
		initHeader("", R.drawable.header_back_btn, new BackClickListener(this), new SubmitClickListener(this));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(StringUtils.isNotEmpty(photoPath))
			ImageLoader.getInstance().displayImage("file://"+photoPath, avatarView);
	}	
	
	/** 初始化头部标题栏 */
	private void initHeader(String title,int right_image, HeaderLeftClickCallback leftClick, HeaderRightClickCallback rightClick)
	{
		header = (HeaderLayout) activity.findViewById(R.id.header_layout);
		header.init(TitleStyle.TITLE_DOUBLE_IMAGEBUTTON);
		header.setTitleAndLeftImageButton(title, R.drawable.friends, leftClick);
		header.setTitleAndRightImageButton(title, right_image, null, rightClick);
	}
	
	public void selectPlatform(int platId) {
		platform = ShareSDK.getPlatform(ShareSDK.platformIdToName(platId));
	}
	
	/**
	 * Copies gender, icon URL, name and id from the platform's local user store. Gender "m" maps
	 * to Man and any other non-null value maps to Woman, for example "f" becomes Woman, while null
	 * leaves sex unset.
	 */
	private void fillFromPlatform() {
		if(platform!=null){
			String gender = platform.getDb().getUserGender();
			if(gender!=null){
				if(gender.equals("m"))
					registerInfo.setSex(Sex.Man.getVal());
				else
					registerInfo.setSex(Sex.Woman.getVal());
			}
			
			registerInfo.setAvatarPath(platform.getDb().getUserIcon());
			registerInfo.setNickname(platform.getDb().getUserName());
			registerInfo.setUserId(platform.getDb().getUserId());
		}
	}
	
	/**
	 * The avatar path here is still the platform icon URL; AvatarLoadListener replaces it with the
	 * cached file path once the download completes.
	 */
	private void loadAvatar() {
		ImageLoader.getInstance().displayImage(registerInfo.getAvatarPath(), avatarView, imageOptions, new AvatarLoadListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.info_avatar_layout:
			case R.id.info_avatar:
				openGallery();
				break;
			case R.id.info_city_layout:
				// LocationType.User's value serves as both the locationTag extra and the request
				// code, which the default branch of onActivityResult matches.
				Intent intent = new Intent(getContext(),SelectAreaActivity.class);
				intent.putExtra("locationTag", LocationType.User.getValue());
				startActivityForResult(intent, LocationType.User.getValue());
				break;
			// Choosing a sex swaps the two image resources, writes mutually exclusive
			// sex_man/sex_woman flags to UserPrefs and stores the sex value in registerInfo.
			case R.id.info_male:
				maleView.setImageResource(R.drawable.cf);
				femaleView.setImageResource(R.drawable.cm);
				userManager.putBoolean("sex_man", true);
				userManager.putBoolean("sex_woman", false);
				registerInfo.setSex(Sex.Man.getVal());
				break;
			case R.id.info_female:
				femaleView.setImageResource(R.drawable.cf);
				maleView.setImageResource(R.drawable.cm);
				userManager.putBoolean("sex_woman", true);
				userManager.putBoolean("sex_man", false);
				registerInfo.setSex(Sex.Woman.getVal());
				break;

		}
	}
	
	/**
	 * Requests one image from GalleryActivity; request code 1004 routes the result to the first
	 * branch of onActivityResult, which reads the chosen path from the imagePath extra.
	 */
	private void openGallery() {
		Intent intent = new Intent(activity,GalleryActivity.class);
		intent.putExtra("image_num", 1);
		intent.putExtra("image_type",1004);
		intent.putExtra("isRegister",true);
		startActivityForResult(intent,1004);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case 1004:
				if(activity.RESULT_OK==resultCode && data!=null){
					String pathName= data.getStringExtra("imagePath");
					if(StringUtils.isNotEmpty(pathName))
					{
						registerInfo.setAvatarPath(pathName);
						ImageLoader.getInstance().displayImage("file://"+pathName, avatarView, imageOptions, null);
					}
				}
				break;
			default:
				if(requestCode == LocationType.User.getValue())
					if(activity.RESULT_OK==resultCode){
						String province = data.getStringExtra("province");
						String city = data.getStringExtra("city");
						// A result with an empty province is ignored. A missing city becomes "",
						// so province "Zhejiang" with city null shows " Zhejiang " instead of
						// containing "null".
						if(StringUtils.isNotEmpty(province)){
							if(city==null) city = "";
							registerInfo.setCity(city);
							registerInfo.setProvince(province);
							locationView.setText(" "+province+" "+city);
						}
					}
				break;
		}
	}
	public void clearUserCache() {
		userManager.clear();
	}
	
	public void saveUser(User user) {
		userManager.saveUser(user);
	}
	
	/**
	 * Pan mode makes the keyboard slide the window rather than resize it; the keyboard is hidden
	 * only if some view already has focus.
	 */
	private void hideKeyboard() {	
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (activity.getCurrentFocus() != null)  
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), 0) ;
	}
	
	/** 通过dialog显示提示信息
	 * @param title
	 * @param message*/
	public void showMessageDialog(Context context, String title, String message)
	{
		ActionDialog dialog=new ActionDialog(context, title, message);
		dialog.show();
	}
	
	public Platform getPlatform() {
		return platform;
	}
	
	public RegisterInfo getRegisterInfo() {
		return registerInfo;
	}


	/**
	 * Returns the real Activity hosting this FakeActivity, which BackClickListener finishes.
	 */
	public Activity getHostActivity() {
		return activity;
	}
	
	public Dialog getProgressDialog() {
		return progressDialog;
	}
}
