/*
 * Detail screen for one cash record. It reads a WalletCashSimple from the walletCashSimple intent
 * extra. If the extra is missing it finishes through ActivityStack; otherwise it sets the header,
 * finds the text views and fills them from the record.
 */
package cn.lansatia.hichat.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.WalletCashSimple;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

import java.text.DecimalFormat;

/**
 * 现金明细
 */
public class WalletCashDetialActivity extends BaseActivity {

    private WalletCashSimple walletCash;
    private TextView objectCodeText, objectNameText, orderText,
            amountText, dateText,balanceText,remarkText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.wallet_finance_detail);
    	walletCash = (WalletCashSimple) getIntent().getSerializableExtra("walletCashSimple");
    	
    	// Returning right after finishing keeps initViews and bindWalletCash from running without
    	// a record.
    	if(walletCash == null) {
    	    ActivityStack.getInstance().finishActivity(this);
    	    return ;
    	}
    	
    	initViews();
    	bindWalletCash();
    }
    
    private void initViews() {
    	showImageHeader(getString(R.string.userinfo_rmb_cash_detail));
        
        objectCodeText = (TextView) findViewById(R.id.wallet_finance_detail_objectCode);
        objectNameText = (TextView) findViewById(R.id.wallet_finance_detail_objectName);
        orderText = (TextView) findViewById(R.id.wallet_finance_detail_order);
        amountText = (TextView) findViewById(R.id.wallet_finance_detail_amount);
        dateText = (TextView) findViewById(R.id.wallet_finance_detail_date);
        
        balanceText = (TextView) findViewById(R.id.wallet_finance_detail_banlance);
        remarkText = (TextView) findViewById(R.id.wallet_finance_detail_remark);
	}
    
    private void bindWalletCash() {
	    if(walletCash != null) {
            // Concatenating with an empty string turns the code into text; a null reference would
            // show as the word null.
            objectCodeText.setText(walletCash.getObjectCode()+"");
            objectNameText.setText(walletCash.getObjectName());
            // Only positive amounts get an explicit plus sign. Negatives keep their own minus, and
            // zero gets no sign. For example, 12.5 shows as +12.5 and -3 shows as -3.
            amountText.setText((walletCash.getCrtAmount().floatValue() > 0 ? "+" : "") + walletCash.getCrtAmount() + "");
            // Creation time is formatted through TimeUtil.format2 with the pattern yyyy.MM.dd
            // HH:mm.
            dateText.setText(TimeUtil.format2(walletCash.getGmtCreate(), "yyyy.MM.dd HH:mm"));
            // The remaining balance always shows two decimals, so 5 becomes 5.00.
            balanceText.setText(new DecimalFormat("0.00").format(walletCash.getSurplusAmount()));
            // An empty or missing remark shows as blank text.
            remarkText.setText(StringUtils.isNotEmpty(walletCash.getRemark()) ? walletCash.getRemark() : "");
        }
	}

}
