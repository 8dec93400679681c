/*
 * Works the preferences content provider through a ContentResolver. CONTENT_URI lists every stored
 * key, and CONTENT_URI/key/<name> addresses one. Each row gives the key in column 0 and the value
 * as text in column 1. Values written through the provider and through
 * FriendStreamPreferenceManager are seen by the other, so both use the same store. Unmatched URIs,
 * whole-collection deletes and bad values throw IllegalArgumentException with an "Unknown URL"
 * message.
 */
package com.htc.friendstream.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.htc.friendstream.FriendStreamPreferenceManager;
import com.htc.friendstream.provider.FriendStreamProviderUtils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FriendStreamProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static Uri key(String key) {
        // For example key("k1") gives CONTENT_URI followed by "/key/k1".
        return Uri.withAppendedPath(Preferences.CONTENT_URI, "key/" + key);
    }

    private static ContentValues value(Object value) {
        ContentValues values = new ContentValues();
        // The value goes under "value" with its Java type; anything not listed here is cast to
        // String and would throw ClassCastException.
        if (value instanceof Boolean) values.put("value", (Boolean) value);
        else if (value instanceof Integer) values.put("value", (Integer) value);
        else if (value instanceof Long) values.put("value", (Long) value);
        else if (value instanceof Float) values.put("value", (Float) value);
        else if (value instanceof Double) values.put("value", (Double) value);
        else values.put("value", (String) value);
        return values;
    }

    /** The value of the one row at uri, or null when the key is not stored. */
    private Object queryOne(Uri uri) {
        // A null cursor stands for a missing key; otherwise exactly one row is expected, and its
        // value column is read as a string.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor == null) return null;
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            return cursor.getString(1);
        }
    }

    @Test
    public void preferencesThroughAContentResolver() {
        Object[] values = { true, 7, 8L, 1.5f, "hello" };
        for (int i = 0; i < values.length; i++) {
            // Insert returns the same single-key URI it was given.
            assertEquals(key("k" + i), resolver.insert(key("k" + i), value(values[i])));
        }

        Map<String, String> all = new HashMap<String, String>();
        try (Cursor cursor = resolver.query(Preferences.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                all.put(cursor.getString(0), cursor.getString(1));
            }
        }
        // Every value reads back as text: true as "true", 1.5f as "1.5".
        assertEquals(Map.of("k0", "true", "k1", "7", "k2", "8", "k3", "1.5", "k4", "hello"), all);
        assertEquals("7", queryOne(key("k1")));
        assertNull(queryOne(key("missing")));

        // Update changes only an existing key: 1 row for k4, 0 for a missing key, which it does
        // not create.
        assertEquals(1, resolver.update(key("k4"), value("bye"), null, null));
        assertEquals("bye", queryOne(key("k4")));
        assertEquals(0, resolver.update(key("missing"), value("bye"), null, null));

        assertEquals(1, resolver.delete(key("k4"), null, null));
        // A second delete of the same key finds nothing and returns 0.
        assertEquals(0, resolver.delete(key("k4"), null, null));
        assertNull(queryOne(key("k4")));

        // The whole collection and a single key report different MIME types.
        assertEquals(Preferences.MIMETYPE_DIR, resolver.getType(Preferences.CONTENT_URI));
        assertEquals(Preferences.MIMETYPE_ITEM, resolver.getType(key("k1")));
    }

    @Test
    public void perAccountKeysAndErrorPaths() {
        FriendStreamPreferenceManager prefs = new FriendStreamPreferenceManager(RuntimeEnvironment.getApplication());
        prefs.setPluginDisplayable("com.example.stream", false);
        prefs.setPluginComposable("com.example.stream", true);
        // Per-account flags read back as "0" or "1", while the plain boolean k0 read back as
        // "true".
        assertEquals("0", queryOne(key("pk_displayable_com.example.stream")));
        assertEquals("1", queryOne(key("pk_composable_com.example.stream")));

        assertEquals(1, resolver.update(key("pk_displayable_com.example.stream"), value(true), null, null));
        // A Boolean written through the provider is read by the manager as that flag.
        assertTrue(prefs.getPluginDisplayable("com.example.stream", false));
        resolver.insert(key("pk_composable_com.example.mail"), value(false));
        assertFalse(prefs.getPluginComposable("com.example.mail", true));
        // The same flag, inserted as false, reads back as "0".
        assertEquals("0", queryOne(key("pk_composable_com.example.mail")));

        Uri unmatched = Uri.withAppendedPath(FriendStreamProviderUtils.AUTHORITY_URI, "other");
        assertUnknown(() -> resolver.query(unmatched, null, null, null, null));
        assertUnknown(() -> resolver.insert(unmatched, value("x")));
        assertUnknown(() -> resolver.update(unmatched, value("x"), null, null));
        // Deleting the whole collection is refused with the same error as an unmatched URI.
        assertUnknown(() -> resolver.delete(Preferences.CONTENT_URI, null, null));
        assertUnknown(() -> resolver.getType(unmatched));
        // A Double value is refused even on a valid key URI.
        assertUnknown(() -> resolver.insert(key("k"), value(2.5d)));
        resolver.insert(key("k"), value("x"));
        // Update with no "value" entry is refused even though the key now exists.
        assertUnknown(() -> resolver.update(key("k"), new ContentValues(), null, null));
    }

    private static void assertUnknown(org.junit.function.ThrowingRunnable call) {
        // Each error path must throw IllegalArgumentException whose message starts with "Unknown
        // URL".
        assertTrue(assertThrows(IllegalArgumentException.class, call).getMessage().startsWith("Unknown URL"));
    }
}
