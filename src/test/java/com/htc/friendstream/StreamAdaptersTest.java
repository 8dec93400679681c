/*
 * Tests the two stream adapters directly on TestStreamPlugin instances, with no activity. Each
 * row's first letter is its group key, so the item strings chosen in each test decide where
 * headers and separators should appear.
 */
package com.htc.friendstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.htc.friendstream.adapter.GroupSeparatorAdapter;
import com.htc.friendstream.adapter.SocialStreamAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamAdaptersTest {
    private final Context context = Plugins.context();
    private final FrameLayout parent = new FrameLayout(context);

    private TestStreamPlugin plugin(String... items) {
        // The same context serves as both app and plugin context, and withItems sets the rows
        // without calling loadData.
        return new TestStreamPlugin(context, context).withItems(items);
    }

    @Test
    public void socialStreamListsEachServicesRowsInOrderUntilRemoved() {
        SocialStreamAdapter stream = new SocialStreamAdapter(context);
        TestStreamPlugin first = plugin("A1", "A2");
        // Rows of the services follow in the order they were added: A1, A2, then B1, so position 2
        // is B1.
        stream.addSocialService(first);
        stream.addSocialService(plugin("B1"));
        assertEquals(3, stream.getCount());
        assertEquals("B1", stream.getItem(2));
        assertEquals("A2", ((TextView) stream.getView(1, null, parent)).getText().toString());

        // Removing the first instance drops its two rows, and B1 moves to position 0.
        stream.removeSocialService(first);
        assertEquals(1, stream.getCount());
        assertEquals("B1", stream.getItem(0));
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void groupSeparatorRules() {
        GroupSeparatorAdapter adapter = new GroupSeparatorAdapter(context);
        // "-x" has key '-', which the plugin reports as no key.
        adapter.addExteriorAdapter(plugin("A1", "A2", "B1", "-x"));

        // A header where the key changes, none where it repeats; the first header looks apart.
        View a1 = adapter.getView(0, null, parent);
        View a2 = adapter.getView(1, null, parent);
        View b1 = adapter.getView(2, null, parent);
        assertEquals("Group A", ((TextView) a1.findViewById(R.id.group_separator)).getText().toString());
        assertEquals(View.VISIBLE, visibility(a1, R.id.separator_top));
        assertEquals(View.GONE, visibility(a2, R.id.group_separator));
        assertEquals("Group B", ((TextView) b1.findViewById(R.id.group_separator)).getText().toString());
        // The two group headers must differ in background colour; the test does not check which
        // colours are used.
        assertNotEquals(((ColorDrawable) a1.findViewById(R.id.group_separator).getBackground()).getColor(),
                ((ColorDrawable) b1.findViewById(R.id.group_separator).getBackground()).getColor());
        // A bottom separator only where the next key differs.
        assertEquals(View.GONE, visibility(a1, R.id.separator_bottom));
        // A1 has no bottom separator because A2 shares its key, while A2 has one because B1 does
        // not.
        assertEquals(View.VISIBLE, visibility(a2, R.id.separator_bottom));
        // A row with no key is left without separators.
        View none = adapter.getView(3, null, parent);
        assertEquals(View.GONE, visibility(none, R.id.group_separator));
        assertEquals(View.GONE, visibility(none, R.id.separator_top));

        // Grouped by user name under the special setting: separators but no header text.
        FriendStreamPreferenceManager prefs = new FriendStreamPreferenceManager(context);
        // These values go into the shared default preferences before a new adapter is built, since
        // the first adapter was built without them.
        prefs.putBoolean("pk_davidspecial", true);
        prefs.putInt("pk_groupby", 1);
        GroupSeparatorAdapter userAdapter = new GroupSeparatorAdapter(context);
        userAdapter.addExteriorAdapter(plugin("A1"));
        View byUser = userAdapter.getView(0, null, parent);
        assertEquals(View.GONE, visibility(byUser, R.id.group_separator));
        assertEquals(View.VISIBLE, visibility(byUser, R.id.separator_top));
    }
}
