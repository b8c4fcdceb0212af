/*
 * Checks the channel and tag caches of the ChatDatabase singleton, whose rows stay across tests in
 * one run, so each test builds its ids from System.nanoTime. Channels are saved and found per
 * owner, and a second save with the same id changes the stored fields. Tags are saved as lists and
 * listed per user, newest first and capped at ten.
 */
package cn.lansatia.hichat.common.chat;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Channel;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.User;

/** The app's local cache on the db stand-in (com.c.a.a_2): rows found by owner, updated in place, trimmed. */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {

	@Test
	public void savedChannelIsFoundForItsOwnerAndUpdatedInPlace() {
		long id = System.nanoTime();
		// as the channel Api's answer gives it
		Channel channel = new Gson().fromJson("{id:" + id + ", name:'跑步'}", Channel.class);
		ChatDatabase.INSTANCE.saveChannel(channel, "u1");
		assertEquals("跑步", ChatDatabase.INSTANCE.findChannel("" + id, "u1").getName());
		// The same channel id under another owner finds nothing.
		assertNull(ChatDatabase.INSTANCE.findChannel("" + id, "u2"));

		Channel again = new Gson().fromJson("{id:" + id + ", name:'晨跑', isCollect:true}", Channel.class);
		ChatDatabase.INSTANCE.saveChannel(again, "u1");
		Channel found = ChatDatabase.INSTANCE.findChannel("" + id, "u1");
		assertEquals("晨跑", found.getName());
		assertTrue(found.isCollect());
		// The second save must keep the channel id that the first one stored.
		assertEquals(channel.getChannelId(), found.getChannelId());
	}

	@Test
	public void tagsKeepOneRowPerNameAndTheTenNewest() {
		// another user's tag, saved earlier and so with a lower row id
		String other = "o" + System.nanoTime();
		// Saved before the user's tags, so it has the lowest row id of all the rows written here.
		ChatDatabase.INSTANCE.saveTags(List.of(new Tag("旅行", other)));
		User user = new User();
		user.setId("t" + System.nanoTime());
		HiApplcation.getInstance().setUser(user);
		List<Tag> tags = new ArrayList<Tag>();
		for (int i = 0; i < 12; i++) {
			tags.add(new Tag("tag" + i, user.getId()));
		}
		ChatDatabase.INSTANCE.saveTags(tags);
		List<Tag> reused = new ArrayList<Tag>();
		reused.add(new Tag("tag0", user.getId()));
		ChatDatabase.INSTANCE.saveTags(reused);

		List<Tag> listed = ChatDatabase.INSTANCE.listTags(user.getId());
		// Twelve tags tag0 to tag11 are saved, then tag0 once more. The list is tag0, tag11, tag10
		// … tag3: tag0 is newest with a single row, and tag1 and tag2 fall past the ten.
		assertEquals(10, listed.size());
		assertEquals("tag0", listed.get(0).getName());
		assertEquals("tag3", listed.get(9).getName());
		// The other user's older tag is still listed, so the ten-row cap applies per user.
		assertEquals("旅行", ChatDatabase.INSTANCE.listTags(other).get(0).getName());
	}
}
