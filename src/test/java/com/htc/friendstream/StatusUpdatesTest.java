/*
 * Runs the stream screen with one signed-in stream plugin and checks what each plugin was given
 * and what the list shows. Adapters load on background threads and are published through the main
 * looper, so startStream polls until rows appear. TestStreamPlugin.LOADED records the data bundle
 * of each plugin that loaded.
 */
package com.htc.friendstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusUpdatesTest {
    @Before
    public void installPlugins() {
        // LOADED is static and outlives each test, so it is cleared to keep entries from an
        // earlier test from passing the asserts.
        TestStreamPlugin.LOADED.clear();
        Plugins.addStreamPlugin("com.example.stream", TestStreamPlugin.class);
        Plugins.signIn("alice", "com.example.stream");
    }

    /** Starts the stream and waits until the plugin's rows are published. */
    private static ListView startStream(Intent intent) throws InterruptedException {
        StatusUpdates activity = Robolectric.buildActivity(StatusUpdates.class, intent).setup().get();
        ListView list = activity.getListView();
        // Up to 250 rounds of 20 ms, about five seconds; each idle runs the publish task posted to
        // the main thread. On timeout the empty list is returned, and the asserts that follow
        // fail.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void streamShowsEachDisplayableAccountsPluginRowsInGroups() throws Exception {
        Plugins.addStreamPlugin("com.example.hidden", TestStreamPlugin.class);
        Plugins.signIn("bob", "com.example.hidden");
        // This account is signed in but marked not displayable, so it must never load; the last
        // assert checks that.
        new FriendStreamPreferenceManager(Plugins.context()).setPluginDisplayable("com.example.hidden", false);

        ListView list = startStream(new Intent(Intent.ACTION_MAIN));

        Bundle bundle = TestStreamPlugin.LOADED.get("com.example.stream");
        assertEquals("statuses", bundle.getString("datatype"));
        assertEquals(0, bundle.getInt("groupby"));
        assertEquals(0xff1565c0, bundle.getInt("userlink_color"));
        // The launch intent is not a search, so no query is passed.
        assertFalse(bundle.containsKey("search_query"));
        ListAdapter adapter = list.getAdapter();
        // The three rows A1, A2 and B1 come from TestStreamPlugin.loadData.
        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("Group A", ((TextView) first.findViewById(R.id.group_separator)).getText().toString());
        // Row 1 (A2) is followed by B1, whose key differs, so its bottom separator shows.
        assertEquals(View.VISIBLE, adapter.getView(1, null, list).findViewById(R.id.separator_bottom).getVisibility());
        assertNull(TestStreamPlugin.LOADED.get("com.example.hidden"));
    }

    @Test
    public void searchQueryReachesThePlugins() throws Exception {
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "party");
        startStream(search);
        // The query from a search intent reaches the plugin's bundle.
        assertEquals("party", TestStreamPlugin.LOADED.get("com.example.stream").getString("search_query"));
    }
}
