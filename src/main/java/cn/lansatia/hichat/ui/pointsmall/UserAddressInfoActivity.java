/*
 * Form screen for a person's name and phone number. When type is 0 it also collects a province,
 * city, area and street address. Initial values come from the intent extras. The region is picked
 * on another screen, whose result arrives with request code 1. saveAddress checks the fields in
 * order and stops at the first problem with a toast. On success it returns the values as RESULT_OK
 * extras and finishes the screen.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class UserAddressInfoActivity extends BaseActivity {

    private TextView saveButton;
    private LinearLayout regionRow;
    private LinearLayout addressRow;
    private View regionDivider;
    private View addressDivider;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView regionText;
    private EditText addressEdit;

    /**
     * Type 0 shows the region and address rows, and saveAddress then requires them; any other
     * value hides those rows and skips their checks.
     */
    private int type;
    private String province;
    private String city;
    private String area;
    private String name;
    private String phone;
    private String address;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_addressinfo);
        // A missing type extra defaults to 0, so the full address form is shown.
        type = getIntent().getIntExtra("type", 0);
        province = getIntent().getStringExtra("mProvince");
        city = getIntent().getStringExtra("mCity");
        area = getIntent().getStringExtra("mArea");
        phone = getIntent().getStringExtra("mPhone");
        address = getIntent().getStringExtra("mAddress");
        name = getIntent().getStringExtra("mName");
        initViews();
    }

    private void initViews() {
        if (type == 0) {
            showImageHeader("收货人信息");
        } else {
            showImageHeader("联系人信息");
        }
        saveButton = (TextView) findViewById(R.id.user_addressinfo_save);
        saveButton.setOnClickListener(new UserAddressSaveClickListener(this));
        regionRow = (LinearLayout) findViewById(R.id.user_addressinfo_regionRow);
        addressRow = (LinearLayout) findViewById(R.id.user_addressinfo_addressRow);
        regionDivider = findViewById(R.id.user_addressinfo_region_divider);
        addressDivider = findViewById(R.id.user_addressinfo_address_divider);
        nameEdit = (EditText) findViewById(R.id.user_addressinfo_nameText);
        nameEdit.setText(StringUtils.isNotEmpty(name) ? name:"");
        phoneEdit = (EditText) findViewById(R.id.user_addressinfo_phoneText);
        phoneEdit.setText(StringUtils.isNotEmpty(phone)? phone:"");
        regionText = (TextView) findViewById(R.id.user_addressinfo_regionText);
        // The region is filled in only when all three parts are present; a partial region leaves
        // the text empty.
        if (StringUtils.isNotEmpty(province)&&StringUtils.isNotEmpty(city)&&StringUtils.isNotEmpty(area)) {
            regionText.setText(province + city + area);
        }
        addressEdit = (EditText) findViewById(R.id.user_addressinfo_addressText);
        if (StringUtils.isNotEmpty(address)) {
            addressEdit.setText(address);
        }

        // The region and address rows and their dividers are shown or hidden together, based only
        // on type.
        if (type == 0) {
            regionRow.setVisibility(View.VISIBLE);
            addressRow.setVisibility(View.VISIBLE);
            regionDivider.setVisibility(View.VISIBLE);
            addressDivider.setVisibility(View.VISIBLE);
            // Only type 0 makes the region row clickable, so other types never receive a region
            // result.
            regionRow.setOnClickListener(new UserAddressAreaClickListener(this));
        } else {
            regionRow.setVisibility(View.GONE);
            addressRow.setVisibility(View.GONE);
            regionDivider.setVisibility(View.GONE);
            addressDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the earlier region is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    province = "" + data.getStringExtra("province");
                    city = "" + data.getStringExtra("city");
                    area = "" + data.getStringExtra("area");
                    // The region text is the three parts joined with no separator, the same format
                    // initViews uses.
                    regionText.setText(province + city + area);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The checks run in order: name not empty, phone not empty, phone in mobile format, then for
     * type 0 the region and the address. The first failure shows a toast and returns. For example,
     * a valid name with the phone "123" stops at the format check.
     */
    final void saveAddress() {
        name = nameEdit.getText().toString().trim();
        // The name has surrounding spaces trimmed first, so a name made only of spaces counts as
        // empty.
        if (StringUtils.isEmpty(name)) {
            ToastUtil.INSTANCE.showToast("姓名不能为空！");
        } else {
            phone = phoneEdit.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.INSTANCE.showToast("电话不能为空！");
            } else if (!StringUtils.isMobileNumber(phone)) {
                ToastUtil.INSTANCE.showToast("电话格式错误！");
            } else {
                if (type == 0) {
                    if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city) || StringUtils.isEmpty(area)) {
                        ToastUtil.INSTANCE.showToast("省、市、区不能为空！");
                        return;
                    }
                    address = addressEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(address)) {
                        ToastUtil.INSTANCE.showToast("地址不能为空！");
                        return;
                    }
                }
                // Name and phone are always returned. The region and address are added only for
                // type 0, so callers of other types receive just those two extras.
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                if (type == 0) {
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("area", area);
                    intent.putExtra("address", address);
                }
                setResult(RESULT_OK, intent);
                // The keyboard is hidden before the activity is finished and removed from
                // ActivityStack.
                hideSoftInput();
                ActivityStack.getInstance().finishActivity(UserAddressInfoActivity.this);
            }
        }
    }
}
