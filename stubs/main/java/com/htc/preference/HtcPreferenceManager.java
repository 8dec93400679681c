// Stand-in for the vendor's preference framework (com.htc.preference, no registry serves it).
package com.htc.preference;

import android.content.Context;

/**
 * Makes preference screens for an activity.
 */
public class HtcPreferenceManager {
    public HtcPreferenceScreen createPreferenceScreen(Context context) {
        return new HtcPreferenceScreen(context);
    }
}
