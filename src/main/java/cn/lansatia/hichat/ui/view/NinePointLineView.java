/*
 * A 3×3 gesture-lock pad. It lays out nine GesturePoint circles and records the ids a finger
 * passes over as a digit string in pattern, linking each newly hit point to the previous one
 * through nextId, then draws the chain starting from currentPoint. On finger up it hands the
 * pattern to handleMode, which, depending on the mode, sets, updates or checks the gesture
 * password kept in UserPrefs under keys ending in the current user's id, then clears the pad.
 * Wrong entries are counted, and from the sixth miss a dialog offers to log out and return to
 * HomeActivity. Only the three-argument constructor sets context, mode and tipView, and handleMode
 * relies on all three.
 */
package cn.lansatia.hichat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.GestureAction;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.service.SmackService;
import cn.lansatia.hichat.ui.HomeActivity;
import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 绘图类 实现手势密码的逻辑
 */
public class NinePointLineView extends View {

	Paint linePaint = new Paint();
	Paint circlePaint = new Paint();
	Paint textPaint = new Paint();

	/**
	 * These are defaults until onMeasure rescales them from the view width.
	 */
	int outerRadius = 100;
	int innerRadius = 30;
	int strokeWidth = 20;

	/**
	 * Each index equals the point's id, 0 to 8; the array is filled by layoutPoints once the view
	 * has a size.
	 */
	GesturePoint[] points = new GesturePoint[9];
	GesturePoint currentPoint = null;
	/**
	 * Set on finger up; while it is true, onTouchEvent resets the pad instead of handling the
	 * event, and resetPoints clears it again.
	 */
	boolean gestureEnded = false;

	Context context;
	/**
	 * Holds one of the GestureAction values, or -1 when the view is built from XML.
	 */
	int mode = -1;
	UserPrefs prefs;
	TextView tipView;

	public NinePointLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public NinePointLineView(Context context, int mode, TextView tipView) {
		super(context);
		this.context = context;
		this.mode = mode;
		this.tipView = tipView;
		initPaints();
	}

	int viewWidth;
	int viewHeight;

	int touchX;
	int touchY;

	/**
	 * Centre of the last point hit; it is zeroed on finger up.
	 */
	private int lastCenterX = 0;
	private int lastCenterY = 0;

	// 当前手势密码
	StringBuffer pattern = new StringBuffer();

