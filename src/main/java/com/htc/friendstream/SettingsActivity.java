/*
 * Builds the settings screen from the preferences XML plus screens generated from the discovered
 * plugin accounts. onCreate adds an accounts-and-sync screen with one AccountPreference per
 * account and, when a boolean preference is set, a group-by list; onResume refreshes signed-in
 * names, rebuilds the show-updates screen, then may open a sub-screen named by an intent extra.
 * Changes are written to FriendStreamPreferenceManager through onPreferenceChange, and account
 * clicks lead to system sync settings or account creation. mAccounts is filled in onCreate and
 * read by onResume, so onCreate must run first.
 */
package com.htc.friendstream;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.htc.preference.HtcListPreference;
import com.htc.preference.HtcPreference;
import com.htc.preference.HtcPreferenceActivity;
import com.htc.preference.HtcPreferenceCategory;
import com.htc.preference.HtcPreferenceScreen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All the preference screens for showing setting popup.
 */
public class SettingsActivity extends HtcPreferenceActivity implements HtcPreference.OnPreferenceChangeListener, Constants {
    private static final String	LOG_TAG = "SettingsActivity";
    /**
     * Holds the plugin display flags and the group-by int that this screen reads and writes.
     */
    private FriendStreamPreferenceManager mPrefMgr;
    /**
     * Keyed by account type; onResume's login-state refresh changes the entries in place rather
     * than rebuilding the map.
     */
    private Map<String, Utils.AccountInfo> mAccounts;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the following onResume read the EXTRA_SETTINGS_PAGE of
        // the new launch instead of the first one.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref);
        setTitle(R.string.settings);
        
        mPrefMgr = new FriendStreamPreferenceManager(this);
        mAccounts = new HashMap<String, Utils.AccountInfo>();

        HtcPreferenceScreen root = getPreferenceScreen();

        // add accounts
        mAccounts = Utils.getPluginAccounts(this);
        Utils.updateLoginStates(this, mAccounts);

        // Order 0 puts this screen first, and onResume clicks list position 0 when asked to open
        // it from the intent extra.
        HtcPreferenceScreen screenAccounts = getPreferenceManager().createPreferenceScreen(this);
        screenAccounts.setKey("prefscreen_accounts");
        screenAccounts.setOrder(0);
        screenAccounts.setTitle(R.string.pref_accounts_and_sync);
        HtcPreferenceCategory catAccounts = new HtcPreferenceCategory(this);
        catAccounts.setTitle(R.string.pref_accounts_and_sync);
        screenAccounts.addPreference(catAccounts);

        for (Utils.AccountInfo ai : mAccounts.values()) {
            AccountPreference pref = new AccountPreference(this, ai.label, ai.type, ai.name);
            // The "as_" prefix plus the account type lets onResume find this preference again with
            // findPreference.
            pref.setKey("as_" + ai.type);
            catAccounts.addPreference(pref);
        }
        // The screen is attached only when at least one plugin account was discovered.
        if (mAccounts.size() > 0) {
            root.addPreference(screenAccounts);
        }

