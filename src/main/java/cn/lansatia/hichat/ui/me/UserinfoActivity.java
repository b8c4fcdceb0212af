/*
 * Shows and edits the current user's profile. The nickname, description and area can be edited;
 * the mobile number and the user code are shown for display. onCreate reads the user from the
 * application and fills the fields. Tapping the area row opens SelectAreaActivity for a result,
 * and onActivityResult keeps the chosen province and city. saveProfile checks the nickname, shows
 * a loading dialog and runs UpdateProfileTask with either the picked area or the user's stored
 * one. dismissLoadingDialog closes the dialog.
 */
package cn.lansatia.hichat.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.UserinfoHandler;
import cn.lansatia.hichat.common.task.UpdateProfileTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.LocationType;
import cn.lansatia.hichat.ui.SelectAreaActivity;
import cn.lansatia.hichat.ui.base.BaseActivity;

/**
 * 个人信息页面
 */
public class UserinfoActivity extends BaseActivity implements View.OnClickListener{
    private User currentUser;
    private EditText nickEdit, descEdit;  //用户昵称和描述
    private LinearLayout areaLayout; //地区布局
    private LinearLayout thirdPartyLayout;
    private TextView mobileText, areaText, higingCodeText;

    private Dialog loadingDialog;

    private UserinfoHandler presenter = new UserinfoHandler(this);
    /**
     * Stay null until an area is picked; saveProfile falls back to the user's stored area while
     * province is empty.
     */
    private String province;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_change_layout);
        currentUser = HiApplcation.getInstance().getCurrentUser();
        // The OK icon and its UserinfoLoginCheckListener are only set up when a user is present.
        if(currentUser != null) {
            showImageHeaderWithIcon("", R.drawable.ic_ok, new UserinfoLoginCheckListener(this));
        }
        initViews();
        showUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // The presenter reference is dropped and any open dialog is dismissed before the activity
        // is destroyed.
        presenter = null;
        DialogUtil.dismissDialog(loadingDialog);
        super.onDestroy();
    }


    /**
     * 选择地区回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same LocationType.User value is the request code and the locationTag extra, so only
        // this screen's own area request is handled here.
        if(requestCode == LocationType.User.getValue() && resultCode == Activity.RESULT_OK) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            if(StringUtils.isNotEmpty(province)) {
                // A null city becomes "", so a province-only pick shows as the province alone
                // rather than the province followed by "null".
                if(city == null) {
                    city = "";
                }
                areaText.setText(province + city);
            } else { //没有任何变化
                // An empty province means nothing was chosen, so both fields fall back to the
                // stored values.
                province = currentUser.getProvince();
                city = currentUser.getCity();
            }
        }
    }

    private void initViews() {
        areaLayout = (LinearLayout) findViewById(R.id.select_area_layout);
        mobileText = (TextView) findViewById(R.id.user_mobile);
        nickEdit = (EditText) findViewById(R.id.user_name);
        descEdit = (EditText) findViewById(R.id.user_description);
        areaText = (TextView) findViewById(R.id.user_area);
        higingCodeText = (TextView) findViewById(R.id.user_id_text);
        thirdPartyLayout = (LinearLayout) findViewById(R.id.three_integrase_layout);
        areaLayout.setOnClickListener(this);
    }

    //显示用户信息
    private void showUserInfo() {
        // The third-party section is hidden for every origin value other than 1.
        if(currentUser.getOrigin() != 1) {
            thirdPartyLayout.setVisibility(View.GONE);
        }
        mobileText.setText(currentUser.getMobile());
        nickEdit.setText(currentUser.getNick());
        // String concatenation turns the code into text; passing a bare int to setText would be
        // read as a string resource id.
        higingCodeText.setText("" + currentUser.getHigingCode());
        descEdit.setText(currentUser.getDesc());
        // The area is shown only when a province is stored; the province and city are joined
        // without a separator.
        if(StringUtils.isNotEmpty(currentUser.getProvince())) {
            areaText.setText(currentUser.getProvince() + currentUser.getCity());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.select_area_layout:
                intent = new Intent(this, SelectAreaActivity.class);
                intent.putExtra("locationTag", LocationType.User.getValue());
                startActivityForResult(intent, LocationType.User.getValue());
                break;
        }
    }

    private boolean isNotEmpty(String content) {
        return StringUtils.isNotEmpty(content);
    }

    //提交修改资料
    final void saveProfile() {
        // Trimming makes a nickname of only spaces count as empty, which shows the alert instead
        // of submitting.
        String nick = nickEdit.getText().toString().trim();
        String desc = descEdit.getText().toString().trim();
        if(isNotEmpty(nick)) {
            loadingDialog = DialogUtil.createLoadingDialog(this, "");
            loadingDialog.show();
            // Uses the same rule as onActivityResult: a non-empty picked province wins, otherwise
            // the stored province and city are sent.
            if(StringUtils.isNotEmpty(province)) {
                ThreadPool.execute(new UpdateProfileTask(presenter, currentUser.getId(), province, city, nick, desc));
            } else { //没有任何变化
                ThreadPool.execute(new UpdateProfileTask(presenter, currentUser.getId(), currentUser.getProvince(), currentUser.getCity(), nick, desc));
            }
        } else {
            showMessageDialog(this, this.getString(R.string.alert_title_label), "\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
        }
    }

    /**
     * 异常情况处理
     */
    public void dismissLoadingDialog() {
       DialogUtil.dismissDialog(loadingDialog);
    }



}
