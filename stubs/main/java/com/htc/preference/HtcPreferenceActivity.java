// Stand-in for the vendor's preference framework (com.htc.preference, no registry serves it).
package com.htc.preference;

import android.app.ListActivity;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;

/**
 * An activity that lists the rows of its root preference screen; a click on a row reaches the
 * screen, and every click of a preference reaches onPreferenceTreeClick.
 */
public class HtcPreferenceActivity extends ListActivity {
    private final HtcPreferenceManager mPreferenceManager = new HtcPreferenceManager();
    private HtcPreferenceScreen mPreferenceScreen;

    /**
     * Makes the root screen from the XML resource, whose root element is the screen.
     */
    public void addPreferencesFromResource(int preferencesResId) {
        XmlResourceParser parser = getResources().getXml(preferencesResId);
        try {
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            mPreferenceScreen = mPreferenceManager.createPreferenceScreen(this);
            mPreferenceScreen.setKey(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "key"));
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read preferences " + preferencesResId, e);
        } finally {
            parser.close();
        }
        setListAdapter(mPreferenceScreen.getRootAdapter());
    }

    public HtcPreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    public HtcPreferenceScreen getPreferenceScreen() {
        return mPreferenceScreen;
    }

    public HtcPreference findPreference(CharSequence key) {
        return mPreferenceScreen == null ? null : mPreferenceScreen.findPreference(key);
    }

    /**
     * Shows the root screen's current rows.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (mPreferenceScreen != null) {
            setListAdapter(mPreferenceScreen.getRootAdapter());
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        mPreferenceScreen.onItemClick(l, v, position, id);
    }

    /**
     * Hears every click of a preference; true when it was handled.
     */
    public boolean onPreferenceTreeClick(HtcPreferenceScreen preferenceScreen, HtcPreference preference) {
        return false;
    }
}
