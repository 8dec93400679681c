/*
 * Exposes the app's preferences through a content provider. One directory URI lists every key and
 * value, and one URI per key reads, writes or deletes a single entry. Each call builds a new
 * FriendStreamPreferenceManager on the provider context, and any unmatched URI throws
 * IllegalArgumentException. Keys prefixed pk_composable or pk_displayable go through the
 * per-account plugin getters and setters, using the account type decoded from the key. Other keys
 * are stored by the runtime type of the "value" entry. Successful writes and deletes notify
 * observers of the exact URI.
 */
package com.htc.friendstream.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.htc.friendstream.Constants;
import com.htc.friendstream.FriendStreamPreferenceManager;

import java.util.Map;

public class FriendStreamProvider extends ContentProvider implements Constants {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = FriendStreamProvider.class.getSimpleName();

    /**
     * ".../preferences" maps to PREFERENCES; ".../preferences/key/<name>" maps to PREFERENCE_KEY,
     * where * matches a single path segment.
     */
    private static final UriMatcher sUriMatcher;
    private static final int PREFERENCES = 1;
    private static final int PREFERENCE_KEY = 2;
    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(FriendStreamProviderUtils.AUTHORITY, FriendStreamProviderUtils.Preferences.MAIN_PATH_NAME, PREFERENCES);
        sUriMatcher.addURI(FriendStreamProviderUtils.AUTHORITY, FriendStreamProviderUtils.Preferences.MAIN_PATH_NAME + "/key/*", PREFERENCE_KEY);
    }

    @Override
    public String getType(Uri uri) {
        String type;

        switch (sUriMatcher.match(uri)) {
        case PREFERENCES:
            type = FriendStreamProviderUtils.Preferences.MIMETYPE_DIR;
            break;

        case PREFERENCE_KEY:
            type = FriendStreamProviderUtils.Preferences.MIMETYPE_ITEM;
            break;

        default:
            throw new IllegalArgumentException("Unknown URL " + uri);
        }

        return type;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        switch (sUriMatcher.match(uri)) {
        case PREFERENCE_KEY:
            {
                FriendStreamPreferenceManager mgr = new FriendStreamPreferenceManager(getContext());
                // The path segments are preferences, key and the name, so index 2 is the key;
                // ".../preferences/key/pk_groupby" gives pk_groupby.
                String key = uri.getPathSegments().get(2);
                // Returns 1 and notifies only when the key existed; a missing key returns 0 with
                // no notification.
                if (mgr.contains(key)) {
                    mgr.remove(key);
                    getContext().getContentResolver().notifyChange(uri, null, false);
                    return 1;
                } else {
                    return 0;
                }
            }

        default:
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Null values are rejected before the URI is even matched.
        if (values == null) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }

        switch (sUriMatcher.match(uri)) {
        case PREFERENCE_KEY:
            {
                // Unlike update, insert does not check contains, so it either creates or
                // overwrites the entry.
                String key = uri.getPathSegments().get(2);
                FriendStreamPreferenceManager mgr = new FriendStreamPreferenceManager(getContext());

                // Prefixed keys take "value" as a Boolean and store it through the plugin setter
                // instead of under the raw key.
                if (key.startsWith("pk_composable")) {
                    String account_type = FriendStreamPreferenceManager.decodeAccountTypeFromKey(key);
                    boolean composable = values.getAsBoolean("value");
                    mgr.setPluginComposable(account_type, composable);
                } else if (key.startsWith("pk_displayable")) {
                    String account_type = FriendStreamPreferenceManager.decodeAccountTypeFromKey(key);
                    boolean displayable = values.getAsBoolean("value");
                    mgr.setPluginDisplayable(account_type, displayable);
                } else {
                    // The value's runtime type picks the setter; any other type, such as Double or
                    // Short, throws.
                    Object value = values.get("value");

                    if (value instanceof Boolean) {
                        mgr.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Float) {
                        mgr.putFloat(key, (Float) value);
                    } else if (value instanceof Integer) {
                        mgr.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        mgr.putLong(key, (Long) value);
                    } else if (value instanceof String) {
                        mgr.putString(key, (String) value);
                    } else {
                        throw new IllegalArgumentException("Unknown URL " + uri);
                    }
                }

                getContext().getContentResolver().notifyChange(uri, null, false);
                // The request URI itself is returned as the item's URI.
                return uri;
            }

        default:
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String where, String[] whereArgs, String sortOrder) {
        MatrixCursor cursor;

        switch (sUriMatcher.match(uri)) {
        case PREFERENCES:
            {
                // One row per stored entry, each value keeping the type it was stored with.
                cursor = new MatrixCursor(new String[] {
                    FriendStreamProviderUtils.Preferences.COL_KEY,
                    FriendStreamProviderUtils.Preferences.COL_VALUE
                });
                FriendStreamPreferenceManager mgr = new FriendStreamPreferenceManager(getContext());

                Map<String, ?> prefs = mgr.getAll();
                for (Map.Entry<String, ?> pref : prefs.entrySet()) {
                    cursor.addRow(new Object[] {
                            pref.getKey(), pref.getValue()
                    });
                }
                break;
            }

        case PREFERENCE_KEY:
            {
                String key = uri.getPathSegments().get(2);
                FriendStreamPreferenceManager mgr = new FriendStreamPreferenceManager(getContext());
                // A missing key yields a null cursor, not an empty one; prefixed keys must also
                // exist under their raw name to pass this check.
                if (!mgr.contains(key)) {
                    cursor = null;
                    break;
                }
                cursor = new MatrixCursor(new String[] {
                    FriendStreamProviderUtils.Preferences.COL_KEY,
                    FriendStreamProviderUtils.Preferences.COL_VALUE
                });

                // The plugin getter defaults to true, and the boolean is returned as the integer 1
                // or 0.
                if (key.startsWith("pk_composable")) {
                    String account_type = FriendStreamPreferenceManager.decodeAccountTypeFromKey(key);
                    cursor.addRow(new Object[] {
                            key,
                            mgr.getPluginComposable(account_type, true) ? new Integer(1) : new Integer(0)
                    });
                } else if (key.startsWith("pk_displayable")) {
                    String account_type = FriendStreamPreferenceManager.decodeAccountTypeFromKey(key);
                    cursor.addRow(new Object[] {
                            key,
                            mgr.getPluginDisplayable(account_type, true) ? new Integer(1) : new Integer(0)
                    });
                } else {
                    // Scans all entries for an exact key match, adding at most one row.
                    Map<String, ?> prefs = mgr.getAll();
                    for (Map.Entry<String, ?> pref : prefs.entrySet()) {
                        if (key.equals(pref.getKey())) {
                            cursor.addRow(new Object[] {
                                    pref.getKey(), pref.getValue()
                            });
                            break;
                        }
                    }
                }
                break;
            }

        default:
            throw new IllegalArgumentException("Unknown URL " + uri);
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        if (values == null) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }

        switch (sUriMatcher.match(uri)) {
        case PREFERENCE_KEY:
            {
                String key = uri.getPathSegments().get(2);
                FriendStreamPreferenceManager mgr = new FriendStreamPreferenceManager(getContext());
                if (!mgr.contains(key)) {
                    return 0;
                }

                if (key.startsWith("pk_composable")) {
                    String account_type = FriendStreamPreferenceManager.decodeAccountTypeFromKey(key);
                    boolean composable = values.getAsBoolean("value");
                    mgr.setPluginComposable(account_type, composable);
                } else if (key.startsWith("pk_displayable")) {
                    String account_type = FriendStreamPreferenceManager.decodeAccountTypeFromKey(key);
                    boolean displayable = values.getAsBoolean("value");
                    mgr.setPluginDisplayable(account_type, displayable);
                } else {
                    Object value = values.get("value");

                    if (value instanceof Boolean) {
                        mgr.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Float) {
                        mgr.putFloat(key, (Float) value);
                    } else if (value instanceof Integer) {
                        mgr.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        mgr.putLong(key, (Long) value);
                    } else if (value instanceof String) {
                        mgr.putString(key, (String) value);
                    } else {
                        throw new IllegalArgumentException("Unknown URL " + uri);
                    }
                }

                getContext().getContentResolver().notifyChange(uri, null, false);
                return 1;
            }

        default:
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }
}
