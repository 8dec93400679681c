/*
 * Checkbox preference for the per-account show-updates toggles; its compareTo orders siblings
 * alphabetically by title, which the settings category uses once insertion ordering is turned off.
 */
package com.htc.friendstream;

import android.content.Context;

import com.htc.preference.HtcCheckBoxPreference;
import com.htc.preference.HtcPreference;

public class ServicePreference extends HtcCheckBoxPreference {
    public ServicePreference(Context context) {
        super(context);
    }

    @Override
    public int compareTo(HtcPreference another) {
        String my_title = (String) this.getTitle();
        String their_title = (String) another.getTitle();
        return my_title.compareTo(their_title);
    }
}
