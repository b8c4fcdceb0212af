/*
 * Runs the follow-target search when the keyboard's search action fires. It hides the soft
 * keyboard and then checks the network. With network, it reads the trimmed keyword into the
 * activity and rejects an empty one with a tips dialog. Otherwise it shows the loading dialog,
 * clears the searching flag and queues a UserCardTask on the thread pool. This mirrors the
 * header-button path in CareOperateSubmitListener.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.UserCardTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;

class CareOperateEditorActionListener implements OnEditorActionListener {
	final UserinfoCareOperateActivity activity;

	CareOperateEditorActionListener(UserinfoCareOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) v
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before any check, so it closes even when the search is then
			// rejected.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			}
			if (NetworkUtil.isNetworkAvailable(activity)) {
				// parseLong throws NumberFormatException if the current user's id string is not
				// numeric.
				Long userId = Long.parseLong(HiApplcation.getInstance().getCurrentUser().getId());
				activity.keyword = activity.searchEdit.getEditableText().toString().trim();
				if (StringUtils.isEmpty(activity.keyword)) {
					activity.showMessageDialog(activity, activity.getString(R.string.tips), activity.getString(R.string.please_input_care_account));
				} else {
					if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
						activity.loadingDialog.show();
					}
					activity.setSearching(false);
					ThreadPool.execute(new UserCardTask(activity.presenter, userId, activity.keyword));
				}
				// Returns true whenever the network was available, even for an empty keyword.
				// Offline falls through to the dialog and returns false, as does any other action
				// id.
				return true;
			}
			activity.showMessageDialog(activity, activity.getString(R.string.tips), activity.getString(R.string.net_is_unavailable));
		}
		return false;
	}
}