        // add grouping options
        if (mPrefMgr.getBoolean("pk_davidspecial", false)) {
            // Shown only while the gating boolean preference is set; onPreferenceChange checks the
            // same flag again before storing a choice.
            HtcListPreference prefGroupBy = new HtcListPreference(this);
            prefGroupBy.setOrder(2);
            // The key differs from pk_groupby: the change handler strips the fake_ prefix and
            // stores the chosen value as an int under pk_groupby.
            prefGroupBy.setKey("fake_pk_groupby");
            prefGroupBy.setTitle(R.string.pref_groupby);
            prefGroupBy.setDialogTitle(R.string.pref_groupby);
            prefGroupBy.setEntries(new CharSequence[] {
                    this.getString(R.string.pref_groupby_date),
                    this.getString(R.string.pref_groupby_username) });
            prefGroupBy.setEntryValues(new CharSequence[] {
                    String.valueOf(0),
                    String.valueOf(1) });
            // Entry values are "0" for date and "1" for username, so a stored int of 1 becomes
            // "1", selects the username entry, and its label becomes the summary.
            prefGroupBy.setValue(String.valueOf(mPrefMgr.getInt("pk_groupby", 0)));
            prefGroupBy.setSummary(prefGroupBy.getEntry());
            prefGroupBy.setOnPreferenceChangeListener(this);
            root.addPreference(prefGroupBy);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        HtcPreferenceScreen root = getPreferenceScreen();

        // Signed-in names can change while the user is away, for example after adding an account
        // from this screen, so each resume copies the refreshed name into the matching
        // AccountPreference.
        Utils.updateLoginStates(this, mAccounts);
        Iterator<Utils.AccountInfo> accountIterator = mAccounts.values().iterator();
        while (accountIterator.hasNext()) {
            Utils.AccountInfo account = accountIterator.next();
            AccountPreference pref = (AccountPreference) findPreference("as_" + account.type);
            if (pref != null) {
                pref.name = account.name;
                pref.updateAttributes();
            }
        }

        // add show updates options
        HtcPreferenceScreen screenShowUpdates = (HtcPreferenceScreen) root.findPreference("prefscreen_showupdates");
        if (screenShowUpdates == null) {
            screenShowUpdates = getPreferenceManager().createPreferenceScreen(this);
            screenShowUpdates.setKey("prefscreen_showupdates");
        }

        // An existing screen is reused but emptied and detached, so each resume rebuilds its
        // checkboxes from current login states and re-adds the screen only when needed.
        screenShowUpdates.setOrder(1);
        screenShowUpdates.setTitle(R.string.pref_show_updates);
        screenShowUpdates.removeAll();
        root.removePreference(screenShowUpdates);

        HtcPreferenceCategory catShowUpdates = new HtcPreferenceCategory(this);
        // Sorting instead of insertion order makes the checkboxes appear alphabetically by title
        // through ServicePreference.compareTo.
        catShowUpdates.setOrderingAsAdded(false);
        catShowUpdates.setTitle(R.string.pref_show_updates);
        screenShowUpdates.addPreference(catShowUpdates);

        boolean displayShowUpdates = false;
        accountIterator = mAccounts.values().iterator();
        while (accountIterator.hasNext()) {
            Utils.AccountInfo account = accountIterator.next();
            // An account gets a checkbox only if a stream plugin backs it and it has a signed-in
            // name; the checked state defaults to true when nothing was stored.
            if (account.supportsStream && !TextUtils.isEmpty(account.name)) {
                displayShowUpdates = true;
                ServicePreference pref = new ServicePreference(this);
                pref.setKey("ss_" + account.type);
                pref.setTitle(account.label);
                pref.setChecked(mPrefMgr.getPluginDisplayable(account.type, true));
                pref.setOnPreferenceChangeListener(this);
                catShowUpdates.addPreference(pref);
            }
        }

        if (displayShowUpdates) {
            root.addPreference(screenShowUpdates);
        }

        // refresh the list with the updated preferences
        onContentChanged();
        
        // try to process those EXTRAs
           Intent intent = this.getIntent();
           // Opens the requested sub-screen by simulating a click on the list row at its order;
           // the show-updates page is opened only when it was actually added.
           if (displayShowUpdates && "prefscreen_showupdates".equals(intent.getStringExtra("com.htc.friendstream.intent.EXTRA_SETTINGS_PAGE"))) {
                root.onItemClick(this.getListView(), null, screenShowUpdates.getOrder(), this.getListView().getItemIdAtPosition(screenShowUpdates.getOrder()));
        } else if ("prefscreen_accounts".equals(intent.getStringExtra("com.htc.friendstream.intent.EXTRA_SETTINGS_PAGE"))) {
            root.onItemClick(this.getListView(), null, 0, this.getListView().getItemIdAtPosition(0));
        }
        // The page is opened once per launch, not again on each return to this screen.
        intent.removeExtra("com.htc.friendstream.intent.EXTRA_SETTINGS_PAGE");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.htc.preference.HtcPreference.OnPreferenceChangeListener#
     * onPreferenceChange(com.htc.preference.HtcPreference, java.lang.Object)
     */
    public boolean onPreferenceChange(HtcPreference preference, Object newValue) {
        // Toggle keys are "ss_" plus the account type, so for key "ss_x" the plugin type x gets
        // the new Boolean as its displayable flag.
        if (preference instanceof ServicePreference) {
            ServicePreference pref = (ServicePreference) preference;
            if (pref.getKey().startsWith("ss_")) {
                String account_type = pref.getKey().substring("ss_".length());
                mPrefMgr.setPluginDisplayable(account_type, (Boolean) newValue);
                return true;
            }
        } else if (preference instanceof HtcListPreference) {
            // Group-by changes are accepted only while the gating flag is set; the selected
            // string, such as "1", is parsed and written as an int to the key left after removing
            // "fake_".
            if (mPrefMgr.getBoolean("pk_davidspecial", false)) {
                HtcListPreference pref = (HtcListPreference) preference;
                String pref_key = pref.getKey();
                if (pref_key.startsWith("fake_")) {
                    pref.setValue(String.valueOf(newValue));
                    mPrefMgr.putInt(pref_key.substring("fake_".length()), Integer.parseInt(pref.getValue()));
                    pref.setSummary(pref.getEntry());
                    return true;
                }
            }
        }
        // Any other preference, or a key without the expected prefix, reports false.
        return false;
    }

    public boolean onPreferenceTreeClick(HtcPreferenceScreen preferenceScreen, HtcPreference preference) {
        // A signed-in account opens the system sync settings for that account; one without a name
        // starts the AccountManager add-account flow for its type, with this activity as the host.
        if (preference instanceof AccountPreference) {
            AccountPreference pref = (AccountPreference) preference;
            if (!TextUtils.isEmpty(pref.name)) {
                Intent intent = new Intent("android.settings.ACCOUNT_SYNC_SETTINGS");
                intent.putExtra("account", new Account(pref.name, pref.type));
                startActivity(intent);
            } else {
                AccountManager am = AccountManager.get(this);
                am.addAccount(pref.type, null, null, null, this, null, null);
            }
        }
        // Returns true for every click, including clicks on preferences that are not accounts.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
