/*
 * Message alert settings. The voice and shake switches save straight into the current user's local
 * info through onCheckedChanged. The private-chat switch shows the inverse of the user's
 * private-chat flag and goes through a confirm step. Checking it opens a confirm sheet handled by
 * MessageSwitchDialogListener. Unchecking it needs network and queues a CurrentUserTask with the
 * handler. The public methods below flip and save the flag, undo the checkbox, report the state,
 * or close the loading dialog.
 */
package cn.lansatia.hichat.ui.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.UserinfoSetHandler;
import cn.lansatia.hichat.common.task.CurrentUserTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.EnableState;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.base.BaseActivity;

/**
 * 消息提醒设置
 */
public class UserinfoSetMessageActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {
	private CheckBox voiceCheck, shakeCheck;
	CheckBox privateChatCheck;
	private User user;

	Dialog progressDialog;

	/**
	 * Handler passed to CurrentUserTask; set to null in onDestroy.
	 */
	UserinfoSetHandler callback = new UserinfoSetHandler(this);

	private UserPrefs prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_set);
		initViews();
		loadSettings();
	}

	@Override
	protected void onDestroy() {
		// Clearing the field does not change the reference a task already received.
		callback = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_private_chat:
			confirmPrivateChatChange();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		case R.id.switch_voice:
			// The listener runs after the change, so isChecked is the new state. It is stored as
			// the EnableState USING or FORBID code.
			if (voiceCheck.isChecked()) {
				user.getUserLocalInfo().setmVoice(EnableState.USING.getCode());
			} else {
				user.getUserLocalInfo().setmVoice(EnableState.FORBID.getCode());
			}

			// Puts the edited user back on the application and persists local info; the shake case
			// repeats the same two steps.
			HiApplcation.getInstance().setUser(user);
			UserCardCache.INSTANCE.saveLocalUserInfo();
			break;
		case R.id.switch_shake:
			if (shakeCheck.isChecked()) {
				user.getUserLocalInfo().setmShake(EnableState.USING.getCode());
			} else {
				user.getUserLocalInfo().setmShake(EnableState.FORBID.getCode());
			}
			HiApplcation.getInstance().setUser(user);
			UserCardCache.INSTANCE.saveLocalUserInfo();
			break;
		default:
			break;
		}
	}

	private void initViews() {
		voiceCheck = (CheckBox) findViewById(R.id.switch_voice);
		shakeCheck = (CheckBox) findViewById(R.id.switch_shake);
		privateChatCheck = (CheckBox) findViewById(R.id.switch_private_chat);

		// The private-chat switch uses a click listener, so the setChecked calls in loadSettings
		// and revertPrivateChat never start a confirmation.
		privateChatCheck.setOnClickListener(this);

		voiceCheck.setOnCheckedChangeListener(this);
		shakeCheck.setOnCheckedChangeListener(this);
		showImageHeader(getString(R.string.userinfo_message_tip));
	}

	private void loadSettings() {
		// user is assigned before any setChecked call, because setChecked(true) fires
		// onCheckedChanged, which reads user and saves the same value back.
		prefs = UserPrefs.getInstance(UserinfoSetMessageActivity.this);
		user = HiApplcation.getInstance().getCurrentUser();

		Integer is_voice = user.getUserLocalInfo().getmVoice();
		// Any value other than the USING code, including null, shows as off.
		if (EnableState.USING.getCode().equals(is_voice)) {
			voiceCheck.setChecked(true);
		} else {
			voiceCheck.setChecked(false);
		}
		Integer is_shake = user.getUserLocalInfo().getmShake();
		if (EnableState.USING.getCode().equals(is_shake)) {
			shakeCheck.setChecked(true);
		} else {
			shakeCheck.setChecked(false);
		}
		// 私聊提交 反的
		if (user.getIsPrivateChatFlag()) {
			// Inverted: a set flag shows the box unchecked, and a clear flag shows it checked.
			privateChatCheck.setChecked(false);
		} else {
			privateChatCheck.setChecked(true);
		}
	}

	private void confirmPrivateChatChange() {
		// 确认处理私聊的开关
		if (privateChatCheck.isChecked()) {
			// The click has already toggled the box, so checked here means the user has just
			// turned it on.
			String msg = getString(R.string.tip_private_chat_open_confirm);
			new ActionSheetBuilder(new ActionSheetItem(msg), null,
					new ActionSheetItem("取消"),
					new ActionSheetItem[] { new ActionSheetItem("确定") }, this,
					SheetStyle.Alert, new MessageSwitchDialogListener(this))
					.setCancelable(true).show();
		} else {
			// Turning off needs network. The loading dialog is kept in progressDialog so
			// dismissProgressDialog can close it.
			if(NetworkUtil.isNetworkAvailable(this))
			{
				progressDialog = DialogUtil.createDismissLoadingDialog(
						UserinfoSetMessageActivity.this, "", null);
				progressDialog.show();
				ThreadPool.execute(new CurrentUserTask(callback));
			}
			else
			{
				// Without network the box is set back to checked and an error toast is shown.
				privateChatCheck.setChecked(true);
				ToastUtil.INSTANCE.showToast(getString(R.string.lbs_getDataFailed));
			}
		}
	}

	public void showPrivateChatToast() {
		// Reports the flag as it stands; after togglePrivateChat flips false to true, it shows the
		// opened message.
		if (user.getIsPrivateChatFlag())
			ToastUtil.INSTANCE.showToastRes(R.string.tip_private_chat_openned);
		else
			ToastUtil.INSTANCE.showToastRes(R.string.tip_private_chat_closed);
	}

	public void togglePrivateChat() {
		// Flips the in-memory flag, saves the whole user to UserPrefs, then reports the new state.
		user.setIsPrivateChatFlag(!user.getIsPrivateChatFlag());
		prefs.saveUser(user);
		showPrivateChatToast();
	}

	public void revertPrivateChat() {
		// Flips the box back whichever way it stands, if it exists, and always shows the failure
		// toast.
		if (privateChatCheck != null) {
			if (privateChatCheck.isChecked()) {
				privateChatCheck.setChecked(false);
			} else {
				privateChatCheck.setChecked(true);
			}
		}
		ToastUtil.INSTANCE.showToast("设置失败，请重试");
	}

	public void dismissProgressDialog() {
		DialogUtil.dismissDialog(progressDialog);
	}
}
