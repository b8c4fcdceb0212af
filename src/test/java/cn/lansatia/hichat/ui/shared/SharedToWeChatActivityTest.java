/*
 * Shares a topic as a poster: shareFromTopicDetail walks a topic's detail screen through "more"
 * and share to a chosen target and returns the intent it starts. With target 2 the poster screen
 * draws the topic and a QR code, shares and finishes; the QR bitmap is decoded with ZXing to check
 * it links to the topic. If a topic picture cannot be loaded the screen finishes with its main
 * layout still shown.
 */
package cn.lansatia.hichat.ui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.service.TopicApi;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.TopicDetailActivity;
import cn.lansatia.hichat.ui.TopicTestUser;
import it.sephiroth.android.library.widget.HListView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedToWeChatActivityTest {

	/** Topic detail, "more", share, then the channel at that place (2 Moments, 5 the app's own chat): what it starts. */
	static Intent shareFromTopicDetail(long topicId, int channel) throws Exception {
		// Fetches the topic from the server so the detail screen shows real pictures and text.
		Topic topic = ApiResponseParser.parseTopic(TopicApi.getTopicContent(null, topicId));
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent().putExtra("type", 0).putExtra("topic", topic)).setup().get();
		detail.findViewById(R.id.share_icon).performClick();
		((View) ReflectionHelpers.getField(detail, "moreMenuView")).findViewById(R.id.refresh_menu_layout).performClick();
		View menu = ReflectionHelpers.getField(detail, "shareMenuView");
		((HListView) menu.findViewById(R.id.share_listview)).performItemClick(null, channel, channel);
		// Null when the chosen target started nothing.
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void thePosterWithItsQrCodeIsShared() throws Exception {
		TopicTestUser.login("13800000002");
		Intent intent = shareFromTopicDetail(3, 2);
		SharedToWeChatActivity poster = Robolectric.buildActivity(SharedToWeChatActivity.class, intent).setup().get();
		// The poster screen finishes itself when done, successful or not.
		AccountSteps.await(poster::isFinishing);
		// On success the main layout is hidden.
		assertEquals(View.GONE, poster.findViewById(R.id.share_to_wechat_main_layout).getVisibility());
		Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.share_to_wechat_qr_code)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		// The code links to the base URL plus "/topic/" and the topic id.
		assertEquals(AppConfig.getBaseUrl() + "/topic/3", text);
	}

	@Test
	public void aPictureThatFailsClosesWithoutSharing() throws Exception {
		TopicTestUser.login("13800000002");
		Intent intent = shareFromTopicDetail(3, 2);
		((Topic) intent.getSerializableExtra("topic")).getPictures().set(1, "gone/none.png");
		SharedToWeChatActivity poster = Robolectric.buildActivity(SharedToWeChatActivity.class, intent).setup().get();
		AccountSteps.await(poster::isFinishing);
		// After the failure the main layout stays visible.
		assertEquals(View.VISIBLE, poster.findViewById(R.id.share_to_wechat_main_layout).getVisibility());
	}
}