	private void initPaints() {
		initCirclePaint(circlePaint);
		initTextPaint(textPaint);
		initLinePaint(linePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		// Sizes scale with the width: a 900 px wide view gives an outer radius of 90, an inner
		// radius of 30 and a stroke of 15.
		outerRadius = viewWidth / 10;
		innerRadius = outerRadius / 3;
		strokeWidth = innerRadius / 2;

		// Points are placed only once the view has a non-zero size.
		if (viewWidth != 0 && viewHeight != 0) {
			layoutPoints(points);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (touchX != 0 && touchY != 0 && lastCenterX != 0) {
		}
		drawAll(canvas);
		invalidate();
		super.onDraw(canvas);
	}

	private void resetPoints() {
		// Undoes a gesture: every point is deselected and its nextId is pointed back at its own
		// id, pattern is emptied and gestureEnded is cleared, then the view is redrawn.
		for (GesturePoint point : points) {
			point.setSelected(false);
			point.setNextId(point.getId());
		}
		// 重置当前手势，所有点置为未选中状态
		pattern.delete(0, pattern.length());
		gestureEnded = false;
		invalidate();
	}

	private void drawAll(Canvas canvas) {
		// The connecting lines are drawn first so the circles paint over their ends.
		if (currentPoint != null) {
			drawConnection(canvas, currentPoint);
		}
		for (GesturePoint point : points) {
			if (point != null) {
				if (point.isSelected()) {
					drawPoint(canvas, point);
				}
				drawPoint(canvas, point);
			}
		}
	}

	private void drawLine(Canvas canvas, float sx, float sy, float ex, float ey) {
		canvas.drawLine(sx, sy, ex, ey, linePaint);
	}

	private void drawConnection(Canvas canvas, GesturePoint point) {
		// Follows nextId links from the first point, drawing one segment per step, so the lines
		// trace the entry order; pattern "048", for example, draws 0→4 and then 4→8.
		if (point.hasNextId()) {
			int nid = point.getNextId();
			drawLine(canvas, point.getCenterX(), point.getCenterY(), points[nid].getCenterX(), points[nid].getCenterY());
			drawConnection(canvas, points[nid]);
		}
	}

	/**
	 * Each point is a filled inner circle plus an outer ring, both drawn with the same paint,
	 * whose style is switched between the two calls.
	 */
	private void drawPoint(Canvas canvas, GesturePoint point) {
		circlePaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(point.getCenterX(), point.getCenterY(), innerRadius, circlePaint);

		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(point.getCenterX(), point.getCenterY(), outerRadius, circlePaint);
	}

	private void initLinePaint(Paint p) {
		p.setColor(-1);
		p.setStrokeWidth(20);
		p.setAntiAlias(true);
		p.setStrokeCap(Paint.Cap.ROUND);
	}

	private void initCirclePaint(Paint p) {
		p.setAntiAlias(true);
		p.setColor(getResources().getColor(R.color.gesture_circle_bghl));
	}

	private void initTextPaint(Paint p) {
		p.setTextSize(30);
		p.setAntiAlias(true);
		p.setTypeface(Typeface.MONOSPACE);
	}

	private void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
			// A press on a point starts the pattern with that id; a press between points selects
			// nothing and leaves pattern empty.
			case MotionEvent.ACTION_DOWN:
				int x = (int) event.getX();
				int y = (int) event.getY();
				for (GesturePoint p : points) {
					if (p != null && p.contains(x, y)) {
						p.setSelected(true);
						currentPoint = p;
						lastCenterX = p.getCenterX();
						lastCenterY = p.getCenterY();
						pattern.append(p.getId());
						break;
					}
				}
				invalidate(0, viewHeight - viewWidth, viewWidth, viewHeight);

				break;
			case MotionEvent.ACTION_MOVE:
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				for (GesturePoint p : points) {
					// A point already in the pattern is skipped, so each id appears at most once.
					if (p != null && p.contains(touchX, touchY) && !p.isSelected()) {
						p.setSelected(true);
						lastCenterX = p.getCenterX();
						lastCenterY = p.getCenterY();
						int len = pattern.length();
						// If the press landed between points, the first point reached while moving
						// becomes currentPoint.
						if (len == 0) {
							currentPoint = p;
						}
						if (len != 0) {
							// The last character of pattern is the previous id, and since ids are
							// single digits, subtracting '0' gives the array index ('4' gives 4).
							// That point's nextId is then set to the new point.
							int lastId = (pattern.charAt(len - 1) - '0');
							points[lastId].setNextId(p.getId());
						}
						pattern.append(p.getId());
						break;
					}
				}
				invalidate(0, viewHeight - viewWidth, viewWidth, viewHeight);
				break;
			case MotionEvent.ACTION_UP:
				// Clears touch tracking, then handleMode judges the completed pattern and also
				// resets the pad.
				touchX = 0;
				touchY = 0;
				lastCenterX = 0;
				lastCenterY = 0;
				gestureEnded = true;
				invalidate();
				handleMode(mode);
				return;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While gestureEnded is set, the event only clears the pad and is declined with false.
		if (gestureEnded) {
			resetPoints();
			return false;
		}
		handleTouch(event);
		return true;
	}

	/**
	 * 根据模式处理当前密码
	 * 
	 * @param mode
	 */
	public void handleMode(int mode) {
		// prefs is loaded here, so the mode handlers below rely on handleMode being called first.
		prefs = UserPrefs.getInstance(context);
		if (GestureAction.GESTURE_SET.getValue() == mode) {
			// 设置模式
			setGesturePassword(tipView);
		} else if (GestureAction.GESTURE_UPDATE.getValue() == mode) {
			// 修改模式
			checkGestureState(tipView);
		} else if (GestureAction.GESTURE_LOGIN.getValue() == mode) {
			// 登录模式
			verifyLogin(tipView);
		} else {
			// Any other mode finishes the hosting activity.
			ActivityStack.getInstance().finishActivity((Activity) context);
		}
		// 逻辑处理完成以后，重置九宫格，以便下次输入手势密码。
		resetPoints();
	}

	/**
	 * 修改时，查询轨迹的状态
	 */
	private void checkGestureState(TextView prompt) {
		final User user = HiApplcation.getInstance().getCurrentUser();
		// Flag set to 1 by verifyGesture after the old pattern is entered correctly. While it is
		// 1, entries go to setGesturePassword, which clears the flag after the confirming second
		// entry.
		final int gestureState = prefs.getInt("u_gesture_pwd_right_" + user.getId());
		if (gestureState == 1) {
			// 第一次输入正确可以设置密码
			setGesturePassword(prompt);
		} else {
			// 进行验证输入的密码是否正确
			verifyGesture(prompt);
		}
	}

	/**
	 * 验证当前手势输入是否正确
	 * 
	 * @param prompt
	 * @return
	 */
	private boolean verifyGesture(TextView prompt) {
		final User user = HiApplcation.getInstance().getCurrentUser();
		final String pwd = prefs.getString("gesture_pwd_" + user.getId());
		// A match unlocks the update, setting the flag to 1 and the miss count back to 0.
		if (pattern.toString().equals(pwd)) {
			prefs.putInt("u_gesture_pwd_right_" + user.getId(), 1);
			prefs.putInt("u_gesture_pwd_wrong_times_" + user.getId(), 0);
			if (prompt != null) {
				prompt.setTextColor(getResources().getColor(R.color.darkgreen));
				prompt.setText("请输入新密码");
			}
		} else {
			// Each miss adds one, and the prompt shows how many of the six tries are left; the
			// second miss, for example, shows 4.
			final int wrongTimes = prefs.getInt("u_gesture_pwd_wrong_times_" + user.getId()) + 1;
			prefs.putInt("u_gesture_pwd_right_" + user.getId(), 0);
			prefs.putInt("u_gesture_pwd_wrong_times_" + user.getId(), wrongTimes);
			if (prompt != null) {
				prompt.setTextColor(getResources().getColor(R.color.darkred));
				prompt.setText("输入错误,你还有" + (6 - wrongTimes) + "次机会");
			}
			// From the sixth miss on, every further miss opens the logout dialog again.
			if (wrongTimes >= 6) {
				new ActionDialog(context, "提示", "密码输入次数过多，请重新登录！", new OnClickListener() {

					@Override
					public void onClick(View v) {
						logoutAndGoHome();
					}
				}).show();
			}
		}
		return false;
	}

	/**
	 * 第一次输入时保存密码，第二次输入密码与第一次对比，一致则修改密码 ，否则会提醒重新输入
	 * 
	 * @param prompt
	 */
	private void setGesturePassword(TextView prompt) {
		final User user = HiApplcation.getInstance().getCurrentUser();
		// First entry of the new pattern, kept under a temporary key until it is confirmed.
		final String firstPwd = prefs.getString("temp_gesture_pwd_1" + user.getId());
		final String secondPwd = pattern.toString();
		// An empty temporary value means this is the first entry, which is stored with a request
		// to repeat it; otherwise the two entries are compared.
		if (StringUtils.isNotEmpty((firstPwd))) {
			// 两次密码输入一致，设置新密码，不一致提示错误信息
			if (firstPwd.equals(secondPwd)) {
				// Only a matching second entry saves the pattern as the user's gesture password
				// and closes the screen.
				prefs.putString("gesture_pwd_" + user.getId(), firstPwd);
				prefs.putInt("u_gesture_pwd_wrong_times_" + user.getId(), 0);
				ActivityStack.getInstance().finishActivity((Activity) context);
			} else {

				new ActionDialog(context, "提示", "两次密码输入不一致", true).show();
			}
			// Whether or not the entries match, the temporary entry and the update flag are
			// cleared. After a mismatch, the next entry is a fresh first entry in set mode, or is
			// checked against the old pattern again in update mode.
			prefs.putInt("u_gesture_pwd_right_" + user.getId(), 0);
			prefs.putString("temp_gesture_pwd_1" + user.getId(), "");

		} else {
			prefs.putString("temp_gesture_pwd_1" + user.getId(), secondPwd);
			if (prompt != null) {
				prompt.setTextColor(getResources().getColor(R.color.darkgreen));
				prompt.setText("请验证您刚刚输入的密码");
			}
		}
	}

	/**
	 * 登录验证手势密码
	 */
	private void verifyLogin(TextView prompt) {
		final User user = HiApplcation.getInstance().getCurrentUser();
		final String pwd = prefs.getString("gesture_pwd_" + user.getId());
		// A correct pattern returns RESULT_OK to the caller, clears the miss count and finishes
		// the screen.
		if (pattern.toString().equals(pwd)) {
			((Activity) context).setResult(Activity.RESULT_OK);
			prefs.putInt("u_gesture_pwd_wrong_times_" + user.getId(), 0);
			ActivityStack.getInstance().finishActivity((Activity) context);
		} else {

			// Shares the miss counter key with verifyGesture, so misses in update mode and in
			// login mode add up.
			final int wrongTimes = prefs.getInt("u_gesture_pwd_wrong_times_" + user.getId()) + 1;
			prefs.putInt("u_gesture_pwd_wrong_times_" + user.getId(), wrongTimes);
			if (prompt != null) {
				prompt.setTextColor(getResources().getColor(R.color.darkred));
				prompt.setText("输入错误,你还有" + (6 - wrongTimes) + "次机会");
			}
			if (wrongTimes >= 6) {
				new ActionDialog(context, "提示", "密码输入次数过多，请重新登录！", new OnClickListener() {

					@Override
					public void onClick(View v) {
						logoutAndGoHome();
					}
				}).show();
			}
		}
	}

	/**
	 * 手势密码多次验证失败后退出登录并回到首页
	 */
	final void logoutAndGoHome() {
		// Tears down the session: cached images, all stored prefs, the app's user and the chat
		// connection. A failure to disconnect is only logged, so HomeActivity still opens.
		ImageLoader.getInstance().clearMemoryCache();
		UserPrefs.getInstance(context).clear();
		HiApplcation.getInstance().logout();
		try {
			SmackService.INSTANCE.disconnect();
		} catch (Exception ex) {
			LogUtil.error("BaseFragment needReLogin", ex.getMessage());
		}
		Intent intent = new Intent(context, HomeActivity.class);
		context.startActivity(intent);
		// Leaves only HomeActivity on the stack.
		ActivityStack.getInstance().finishAllExceptClass(HomeActivity.class);
	}

	/**
	 * 获取手势密码
	 * 
	 * @return
	 */
	public String getPwd() {
		return pattern.toString();
	}

	/**
	 * 初始化九个点
	 * 
	 * @param points
	 */
	private void layoutPoints(GesturePoint[] points) {
		int cellCount = points.length;
		// Three circles of width 2*outerRadius and four equal gaps fill the width, so with a width
		// of 900 and a radius of 90 the interval is (900 - 540) / 4 = 90.
		int interval = (viewWidth - outerRadius * 6) / 4;
		// Offset that centres a square grid of side viewWidth vertically, for example (1500 - 900)
		// / 2 = 300 for a 900 by 1500 view.
		int startY = (viewHeight - viewWidth) / 2;

		// 当前行的纵坐标
		int baseY = interval + startY;
		// 各点的坐标 (posX,posY) 和 (posX1,baseY)
		int posX = interval;
		int posY = baseY;
		int posX1 = interval;
		for (int i = 0; i < cellCount; i++) {
			// 换行时重新定位
			if (i == 3) {
				// Rows start at ids 3 and 6, and each new row moves down one diameter plus one
				// gap, for example 180 + 90 = 270.
				baseY = baseY + interval + outerRadius * 2;
				posX = interval;
				posY = baseY;
				posX1 = interval;
			}
			if (i == 6) {
				baseY = baseY + interval + outerRadius * 2;
				posX = interval;
				posY = baseY;
				posX1 = interval;
			}
			// The two coordinate pairs passed are always equal here, because posX follows posX1
			// and posY follows baseY.
			points[i] = new GesturePoint(this, i, posX, posY, posX1, baseY);
			// The next column is one gap plus one diameter to the right.
			posX1 = posX1 + interval + outerRadius * 2;
			posX = posX1;
		}
	}
}
