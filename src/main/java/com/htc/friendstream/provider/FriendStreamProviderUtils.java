/*
 * Constants shared by the provider and its clients: the authority and its base URI, the
 * preferences path with its directory and item MIME types, and the key/value column names of
 * returned cursors.
 */
package com.htc.friendstream.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class FriendStreamProviderUtils {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = FriendStreamProviderUtils.class.getSimpleName();

    public static final String AUTHORITY = "com.htc.friendstream.provider.FriendStreamProvider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * CONTENT_URI is the authority URI plus "/preferences"; appending "/key/<name>" gives the
     * per-key URI that the provider matches as PREFERENCE_KEY.
     */
    public static final class Preferences implements BaseColumns {

        public static final String MAIN_PATH_NAME = "preferences";
        public static final String MIMETYPE_DIR = "vnd.android.cursor.dir/vnd.htc.friendstream.preference";
        public static final String MIMETYPE_ITEM = "vnd.android.cursor.item/vnd.htc.friendstream.preference";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, MAIN_PATH_NAME);

        public static final String COL_KEY = "key";
        public static final String COL_VALUE = "value";

        /**
         * The private constructor blocks instantiation of this constants-only holder.
         */
        private Preferences() {
        }
    }
}
