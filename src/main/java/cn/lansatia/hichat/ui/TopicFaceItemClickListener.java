package cn.lansatia.hichat.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.lansatia.hichat.common.entity.FaceText;
import cn.lansatia.hichat.ui.adapter.FaceAdapter;

class TopicFaceItemClickListener implements AdapterView.OnItemClickListener {

	private final FaceAdapter adapter;
	private final TopicDetailActivity activity;
	TopicFaceItemClickListener(TopicDetailActivity paramActivity ,
			FaceAdapter paramFaceAdapter) {
		this.activity = paramActivity;
		this.adapter = paramFaceAdapter;
	}
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		FaceText localFaceText = (FaceText) this.adapter.getItem(paramInt);
		String str = localFaceText.text.toString();
		// For example, with 995 characters typed, a 6-character face text is refused and a
		// 5-character one fits exactly. Any exception here is logged, and a failed insert does
		// nothing else.
		try {
			// insert the face text only while the input stays within 1000 characters
			if ((this.activity.inputEditText != null)
					&& (!TextUtils.isEmpty(str))
					&& (1000 - this.activity.inputEditText.getText().length() >= str
							.length())) {
				// The text goes in at the selection start, and the cursor is then placed just
				// after it.
				int i = this.activity.inputEditText.getSelectionStart();
				Editable localEditable = this.activity.inputEditText.getText()
						.insert(i, str);
				this.activity.inputEditText.setText(localEditable);
				Editable localText = this.activity.inputEditText.getText();
				if (localText instanceof Spannable)
					Selection.setSelection((Spannable) localText,
							i + str.length());
			}
		} catch (Exception localException) {
			Log.e("TopicFaceItemClick", "Could not insert face", localException);
		}

	}
}
