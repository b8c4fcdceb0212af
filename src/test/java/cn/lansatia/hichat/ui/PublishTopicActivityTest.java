/*
 * Walks topic publishing from a channel through the tag editor, the picture picker and the photo
 * editor, then reads the server back to check what was stored. Each child screen is built from the
 * intent its parent started for a result, and its result intent is fed back with receiveResult, so
 * the steps follow the app's own order. Pictures and voice files are written into a
 * TemporaryFolder that JUnit removes after each test. A last test shows that text made only of
 * spaces is refused.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.service.TopicApi;
import cn.lansatia.hichat.ui.photoprocess.PhotoProcessActivity;

import it.sephiroth.android.library.widget.HListView;

@RunWith(RobolectricTestRunner.class)
public class PublishTopicActivityTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void publishesTextPictureAndTagIntoTheChannel() throws Exception {
		TopicTestUser.login("13800000001");
		TopicActivity channel = TopicActivityTest.open("1");
		AccountSteps.await(() -> channel.topics.size() > 0);
		// The channel's publish button starts PublishTopicActivity for a result; the same intent
		// returns the publish result to the channel at the end.
		channel.findViewById(R.id.pic_publish_button).performClick();
		ShadowActivity.IntentForResult publishIntent = shadowOf(channel).getNextStartedActivityForResult();
		PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, publishIntent.intent).setup().get();

		publish.findViewById(R.id.publish_topic_tag_container).performClick();
		ShadowActivity.IntentForResult tagIntent = shadowOf(publish).getNextStartedActivityForResult();
		TagEditActivity tagEdit = Robolectric.buildActivity(TagEditActivity.class, tagIntent.intent).setup().get();
		// Typing a prefix makes the editor offer matching tags from the server, and the first
		// offer must be the full seeded tag that begins with it.
		tagEdit.inputGroup.getInputTag().setText("周");
		AccountSteps.await(() -> tagEdit.currentTags.size() > 0);
		assertEquals("周末", tagEdit.currentTags.get(0).getName());
		// A new name then replaces the input, and saving sets the result that carries the tags
		// back to the publish screen.
		tagEdit.inputGroup.getInputTag().setText("新标签");
		tagEdit.findViewById(R.id.save_button).performClick();
		shadowOf(publish).receiveResult(tagIntent.intent, Activity.RESULT_OK, shadowOf(tagEdit).getResultIntent());

		File picture = dir.newFile("p.png");
		// A blank 40 by 30 RGB image is enough to give the picker and the editor a PNG they can
		// decode.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		publish.findViewById(R.id.publish_topic_image_container).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(publish).getNextStartedActivityForResult();
		// The gallery's result carries the chosen paths as a String array under selectPic.
		shadowOf(publish).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("selectPic", new String[] {picture.getPath()}));
		// tapping the added picture opens the editor, whose saved picture takes its place
		((GridView) publish.findViewById(R.id.gv_photos)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult edit = shadowOf(publish).getNextStartedActivityForResult();
		PhotoProcessActivity editor = Robolectric.buildActivity(PhotoProcessActivity.class, edit.intent).setup().get();
		// ready and listView are private fields of the editor, read by reflection; item 1 of the
		// list is clicked only once ready is true, and the header's right text then saves and
		// finishes the editor.
		AccountSteps.await(() -> ReflectionHelpers.getField(editor, "ready"));
		((HListView) ReflectionHelpers.getField(editor, "listView")).performItemClick(null, 1, 1);
		editor.getHeader().getmRightTextView().performClick();
		AccountSteps.await(editor::isFinishing);
		shadowOf(publish).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		// The editor returns the path of a new file, which must differ from the source and replace
		// item 0 of the picture adapter.
		String edited = shadowOf(editor).getResultIntent().getStringExtra("path");
		assertNotEquals(picture.getPath(), edited);
		assertEquals(edited, publish.pictureAdapter.getItem(0));
		// The nanoTime suffix makes the text unique, so it later finds this exact topic in the
		// channel's list.
		String text = "发一条" + System.nanoTime();
		((EditText) publish.findViewById(R.id.publish_topic_content)).setText(text);
		// Clicking publish_topic_camera sends the topic; success finishes the screen and shows the
		// publish_success toast.
		publish.findViewById(R.id.publish_topic_camera).performClick();
		AccountSteps.await(publish::isFinishing);
		assertEquals(publish.getString(R.string.publish_success), AccountSteps.toast());

		shadowOf(channel).receiveResult(publishIntent.intent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
		Topic shown = channel.topics.stream().filter(t -> text.equals(t.getContent())).findFirst().get();
		// Reading the topic back from the server as user 10001 shows the stored tag and the stored
		// picture path.
		Topic stored = ApiResponseParser.parseTopic(TopicApi.getTopicContent("10001", shown.getId()));
		assertEquals("新标签", stored.getTags().get(0).getName());
		// The stored picture path is appended to the application's token and fetched over HTTP;
		// any non-null body passes.
		assertTrue(HttpUtil.httpGet(HiApplcation.getInstance().getToken() + stored.getPictures().get(0)) != null);
	}

	@Test
	public void publishesAVoiceRecording() throws Exception {
		TopicTestUser.login("13800000002");
		File voice = dir.newFile("v.amr");
		// The file starts with the AMR header line, and the server must serve back the same text.
		Files.write(voice.toPath(), "#!AMR\n voice".getBytes("UTF-8"));
		// Type 1 with voicePath and recordTime builds the screen directly from an intent, without
		// recording anything.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class).putExtra("type", 1)
				.putExtra("channelId", "5").putExtra("channelType", 3).putExtra("voicePath", voice.getPath())
				.putExtra("recordTime", 4).putExtra("channelName", "跑步");
		PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
		publish.findViewById(R.id.publish_topic_camera).performClick();
		AccountSteps.await(publish::isFinishing);
		// The result carries the created topic under content, and its id reads the stored copy
		// back as user 10002.
		Topic topic = (Topic) shadowOf(publish).getResultIntent().getSerializableExtra("content");
		Topic stored = ApiResponseParser.parseTopic(TopicApi.getTopicContent("10002", topic.getId()));
		// The stored media length must equal the recordTime of 4 that was passed in.
		assertEquals(4, stored.getMediaLength().intValue());
		assertEquals("#!AMR\n voice", HttpUtil.httpGet(HiApplcation.getInstance().getToken() + stored.getMediaUrl()).trim());
	}

	@Test
	public void refusesAnEmptyTextTopic() throws Exception {
		TopicTestUser.login("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class).putExtra("type", 1)
				.putExtra("channelId", "1").putExtra("channelType", 1);
		PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
		((EditText) publish.findViewById(R.id.publish_topic_content)).setText("  ");
		// With only spaces as content, sending must show a dialog and keep the screen open.
		publish.findViewById(R.id.publish_topic_camera).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(publish.isFinishing());
	}
}
