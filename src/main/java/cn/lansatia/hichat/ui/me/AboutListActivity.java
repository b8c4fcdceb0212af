/*
 * Builds the About screen: a header with a title and a listener on its image, a version label, and
 * four tappable rows, each given its own click listener. initViews runs after setContentView,
 * because findViewById only finds views once the layout has been set.
 */
package cn.lansatia.hichat.ui.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.AppUpdateHandler;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class AboutListActivity extends BaseActivity{
	AppUpdateHandler presenter = new AppUpdateHandler(this);
	private RelativeLayout rowOne,rowFour,rowThree,rowTwo;
	private TextView versionText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_about_list);
		showImageHeaderWithListener("关于",new AboutListClickListener(this));
		initViews();
	}
	
	private void initViews() {
		rowOne = (RelativeLayout) findViewById(R.id.about_list_one_row);
		rowFour=(RelativeLayout) findViewById(R.id.about_list_four_row);
		rowThree=(RelativeLayout) findViewById(R.id.about_list_third_row);
		rowTwo=(RelativeLayout) findViewById(R.id.about_list_second_row);
		versionText=(TextView)findViewById(R.id.about_list_row_versionText);
		try {
			// The label shows "v" plus the installed versionName, looked up by the fixed package
			// name. If that lookup fails, the stack trace is printed and the label keeps its
			// layout text.
			versionText.setText("v"+getPackageManager().getPackageInfo("cn.lansatia.hichat", 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		rowOne.setOnClickListener(new UserAgreementClickListener(this));
		rowTwo.setOnClickListener(new AboutSecondClickListener(this));
		rowThree.setOnClickListener(new AboutThirdClickListener(this));
		rowFour.setOnClickListener(new AboutUpdateClickListener(this));
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops the reference to the handler that was built with this activity, before teardown.
		presenter = null;
		super.onDestroy();
	}
}
