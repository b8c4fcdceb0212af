/*
 * Second registration step: the user sets an avatar, nickname, sex, area and description. Nickname
 * and description reach UserPrefs through the text watchers, and sex and area are saved here as
 * they change. restoreCachedInfo writes the stored values back into the views on creation, so a
 * partly filled form survives reopening the screen. The header's left button goes to
 * DialogConfirmListener and the right one to SubmitClickListener, which validates the stored
 * values and queues an update task on the RegisterTwoHandler created at the end of onCreate. The
 * package-private fields are there for those listeners.
 */
package cn.lansatia.hichat.ui.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.RegisterTwoHandler;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.GalleryActivity;
import cn.lansatia.hichat.ui.LocationType;
import cn.lansatia.hichat.ui.SelectAreaActivity;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;

public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Display size in pixels, filled in by initViews.
     */
    protected int windowWidth;
    protected int windowHeight;
    private ImageView avatarImage,maleImage,femaleImage;
    private LinearLayout avatarLayout,areaLayout;
    private TextView areaText; //地区文本
    private EditText descEdit;
    EditText nickEdit;
    private Dialog loadingDialog; //加载对话框

    /**
     * Directory prefix for cached avatar files. restoreCachedInfo sets it the first time it runs,
     * and it always ends with "/".
     */
    private String cachePath = "";
    /**
     * Added in front of absolute paths so the image loader reads them as local files.
     */
    private String fileUriPrefix =  "file://";
    /**
     * Package-private because SubmitClickListener refuses to submit while this is empty. It stays
     * empty until restored from prefs or picked in the area screen.
     */
    String province="";
    private String city="";
    RegisterTwoHandler registerController;
    /**
     * Persistent store for the partly filled form, shared with the text watchers and
     * SubmitClickListener.
     */
    UserPrefs userPreferences;

    /**
     * Shows img_default while loading, on an empty URI and on failure, and draws the avatar as a
     * circle.
     */
    DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_two);
        // The listener types fix the roles: DialogConfirmListener handles the left button and
        // SubmitClickListener the right. The title is empty.
        showDoubleImageHeaderWithListeners("",R.drawable.close,new DialogConfirmListener(this),new SubmitClickListener(this));
        //图片显示设置,默认显示背景图片
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true).considerExifParams(true).cacheOnDisc(false).displayer(new CircleBitmapDisplayer(R.color.layer_alpha_5, 0)).build();
        //缓存的用户信息
        userPreferences = UserPrefs.getInstance(this);
        // Views must be bound first, because restoreCachedInfo writes the cached values into them.
        initViews();
        // The setText calls here fire the nick and desc watchers, which write the same values
        // back. This needs userPreferences to be assigned already, as it is above.
        restoreCachedInfo();
        // Created after the cached values are back in the views.
        registerController = new RegisterTwoHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a visible loading dialog so it does not outlive the window.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        registerController = null;
    }

     //初始化控件
    private void initViews() {
        avatarImage = (ImageView)findViewById(R.id.iv_avatar);
        maleImage = (ImageView)findViewById(R.id.iv_man);
        femaleImage = (ImageView)findViewById(R.id.iv_woman);
        areaText = (TextView)findViewById(R.id.tv_area);
        nickEdit = (EditText)findViewById(R.id.et_nick);
        descEdit = (EditText)findViewById(R.id.et_desc);
        nickEdit.addTextChangedListener(new NickTextWatcher(this));
        descEdit.addTextChangedListener(new DescTextWatcher(this));
        avatarLayout = (LinearLayout)findViewById(R.id.ll_avatar);
        areaLayout = (LinearLayout)findViewById(R.id.ll_area);

        DisplayMetrics metrics = new DisplayMetrics();
        RegisterTwoActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.windowWidth = metrics.widthPixels;
        this.windowHeight = metrics.heightPixels;

        avatarImage.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        maleImage.setOnClickListener(this);
        femaleImage.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
    }

    //显示缓存的注册信息
    private void restoreCachedInfo() {
        Intent intent = RegisterTwoActivity.this.getIntent();
        // The directory is worked out once; later calls reuse cachePath.
        if (StringUtils.isEmpty(this.cachePath)) {
            this.cachePath = this.getCacheDirectory();
        }
        //缓存的信息
        String nickName = userPreferences.getString("nick");
        // An empty or missing nickname leaves the field as it is.
        if (StringUtils.isNotEmpty(nickName))
            nickEdit.setText(nickName);
        // Each sex marker follows its own flag; onClick keeps at most one of the two flags true.
        boolean sexMan = userPreferences.getBoolean("sex_man");
        if (sexMan) {
            maleImage.setImageResource(R.drawable.reg_btn_checked_on);
        }else {
            maleImage.setImageResource(R.drawable.reg_btn_checked_off);
        }
        boolean sexWoman = userPreferences.getBoolean("sex_woman");
        if (sexWoman) {
            femaleImage.setImageResource(R.drawable.reg_btn_checked_on);
        }else {
            femaleImage.setImageResource(R.drawable.reg_btn_checked_off);
        }
        province = userPreferences.getString("province");
        city = userPreferences.getString("city");
        // The area appears only when a province is stored, and a null city becomes empty. For
        // example, province "Zhejiang" with city null shows "Zhejiang".
        if (StringUtils.isNotEmpty(province)) {
            if (city == null)
                city = "";
            areaText.setText(province+city);
        }
        String hpic = userPreferences.getString("hpic");
        if (StringUtils.isNotEmpty(hpic)) {
            ImageLoader.getInstance().displayImage(this.fileUriPrefix + this.cachePath + hpic, this.avatarImage, this.displayOptions, null);
        }
        String descText = userPreferences.getString("desc");
        if (StringUtils.isNotEmpty(descText)) {
            descEdit.setText(descText);
        }
    }

    //图片缓存目录，不存在时创建
    private String getCacheDirectory() {
        // Creates the directory and any missing parents, then returns its absolute path with a
        // trailing "/".
        File file = new File(HiConfig.photoDir);
        if(!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath() + "/";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_avatar:
                this.openGallery();
                break;
            case R.id.ll_area:
                this.openAreaSelect();
                break;
            // Choosing one sex clears the other, keeping the two flags exclusive. sex is also
            // stored as 1 for male and 0 for female.
            case R.id.iv_man:
                maleImage.setImageResource(R.drawable.reg_btn_checked_on);
                femaleImage.setImageResource(R.drawable.reg_btn_checked_off);
                userPreferences.putBoolean("sex_man",true);
                userPreferences.putBoolean("sex_woman",false);
                userPreferences.putInt("sex", 1);
                break;
            case R.id.iv_woman:
                femaleImage.setImageResource(R.drawable.reg_btn_checked_on);
                maleImage.setImageResource(R.drawable.reg_btn_checked_off);
                userPreferences.putBoolean("sex_woman",true);
                userPreferences.putBoolean("sex_man", false);
                userPreferences.putInt("sex", 0);
                break;
        }
    }

     //清除缓存的注册信息
    public void clearCachedInfo() {
        userPreferences.clear();
    }

    /** 选择地区 */
    private void openAreaSelect() {
        userPreferences.putInt("prepage", 1);
        Intent selectIntent = new Intent(RegisterTwoActivity.this,SelectAreaActivity.class);
        selectIntent.putExtra("locationTag",LocationType.User.getValue());
        // The request code is LocationType.User's value, which the default branch of
        // onActivityResult matches.
        startActivityForResult(selectIntent, LocationType.User.getValue());
        this.overridePendingTransition(R.anim.activity_translate_in_top_to_bottom, R.anim.activity_translate_out_bottom_to_top);
    }

    /** 选择照片 */
    private void openGallery() {
        Intent galleryIntent = new Intent(RegisterTwoActivity.this,GalleryActivity.class);
        galleryIntent.putExtra("isRegister",true);
        galleryIntent.putExtra("image_num",1);
        // 1004 is both the image_type extra and the request code, and the first case of
        // onActivityResult matches it.
        galleryIntent.putExtra("image_type", 1004);
        this.startActivityForResult(galleryIntent, 1004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case 1004: //选择照片返回
                // Only displays the chosen image; this method does not store hpic.
                if (resultCode == RESULT_OK && data != null) {
                    String imagePath = data.getStringExtra("imagePath");
                    if (StringUtils.isNotEmpty(imagePath)){
                        ImageLoader.getInstance().displayImage(this.fileUriPrefix + imagePath, avatarImage,this.displayOptions, null);
                    }
                }
                break;
            default:
                // Every request code other than 1004 arrives here, but only the area picker's code
                // with RESULT_OK is handled.
                if (requestCode == LocationType.User.getValue() && resultCode == RESULT_OK) {
                    String newProvince = data.getStringExtra("province");
                    String newCity = data.getStringExtra("city");

                    // An empty province keeps the previous area. A null city is saved as "", so
                    // province "Zhejiang" with city null saves city "" and shows "Zhejiang".
                    if (StringUtils.isNotEmpty(newProvince)){
                        province = newProvince;
                        city = newCity;
                        if (city == null){
                            city = "";
                        }
                        userPreferences.putString("province",province);
                        userPreferences.putString("city",city);
                        areaText.setText(province+city);
                    }
                }
                break;
        }
    }

     //保存用户信息
    public void saveUser(User user) {
        userPreferences.saveUser(user);
    }

    //关闭加载对话框
    public void dismissLoadingDialog() {
        // Unlike RegisterFirstActivity, the reference is kept, so showLoading reuses the same
        // dialog.
        DialogUtil.dismissDialog(loadingDialog);
    }

    /** 显示对话框 */
    final void showLoading() {
        // The dialog is created once and shown only while hidden, so repeated submits never stack
        // dialogs.
        if (this.loadingDialog == null) {
            this.loadingDialog = DialogUtil.createLoadingDialog(this, "请稍侯...");
        }

        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }
}
