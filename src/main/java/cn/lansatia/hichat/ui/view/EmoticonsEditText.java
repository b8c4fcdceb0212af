package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.lansatia.hichat.common.util.SpannableUtil;

/**
 * An input box that shows each face code of its text (such as \ue056) as its face image, at the
 * size of the text.
 */
public class EmoticonsEditText extends EditText {

	public EmoticonsEditText(Context context) {
		super(context);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!TextUtils.isEmpty(text)) {
			// The codes stay in the text under their spans, so getText() still gives them back.
			text = SpannableUtil.buildFaceSpannable(getContext(), text.toString(), getTextSize() * 1.2f);
		}
		super.setText(text, type);
	}
}
