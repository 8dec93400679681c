/*
 * Drives SettingsActivity through Robolectric, where each settings page opens as a dialog whose
 * content is a ListView of preference rows. The setup gives a Mail compose component with no
 * account, plus two stream plugins that each have a signed-in account, so tests can check both
 * signed-in and logged-out rows. The helpers open a page by clicking a row of the top list and
 * read the latest dialog back, so they must be called right after the click.
 */
package com.htc.friendstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.htc.preference.HtcCheckBoxPreference;
import com.htc.preference.HtcPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Extra naming the page to open at launch; the tests use "prefscreen_showupdates" and
     * "prefscreen_accounts".
     */
    private static final String PAGE = "com.htc.friendstream.intent.EXTRA_SETTINGS_PAGE";

    @Before
    public void installPlugins() {
        Plugins.addComponent(Plugins.COMPOSE, "Mail", "com.example.mail");
        // zeta is installed before alpha, yet the show-updates page is expected to list alpha
        // first, so the order is not the install order.
        Plugins.addStreamPlugin("com.example.zeta", TestStreamPlugin.class);
        Plugins.addStreamPlugin("com.example.alpha", TestStreamPlugin.class);
        Plugins.signIn("zed", "com.example.zeta");
        Plugins.signIn("al", "com.example.alpha");
    }

    /** The rows of the page that was opened last. */
    private static ListView openedPage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The page's ListView is the first child of the dialog's content view.
        return (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ListView openPage(SettingsActivity activity, int position) {
        activity.getListView().performItemClick(null, position, position);
        return openedPage();
    }

    private static List<HtcPreference> rows(ListView list) {
        List<HtcPreference> rows = new ArrayList<HtcPreference>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item is cast to HtcPreference, so any other kind of row would throw
            // ClassCastException.
            rows.add((HtcPreference) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static int position(ListView list, String title) {
        List<HtcPreference> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // String.valueOf turns a null title into "null", so untitled rows never match a real
            // title and do not throw.
            if (title.equals(String.valueOf(rows.get(i).getTitle()))) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void accountsPageListsEachAccountTypeAndOpensItsAccount() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Position 0 of the top list is the accounts page.
        ListView page = openPage(activity, 0);
        assertEquals("Accounts & sync", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // The page is expected to hold four rows.
        assertEquals(4, page.getCount());
        // Mail has no signed-in account, so its summary is the login prompt rather than a name.
        assertEquals("Log in now", rows(page).get(position(page, "Mail")).getSummary());
        assertEquals("zed", rows(page).get(position(page, "com.example.zeta")).getSummary());

        // Clicking a signed-in row starts the system sync settings for that exact account.
        page.performItemClick(null, position(page, "com.example.zeta"), 0);
        Intent sync = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.ACCOUNT_SYNC_SETTINGS", sync.getAction());
        assertEquals(new Account("zed", "com.example.zeta"), sync.getParcelableExtra("account"));

        // Not signed in: adding an account of that type starts.
        page.performItemClick(null, position(page, "Mail"), 0);
        // Robolectric's account manager records each addAccount request in a private list, read
        // here by reflection. One entry and no started activity show that a logged-out row asks
        // the account manager to add an account.
        List<?> added = ReflectionHelpers.getField(shadowOf(AccountManager.get(activity)), "addAccountOptionsList");
        assertEquals(1, added.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showUpdatesPageTogglesEachSignedInStreamAccount() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Position 1 of the top list is the show-updates page.
        ListView page = openPage(activity, 1);
        assertEquals("Show updates", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        List<HtcPreference> rows = rows(page);
        // One leading row, then one checkbox per signed-in stream account; Mail is not a stream
        // plugin and gets none.
        assertEquals(3, rows.size());
        assertEquals("com.example.alpha", rows.get(1).getTitle());
        assertEquals("com.example.zeta", rows.get(2).getTitle());
        // No displayable value is stored yet, so the row shows checked.
        assertTrue(((HtcCheckBoxPreference) rows.get(2)).isChecked());

        page.performItemClick(null, 2, 2);
        assertFalse(((HtcCheckBoxPreference) rows.get(2)).isChecked());
        // A fresh manager reads the unchecked state, so the click wrote straight to the shared
        // preferences.
        assertFalse(new FriendStreamPreferenceManager(activity).getPluginDisplayable("com.example.zeta", true));
    }

    @Test
    public void groupByListShowsOnlyWhileSpecialAndStoresTheChoice() {
        FriendStreamPreferenceManager prefs = new FriendStreamPreferenceManager(Plugins.context());
        // Without pk_davidspecial the group-by row is not on the screen at all.
        assertNull(Robolectric.buildActivity(SettingsActivity.class).setup().get().findPreference("fake_pk_groupby"));

        // The flag is stored before a new activity is built, because the first activity, built
        // without it, had no such row.
        prefs.putBoolean("pk_davidspecial", true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HtcPreference groupBy = activity.findPreference("fake_pk_groupby");
        assertEquals("Date", groupBy.getSummary());
        activity.getListView().performItemClick(null, 2, 2);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Group by", dialog.getTitle());
        // Choosing item 1 stores 1 under pk_groupby, and the row's summary changes from "Date" to
        // "User name".
        dialog.clickOnItem(1);
        assertEquals(1, prefs.getInt("pk_groupby", 0));
        assertEquals("User name", groupBy.getSummary());
    }

    @Test
    public void settingsPageExtraOpensThatPage() {
        Intent showUpdates = new Intent(Plugins.context(), SettingsActivity.class).putExtra(PAGE, "prefscreen_showupdates");
        // Launching with the extra opens that page during setup, with no click.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, showUpdates).setup();
        assertEquals("Show updates", shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        // Coming back from elsewhere opens the page no second time.
        int shown = ShadowDialog.getShownDialogs().size();
        // A pause and resume with the same intent must not open the page a second time, so the
        // count of shown dialogs stays the same.
        controller.pause().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        controller.pause();
        // A new intent naming another page, delivered while paused, opens that page on the next
        // resume.
        controller.newIntent(new Intent(showUpdates).putExtra(PAGE, "prefscreen_accounts"));
        controller.resume();
        assertEquals("Accounts & sync", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(4, openedPage().getCount());
    }
}
