/*
 * Handles payment results delivered by intent. onCreate and onNewIntent both pass the current
 * intent to an api object built from the configured app id, with this activity as the callback
 * target. The a(resp) handler records paid or unpaid in PayStateStore, shows a matching toast, and
 * closes the activity.
 */
package cn.lansatia.hichat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.PayStateStore;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.WxPayConfigBuilder;

import com.g.a.b.g.a_2;
import com.g.a.b.g.b_2;
import com.g.a.b.g.c_2;

public class WXPayEntryActivity extends Activity implements b_2 {
	
    private a_2 api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
        WxPayConfigBuilder configBuilder = new WxPayConfigBuilder();
        api = c_2.a(this, configBuilder.getAppId());
    	api.a(getIntent(), this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        api.a(intent, this);
    }

	@Override
	public void a(com.g.a.b.d.a_2 req) {
	}

	@Override
	public void a(com.g.a.b.d.b_2 resp) {
        // Only responses whose a() returns 5 update the payment state, but every response still
        // finishes the activity.
        if (resp.a() == 5) {
            // Codes other than 0, -2 and -1 leave PayStateStore unchanged and show no toast.
            switch (resp.a) {
                case 0:
                    PayStateStore.setPaid(true);
                    ToastUtil.INSTANCE.showToast("支付成功");
                    break;
                case -2:
                    PayStateStore.setPaid(false);
                    ToastUtil.INSTANCE.showToast("取消支付");
                    break;
                case -1:
                    PayStateStore.setPaid(false);
                    ToastUtil.INSTANCE.showToast("支付失败");
                    break;
            }
        }
        finish();
    }
}
