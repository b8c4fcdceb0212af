package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.widget.TextView;

import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.listener.FinishListener;
import cn.lansatia.hichat.ui.view.dialog.BaseDialog;

/**
 * Asks before a topic is shared into a conversation: it names the receiver and shows the topic.
 * "发送" calls the finish listener, which sends and closes; "取消" only closes.
 */
public class ShareDialog extends BaseDialog {

	private final TextView contentText;
	private FinishListener finishListener;

	public ShareDialog(Context context) {
		super(context);
		setTitle("分享");
		setPositiveText("发送");
		setNegativeText("取消");
		contentText = new TextView(context);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		contentText.setPadding(padding, padding, padding, padding);
		contentText.setTextColor(0xFF333333);
		contentView = contentText;
	}

	/** Fills in the receiver and the topic; call before show(). */
	public void setShareContent(RecentMessage target, Topic topic) {
		String name = target == null ? "" : target.getChatNick();
		String content = topic == null || topic.getContent() == null ? "" : SpannableUtil.replaceFaceCodes(topic.getContent());
		contentText.setText("发送给：" + name + "\n\n" + content);
	}

	public void show(RecentMessage target, Topic topic) {
		setShareContent(target, topic);
		show();
	}

	public void setFinishListener(FinishListener listener) {
		finishListener = listener;
	}

	@Override
	protected void initContent() {
		// The same content view is shown each time; a dismiss clears BaseDialog's reference.
		contentView = contentText;
	}

	@Override
	protected boolean onPositiveClick() {
		// The listener closes the dialog itself once it has sent.
		if (finishListener != null) {
			finishListener.onFinish();
			return false;
		}
		return true;
	}

	@Override
	protected void onNegativeClick() {
	}

	@Override
	protected void onDismissed() {
	}
}
