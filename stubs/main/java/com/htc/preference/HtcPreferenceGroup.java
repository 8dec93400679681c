// Stand-in for the vendor's preference framework (com.htc.preference, no registry serves it).
package com.htc.preference;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A preference that holds others, kept sorted by compareTo. While ordering as added (the default),
 * a child with no order of its own gets the next order in line.
 */
public abstract class HtcPreferenceGroup extends HtcPreference {
    final List<HtcPreference> mPreferences = new ArrayList<HtcPreference>();
    private boolean mOrderingAsAdded = true;
    private int mNextOrder = 0;

    public HtcPreferenceGroup(Context context) {
        super(context);
    }

    public void setOrderingAsAdded(boolean orderingAsAdded) {
        mOrderingAsAdded = orderingAsAdded;
    }

    public boolean addPreference(HtcPreference preference) {
        if (mOrderingAsAdded && preference.getOrder() == DEFAULT_ORDER) {
            preference.setOrder(mNextOrder++);
        }
        int index = 0;
        while (index < mPreferences.size() && mPreferences.get(index).compareTo(preference) <= 0) {
            index++;
        }
        mPreferences.add(index, preference);
        return true;
    }

    public boolean removePreference(HtcPreference preference) {
        return mPreferences.remove(preference);
    }

    public void removeAll() {
        mPreferences.clear();
    }

    /**
     * The preference with this key, here or in a nested group; null when there is none.
     */
    public HtcPreference findPreference(CharSequence key) {
        for (HtcPreference preference : mPreferences) {
            if (key.equals(preference.getKey())) {
                return preference;
            }
            if (preference instanceof HtcPreferenceGroup) {
                HtcPreference found = ((HtcPreferenceGroup) preference).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
