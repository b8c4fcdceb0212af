/*
 * Lets the current user set a gesture password by drawing the same pattern twice on a
 * LockPatternView, with this activity as its BoardListener. Each time a cell is added, the nine
 * small dots are reset and re-lit to mirror the pattern drawn so far. The first complete pattern
 * is kept in firstPattern, and the second is compared with it. On a match, the encoded pattern is
 * saved in UserPrefs under a key built from the user id, that user's wrong-attempt counter is set
 * to 0, and the activity finishes. prefs and user are read in onCreate, before any pattern can
 * arrive.
 */
package cn.lansatia.hichat.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.BoardCell;
import cn.lansatia.hichat.ui.view.BoardListener;
import cn.lansatia.hichat.ui.view.DrawState;
import cn.lansatia.hichat.ui.view.LockPatternView;
import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GestureSetActivity extends BaseActivity implements BoardListener {
	
	User user;
	UserPrefs prefs;
	/**
	 * Null until the first valid pattern is drawn. Once it is non-null, the next pattern is
	 * treated as the confirmation.
	 */
	private List<BoardCell> firstPattern;
	LockPatternView patternView;
	TextView tipView;
	private ImageView dot1, dot2, dot3, dot4, dot5, dot6,  dot7, dot8, dot9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_gesture_set);
		showImageHeaderWithListener("设置手势密码", new GestureSetBackListener(this));
		prefs = UserPrefs.getInstance(this);
		user = HiApplcation.getInstance().getCurrentUser();
		initViews();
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void initViews() {
		tipView = (TextView) findViewById(R.id.register_gesture_tip);
		patternView = (LockPatternView) findViewById(R.id.register_gesture_LockPatternView);
		patternView.setOnPatternListener(this);
		patternView.enableInput();
		dot1 = (ImageView) findViewById(R.id.dot1);
		dot2 = (ImageView) findViewById(R.id.dot2);
		dot3 = (ImageView) findViewById(R.id.dot3);
		dot4 = (ImageView) findViewById(R.id.dot4);
		dot5 = (ImageView) findViewById(R.id.dot5);
		dot6 = (ImageView) findViewById(R.id.dot6);
		dot7 = (ImageView) findViewById(R.id.dot7);
		dot8 = (ImageView) findViewById(R.id.dot8);
		dot9 = (ImageView) findViewById(R.id.dot9);
	}

	private void showErrorTip(final String msg) {
		tipView.setTextColor(getResources().getColor(R.color.tip_error));
		tipView.setText(msg);
	}
	
	void showTip(final String msg) {
		tipView.setTextColor(getResources().getColor(R.color.gray_normal));
		tipView.setText(msg);
	}

	/**
	 * Maps each cell to dot number row * 3 + column + 1, so row 0 column 0 lights dot1 and row 1
	 * column 2 lights dot6. Numbers outside 1 to 9 fall to default and are ignored, and a null
	 * pattern lights nothing.
	 */
	private void highlightDots(List<BoardCell> pattern) {
		if (pattern != null) {
			for (int i = 0; i < pattern.size(); i++) {
				int id = pattern.get(i).getRow() * 3 + pattern.get(i).getColumn() + 1;
				switch (id) {
				case 1:
					dot1.setImageResource(R.drawable.d_point);
					break;

				case 2:
					dot2.setImageResource(R.drawable.d_point);
					break;

				case 3:
					dot3.setImageResource(R.drawable.d_point);
					break;

				case 4:
					dot4.setImageResource(R.drawable.d_point);
					break;

				case 5:
					dot5.setImageResource(R.drawable.d_point);
					break;

				case 6:
					dot6.setImageResource(R.drawable.d_point);
					break;

				case 7:
					dot7.setImageResource(R.drawable.d_point);
					break;

				case 8:
					dot8.setImageResource(R.drawable.d_point);
					break;

				case 9:
					dot9.setImageResource(R.drawable.d_point);
					break;

				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Resets all nine dots to the normal image. onPatternCellAdded calls it before highlightDots so
	 * only the latest pattern stays lit.
	 */
	private void resetDots() {
		dot1.setImageResource(R.drawable.d_point_normal);
		dot2.setImageResource(R.drawable.d_point_normal);
		dot3.setImageResource(R.drawable.d_point_normal);
		dot4.setImageResource(R.drawable.d_point_normal);
		dot5.setImageResource(R.drawable.d_point_normal);
		dot6.setImageResource(R.drawable.d_point_normal);
		dot7.setImageResource(R.drawable.d_point_normal);
		dot8.setImageResource(R.drawable.d_point_normal);
		dot9.setImageResource(R.drawable.d_point_normal);
	}

	@Override
	public void onPatternCellAdded(List<BoardCell> pattern) {
		resetDots();
		highlightDots(pattern);
	}
	@Override
	public void onPatternDetected(List<BoardCell> pattern) {
		Log.d("GestureSetActivity", "onPatternDetected");
		// Only an empty pattern fails this check. It shows the error tip, marks the drawing wrong
		// and blocks input, then GestureSetResetTask runs 800 ms later on a handler for the
		// calling thread.
		if (pattern.size() < 1) {
			// 连线点数不足
			showErrorTip("至少连接1个点，请重试");
			patternView.setDisplayMode(DrawState.Wrong);
			patternView.disableInput();
			Handler handler = new Handler();
			handler.postDelayed(new GestureSetResetTask(this), 800);

		} else {
			if (firstPattern == null) {
				// Copied into a new list, so firstPattern does not share the list object the view
				// passed in.
				firstPattern = new ArrayList<BoardCell>(pattern);
				patternView.clearPattern();
				patternView.enableInput();
				showTip("请验证新密码");
			} else {
				// List.equals compares element by element in order, so the same cells drawn in a
				// different order do not match.
				if (firstPattern.equals(pattern)) {
					Log.d("GestureSetActivity", "pattern = " + Arrays.toString(pattern.toArray()));
					prefs.putString("gesture_pwd_" + user.getId(), LockPatternView.patternToString(firstPattern));
					prefs.putInt("u_gesture_pwd_wrong_times_" + user.getId(), 0);
					ActivityStack.getInstance().finishActivity(this);
				} else {
					// On a mismatch, input stays disabled and a non-cancelable dialog is shown;
					// firstPattern is left unchanged.
					patternView.setDisplayMode(DrawState.Wrong);
					patternView.disableInput();
					ActionDialog dialog = new ActionDialog(this, "提示", "两次密码输入不一致", true);
					dialog.setCancelable(false);
					dialog.show();
				}
			}
		}

	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCleared() {
		
	}
}
