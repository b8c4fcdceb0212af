/*
 * Pull-to-refresh header view that the frame drives through the PtrUIHandler callbacks. Reset
 * hides the arrow and the progress image; prepare shows the arrow and hint and starts the
 * one-second time updater; begin swaps the arrow for a looping progress drawable; complete stores
 * the current time under lastUpdateKey in SharedPreferences. onUIPositionChange flips the arrow
 * with a rotate animation whenever the pull distance crosses a 50dp line, and it resizes the arrow
 * through updateHeaderLayout. headerOffset is state shared with the two flip listeners, and
 * refreshPending lets updateLastUpdateTime run only between reset or prepare and begin.
 */
package cn.lansatia.hichat.ui.view.PtrCustomFrameLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PtrCustomDefaultHeader extends FrameLayout implements PtrUIHandler {

	/**
	 * SharedPreferences file holding one millisecond timestamp per lastUpdateKey.
	 */
	private static final String SHARED_PREFERENCE_NAME = "cube_ptr_classic_last_update";

	/**
	 * Used for updates older than 24 hours; it is static, so every header instance shares it.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private ImageView progressImage;
	private TextView statusView;
	/**
	 * Package-visible so that FlipUpAnimationListener can read its height.
	 */
	View rotateView;
	private LinearLayout textLayout;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * Set true after reset or prepare and false after begin; updateLastUpdateTime does nothing
	 * while it is false.
	 */
	private boolean refreshPending;

	/**
	 * Duration in ms of each flip rotation; the styled attribute or setRotateAniTime can replace
	 * it.
	 */
	private int rotateDuration = 150;

	/**
	 * -1 means not yet known, and getLastUpdateTime then loads it lazily from preferences.
	 */
	private long lastUpdateTime = -1;
	private LastUpdateTimeUpdater updateTimer = new LastUpdateTimeUpdater(this);

	String lastUpdateKey;
	/**
	 * Written by the flip listeners and the refresh callbacks, and read by onUIPositionChange as
	 * the heightAfter argument of updateHeaderLayout.
	 */
	int headerOffset = 0;

	private View headerView;

	private AnimationDrawable progressAnimation = null;

	public PtrCustomDefaultHeader(Context context) {
		super(context);
		init(null);
	}

	public PtrCustomDefaultHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public PtrCustomDefaultHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * Reads attribute index 0 of PtrClassicHeader as the rotate duration, builds the animations,
	 * then inflates custom_ptr_header into this view and looks up the arrow, status text, text
	 * layout and progress image; resetViews at the end leaves both the arrow and the progress
	 * image hidden.
	 */
	protected void init(AttributeSet attrs) {

		TypedArray arr = getContext().obtainStyledAttributes(attrs,
				R.styleable.PtrClassicHeader, 0, 0);
		if (arr != null) {
			rotateDuration = arr.getInt(0, rotateDuration);
			arr.recycle();
		}

		initAnimations();

		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_ptr_header, this);

		rotateView = headerView
				.findViewById(R.id.rotate_ptr_arancee_ptr_rotate_view_header_arrow);
		statusView = (TextView) headerView
				.findViewById(R.id.rotate_ptr_arancee_ptr_rotate_status_view_header_title);
		textLayout = (LinearLayout) headerView
				.findViewById(R.id.rotate_ptr_arancee_ptr_rotate_text_layout_header_text);
		progressImage = (ImageView) headerView
				.findViewById(R.id.rotate_ptr_arancee_ptr_progress_image_header_progress);
		// This image must be an AnimationDrawable, because startProgressAnimation casts
		// getDrawable() to one.
		progressImage.setImageResource(R.anim.ic_loading);
		resetViews();

	}

	private void startProgressAnimation() {

		// Caches the drawable so that stopProgressAnimation can stop it later.
		progressAnimation = (AnimationDrawable) progressImage.getDrawable();
		progressAnimation.start();

	}

	private void stopProgressAnimation() {
		// The drawable is null until the first refresh begins.
		if (null != progressAnimation) {
			progressAnimation.stop();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the one-second repost loop so that no callbacks stay queued on a detached view.
		if (null != updateTimer) {
			updateTimer.stop();
		}
	}

	/**
	 * Ignores 0 and the current value; any other value rebuilds both animations, because the
	 * duration is fixed when they are created.
	 */
	public void setRotateAniTime(int time) {
		if (time == rotateDuration || time == 0) {
			return;
		}
		rotateDuration = time;
		initAnimations();
	}

	/**
	 * Null or empty keys are ignored and any earlier key stays in place; with no key set, the
	 * timer and the saving of the time on completion are skipped.
	 */
	public void setLastUpdateTimeKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		lastUpdateKey = key;
	}

	/**
	 * Uses the object's class name as the key, so all instances of one class share one timestamp;
	 * a null object throws NullPointerException.
	 */
	public void setLastUpdateTimeRelateObject(Object object) {
		setLastUpdateTimeKey(object.getClass().getName());
	}

	/**
	 * Flip-up turns the arrow from 0 to -180 degrees and flip-down from -180 back to 0, both about
	 * the view's centre at linear speed; fillAfter keeps the end angle once the animation
	 * finishes.
	 */
	private void initAnimations() {
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(rotateDuration);
		flipUpAnimation.setFillAfter(true);
		flipUpAnimation.setAnimationListener(new FlipUpAnimationListener(this));

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(rotateDuration);
		flipDownAnimation.setFillAfter(true);
		flipDownAnimation
				.setAnimationListener(new FlipDownAnimationListener(this));
	}

	private void resetViews() {
		hideRotateView();
		progressImage.setVisibility(View.GONE);
	}

	private void hideRotateView() {
		// Clearing the animation first drops any rotation kept by fillAfter.
		rotateView.clearAnimation();
		rotateView.setVisibility(View.GONE);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		Log.d("guqun", "onUIReset-------------");

		resetViews();
		// Lets updateLastUpdateTime run again for the next pull.
		refreshPending = true;

		updateLastUpdateTime();
		stopProgressAnimation();

	}

	/**
	 * Logged as onUIRefreshPrepare. Shows the arrow and starts the per-second timestamp loop; the
	 * hint text depends on frame.isPullToRefresh().
	 */
	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		Log.d("guqun", "onUIRefreshPrepare-------------");

		refreshPending = true;
		updateLastUpdateTime();

		// The loop starts only if a key is set; onUIRefreshBegin stops it.
		updateTimer.start();

		progressImage.setVisibility(View.GONE);
		rotateView.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.VISIBLE);

		if (frame.isPullToRefresh()) {
			statusView.setText(getResources().getString(
					R.string.ptr_rotate_release_text_hint_text));
		} else {
			statusView.setText(getResources().getString(
					R.string.ptr_rotate_pull_text_hint_text));
		}
		

	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		Log.d("guqun", "onUIRefreshBegin-------------");
		// With headerOffset at 0, later layout updates put the arrow back at Y 0 instead of
		// translating it.
		headerOffset = 0;
		// Blocks timestamp updates while the refresh runs.
		refreshPending = false;
		hideRotateView();

		progressImage.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.VISIBLE);

		statusView.setText(R.string.ptr_rotate_setting_text_hint_text);
		updateLastUpdateTime();

		// The timer stops here and the progress drawable takes the arrow's place.
		updateTimer.stop();
		startProgressAnimation();

	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {

		Log.d("guqun", "onUIRefreshComplete-------------");

		headerOffset = 0;

		hideRotateView();
		progressImage.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);

		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sp = getContext().getSharedPreferences(
				SHARED_PREFERENCE_NAME, 0);
		if (!TextUtils.isEmpty(lastUpdateKey)) {
			// Saves the current time in ms and also keeps it in memory, so the next lookup skips
			// preferences; commit writes synchronously.
			lastUpdateTime = new Date().getTime();
			sp.edit().putLong(lastUpdateKey, lastUpdateTime).commit();
		}

		stopProgressAnimation();

	}

	/**
	 * Runs only when a key is set and refreshPending is true; the updater calls it each second and
	 * the refresh callbacks call it too.
	 */
	final void updateLastUpdateTime() {

		if (TextUtils.isEmpty(lastUpdateKey) || !refreshPending) {
			return;
		}

		getLastUpdateTime();
	}

	/**
	 * Builds the relative-time text from lastUpdateTime, loading that value from preferences once
	 * while it is still -1. It returns null when no time is stored, when the stored time is in the
	 * future, or when less than one second has passed. Under 60 seconds it uses the seconds count,
	 * then minutes up to and including 60, then whole hours up to 24, and beyond that the
	 * formatted date. Example: 3725000 ms gives 3725 s and 62 minutes, so the hours branch is
	 * taken with 1 hour; 150000 ms gives 2 minutes.
	 */
	private String getLastUpdateTime() {

		String text = null;

		if (lastUpdateTime == -1 && !TextUtils.isEmpty(lastUpdateKey)) {
			SharedPreferences sp = getContext().getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			lastUpdateTime = sp.getLong(lastUpdateKey, -1);
		}

		if (lastUpdateTime != -1) {
			long diffTime = new Date().getTime() - lastUpdateTime;
			// Whole seconds, truncated, so 999 ms gives 0, which returns null below.
			int seconds = (int) (diffTime / 1000);
			if (diffTime < 0) {
				return text;
			}

			if (seconds <= 0) {
				return text;
			}

			StringBuilder sb = new StringBuilder();

			sb.append("aaa");

			if (seconds < 60) {
				sb.append(seconds + "aaaa");
			} else {

				int minutes = seconds / 60;
				if (minutes > 60) {

					int hours = minutes / 60;
					if (hours > 24) {

						Date date = new Date(lastUpdateTime);

						sb.append(dateFormat.format(date));
					} else {

						sb.append(hours + "aaaa");
					}
				} else {
					sb.append(minutes + "aaa");
				}
			}

			text = sb.toString();

		}
		return text;

	}

	public void updateHeaderLayout(int height,int heightAfter,byte curStatus,
			PtrIndicator indicator) {
		if (height < 0) {
			height = 0;
		}
		
		// Acts only once the clamped height exceeds 40dp.
		if(height>DensityUtil.dpToPxWithContext(40, getContext())){
			
			ViewGroup.LayoutParams params = rotateView.getLayoutParams();
			// The arrow view gets the height minus the text layout's height; for example 160px
			// with a 60px text layout gives 100px.
			params.height = (int) (height - textLayout.getHeight()+0);
			rotateView.setLayoutParams(params);
			if(heightAfter==0){
				
			}else{
				Log.d("guqun", "setVisiableHeight--arrawHeight:" + heightAfter);
				// Shifts the arrow up by its height minus heightAfter; when heightAfter equals
				// that height, as after flip-up, the shift is 0.
				rotateView.setTranslationY(-(rotateView.getHeight()-heightAfter));
			}
			
			if(heightAfter!=0){
				
			}else if(rotateView.getY()!=0){
				
				rotateView.setY(0);
			}
			
			Log.d("guqun", "setVisiableHeight--width:" + params.width + "height:"
					+ params.height + "top:" + rotateView.getTop() + "mRotateView.getY():"
					+ rotateView.getY()+"arrawHeight:"+heightAfter);
		}
	}

	/**
	 * Logs the given height and the current sizes of the header views.
	 * 
	 * @param height
	 */
	public void setVisiableHeight(int height) {

		Log.d("guqun", "setVisiableHeight -- height:" + height);

		if (height < 0) {
			height = 0;
		}

		if (height > DensityUtil.dpToPxWithContext(40, getContext())) {
		}

		Log.d("guqun",
				"setVisiableHeight--mHeader width:" + headerView.getWidth() + "height:"
						+ headerView.getHeight());

		Log.d("guqun", "setVisiableHeight--this width:" + getWidth() + "height:"
				+ getHeight() );

	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
			PtrIndicator indicator) {

		// Threshold the pull must cross to flip the arrow; the pull used for layout is capped at
		// 80dp.
		final int mOffsetToRefresh = DensityUtil.dpToPxWithContext(50, getContext());

		int _offset = indicator.getCurrentPosY();
		int _oldOffset = indicator.getLastPosY();

		// Example at density 2: the threshold is 100px and the cap 160px, so a pull of 200px is
		// treated as 160px.
		if (_offset > DensityUtil.dpToPxWithContext(80, getContext())) {
			_offset = DensityUtil.dpToPxWithContext(80, getContext());
		}

		// status 2: pull prepared, refresh not started yet
		if (_offset < mOffsetToRefresh && _oldOffset >= mOffsetToRefresh) {
			// Dropping back below the threshold while touching, for example from 110px to 90px
			// with a 100px threshold, flips the arrow down and restores the pull hint.
			if (isUnderTouch && status == 2) {
				updateHintText(frame);
				if (rotateView != null) {
					Log.d("guqun", "onUIPositionChange -- 1");
					// Clears any running or kept rotation before the new one starts.
					rotateView.clearAnimation();
					rotateView.startAnimation(flipDownAnimation);
				}
			}
		} else if (_offset > mOffsetToRefresh && _oldOffset <= mOffsetToRefresh) {

			// Crossing upward, for example from 90px to 110px, flips the arrow up; a move that
			// lands exactly on the threshold matches neither branch.
			if (isUnderTouch && status == 2) {
				showReleaseHint(frame);
				if (rotateView != null) {
					Log.d("guqun", "onUIPositionChange -- 2");
					rotateView.clearAnimation();

					rotateView.startAnimation(flipUpAnimation);
				}

			}

		}

		// Called on every move with the clamped pull and the current flip offset.
		updateHeaderLayout(_offset,headerOffset, status, indicator);

	}

	/**
	 * Changes the text only when frame.isPullToRefresh() is false.
	 */
	private void showReleaseHint(final PtrFrameLayout frame) {
		if (!frame.isPullToRefresh()) {
			statusView.setVisibility(View.VISIBLE);
			statusView
					.setText(R.string.ptr_rotate_release_text_hint_text);
		}
	}

	/**
	 * Makes the same text choice as onUIRefreshPrepare.
	 */
	private void updateHintText(PtrFrameLayout frame) {
		statusView.setVisibility(View.VISIBLE);
		if (frame.isPullToRefresh()) {
			statusView.setText(getResources().getString(
					R.string.ptr_rotate_release_text_hint_text));
		} else {
			statusView.setText(getResources().getString(
					R.string.ptr_rotate_pull_text_hint_text));
		}
	}
}
