/*
 * Checks that the nearby-discovery screen lists topics around a simulated GPS fix. It logs in a
 * test user, grants fine location and feeds a fixed position into the shadow location manager, and
 * only then builds the activity. It then waits for the list adapter to fill and collects the topic
 * ids shown.
 */
package cn.lansatia.hichat.ui.discover;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.TopicTestUser;

@RunWith(RobolectricTestRunner.class)
public class DiscoverNearbyActivityTest {

	@Test
	public void listsTheTopicsNearTheDevice() throws Exception {
		TopicTestUser.login("13800000001");
		// The permission and the simulated fix are set up before the activity is built, so the
		// screen created afterwards finds both already in place.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.91);
		here.setLongitude(116.41);
		here.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(here);
		DiscoverNearbyActivity a = Robolectric.buildActivity(DiscoverNearbyActivity.class).setup().get();
		// The list view carries header views, so its adapter is a HeaderViewListAdapter.
		// Unwrapping it gives the topic adapter, whose positions start at the first topic rather
		// than at a header.
		ListAdapter topics = ((HeaderViewListAdapter) a.listView.getAdapter()).getWrappedAdapter();
		// Topics arrive asynchronously, so the test polls until at least one is present.
		AccountSteps.await(() -> topics.getCount() > 0);
		Set<Long> ids = new HashSet<Long>();
		for (int i = 0; i < topics.getCount(); i++) {
			ids.add(((Topic) topics.getItem(i)).getId());
		}
		// containsAll rather than equality: other topics may also be listed, and the test only
		// requires ids 1, 3 and 5 among them.
		assertTrue(ids.containsAll(Arrays.asList(1L, 3L, 5L)));
	}
}
