// Stand-in for the vendor's preference framework (com.htc.preference, no registry serves it).
package com.htc.preference;

import android.content.Context;

/**
 * A titled group: a header row with its preferences listed below it.
 */
public class HtcPreferenceCategory extends HtcPreferenceGroup {
    public HtcPreferenceCategory(Context context) {
        super(context);
    }
}
