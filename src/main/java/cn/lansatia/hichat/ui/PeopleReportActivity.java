/*
 * Collects a report against the user passed in as report_people: one of five reasons chosen by
 * tapping, optional text, and one screenshot that is required and is picked through
 * GalleryActivity. selectedReason holds the reason just tapped and prevReason the one currently
 * shown as selected. submitReport checks the reason, then the picture, then the network, then
 * shows a loading dialog and runs ReportTask on the thread pool with the handler. The reason and
 * picture path survive recreation through saved state.
 */
package cn.lansatia.hichat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.handler.PeopleReportHandler;
import cn.lansatia.hichat.common.task.ReportTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.image.ImagePagerActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PeopleReportActivity extends BaseActivity implements View.OnClickListener {
	private EditText reportContent;
	private ImageView picImage;
	private ImageView picDeleteButton;
	private TextView addPicHint;

	private RelativeLayout picContainer;
	private TextView[] reasonViews;
	private UserCard reportedUser;
	/**
	 * Lowest reason number. Reasons run from 1 to 5 and index reasonViews at reason - 1.
	 */
	private final int initialReason = 1;
	private int selectedReason;
	/**
	 * 0 means no reason has been chosen; submitReport checks for it.
	 */
	private int prevReason = 0;
	private Dialog progressDialog;
	private PeopleReportHandler handler = new PeopleReportHandler(this);
	/**
	 * Local file path of the chosen screenshot; null or empty means none.
	 */
	String picPath;
	/**
	 * Caches in memory only, not on disk, and applies EXIF orientation.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).cacheOnDisk(false).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968639);
		showImageHeaderWithIcon("举报用户", 2130837599, new PeopleReportCallback(this));
		reportedUser = (UserCard) getIntent().getSerializableExtra("report_people");
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Clears messages before nulling the handler and dismissing the dialog, so a late task
		// result finds nothing queued.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentIndex", selectedReason);
		outState.putString("picPath", picPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Defaults to -1 when absent, which fails the check below.
		selectedReason = savedInstanceState.getInt("currentIndex", -1);
		picPath = savedInstanceState.getString("picPath");
		// prevReason is 0 after recreation, so updateReasonSelection only selects. A picture is
		// redisplayed only when a reason was saved; otherwise picPath is kept but not shown.
		if (selectedReason >= initialReason) {
			updateReasonSelection();
			showPicture();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1002 is the gallery request from openGallery and returns one path. 1 is the pager
		// request from openImagePager, where an empty or missing array clears the picture and a
		// non-empty one changes nothing.
		if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
			picPath = data.getStringExtra("selectPic");
			showPicture();
		} else if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null)) {
			String[] picArray = data.getStringArrayExtra("selectPic");
			if ((picArray == null) || (picArray.length == 0)) {
				picPath = null;
				clearPicture();
			}
		}
	}

	private void initViews() {
		reasonViews = new TextView[5];
		reportContent = (EditText) findViewById(R.id.report_content_edittext);
		picImage = (ImageView) findViewById(R.id.report_image_imageview);
		picDeleteButton = (ImageView) findViewById(R.id.report_image_delete_imageview);
		addPicHint = (TextView) findViewById(R.id.report_additional_pic_textview);
		picContainer = (RelativeLayout) findViewById(R.id.report_image_container_layout);
		reasonViews[0] = (TextView) findViewById(R.id.report_reason_scam_textview);
		reasonViews[1] = (TextView) findViewById(R.id.report_reason_illegal_textview);
		reasonViews[2] = (TextView) findViewById(R.id.report_reason_insult_textview);
		reasonViews[3] = (TextView) findViewById(R.id.report_reason_harass_textview);
		reasonViews[4] = (TextView) findViewById(R.id.report_reason_other_textview);
		reasonViews[0].setOnClickListener(this);
		reasonViews[1].setOnClickListener(this);
		reasonViews[2].setOnClickListener(this);
		reasonViews[3].setOnClickListener(this);
		reasonViews[4].setOnClickListener(this);
		picDeleteButton.setOnClickListener(new PeopleReportClearListener(this));
		picImage.setOnClickListener(new PeopleReportPhotoListener(this));
		addPicHint.setOnClickListener(new PeopleReportRefreshListener(this));
	}

	private void showPicture() {
		// An empty path leaves the views as they are.
		if (StringUtils.isNotEmpty(picPath)) {
			picContainer.setVisibility(View.VISIBLE);
			addPicHint.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("file://" + picPath, picImage, imageOptions);
		}
	}

	/**
	 * Resets only the views; picPath is not changed here.
	 */
	final void clearPicture() {
		picImage.setImageResource(android.R.color.transparent);
		picContainer.setVisibility(View.GONE);
		addPicHint.setVisibility(View.VISIBLE);
	}

	final void openGallery() {
		// Asks for a single image with no camera option; the result returns under request 1002.
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("isRegister", false);
		intent.putExtra("image_num", 1);
		intent.putExtra("image_type", 1002);
		intent.putExtra("image_camera", false);
		startActivityForResult(intent, 1002);
	}

	void openImagePager(int index, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		intent.putExtra("image_type", 1);
		intent.putExtra("image_show_title", true);
		// The result is handled in onActivityResult under request code 1.
		startActivityForResult(intent, 1);
		overridePendingTransition(2131034154, 0);
	}

	private void updateReasonSelection() {
		// Example: with prevReason 2 and a tap on reason 4, reasonViews[1] is deselected and
		// recoloured, reasonViews[3] is selected, and prevReason becomes 4.
		if (prevReason > 0) {
			reasonViews[prevReason - 1].setSelected(false);
			reasonViews[prevReason - 1].setTextColor(getResources().getColor(2131492878));
		}
		reasonViews[selectedReason - 1].setSelected(true);
		reasonViews[selectedReason - 1].setTextColor(getResources().getColor(2131493014));
		prevReason = selectedReason;
	}

	final void submitReport() {
		// Only the first failing check is reported as a toast.
		if (prevReason == 0) {
			ToastUtil.INSTANCE.showToastRes(2131231104);
		} else if (StringUtils.isEmpty(picPath)) {
			ToastUtil.INSTANCE.showToast("举报是件严肃的事，上传一张截图作为证据吧！");
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.INSTANCE.showToastRes(2131230990);
		} else {
            progressDialog = DialogUtil.createLoadingDialog(this, "");
			progressDialog.show();
			// Sends selectedReason, which equals prevReason once a tap has updated the selection;
			// reportedUser must be non-null here.
			ThreadPool.execute(new ReportTask(handler, reportedUser.getId(), selectedReason, reportContent.getText().toString(), picPath));
		}
	}

	public void onReportSent() {
		ToastUtil.INSTANCE.showToastRes(2131231106);
		// Sets RESULT_OK but does not finish the activity.
		setResult(RESULT_OK);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Nulled even when the dialog was not showing, so a second call is a no-op.
		progressDialog = null;
	}

	@Override
	public void onClick(View view) {
		// An unknown id leaves selectedReason unchanged, and tapping the reason already selected
		// does nothing.
		switch (view.getId()) {
		case R.id.report_reason_scam_textview:
			selectedReason = 1;
			break;
		case R.id.report_reason_illegal_textview:
			selectedReason = 2;
			break;
		case R.id.report_reason_insult_textview:
			selectedReason = 3;
			break;
		case R.id.report_reason_harass_textview:
			selectedReason = 4;
			break;
		case R.id.report_reason_other_textview:
			selectedReason = 5;
			break;
		}
		if (selectedReason != prevReason) {
			updateReasonSelection();
		}
	}
}
