/*
 * Checks how Utils builds its map of plugin accounts from compose components, friend-list
 * components, stream plugins and authenticators, and how it reads login state, labels, icons and
 * network state. Each account type gets a single AccountInfo whose flags say which kinds of
 * component it has. Its name is the signed-in account, or null.
 */
package com.htc.friendstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = Plugins.context();

    private boolean networkAvailable(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        // A null state means no active network at all; otherwise a connected Wi-Fi network is
        // built with the given states.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(detailed == null ? null
                : ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
        return Utils.isNetworkAvailable(context);
    }

    @Test
    public void accountDiscoveryLoginStatesLabelsIconsAndNetwork() {
        Plugins.addComponent(Plugins.COMPOSE, "Mail", "com.example.mail");
        // Neither this component nor the next, whose type is empty, appears among the accounts, so
        // the map holds four types, not six.
        Plugins.addComponent(Plugins.COMPOSE, "No metadata", null);
        Plugins.addComponent(Plugins.COMPOSE, "No type", "");
        // Mail now has both a compose and a friend-list component; they merge into one entry with
        // both flags, labelled "Mail" from the compose component.
        Plugins.addComponent(Plugins.FRIENDS, "Mail friends", "com.example.mail");
        Plugins.addComponent(Plugins.FRIENDS, "Chat", "com.example.chat");
        Plugins.addComponent(Plugins.COMPOSE, "Stream compose", "com.example.stream");
        Plugins.addStreamPlugin("com.example.stream", TestStreamPlugin.class);
        // bare has no component, so its label comes from its authenticator, whose label resource
        // reads "OK".
        Plugins.addStreamPlugin("com.example.bare", TestStreamPlugin.class);
        AccountManager am = AccountManager.get(context);
        shadowOf(am).addAuthenticator(new AuthenticatorDescription("com.example.bare", "com.example.bare",
                android.R.string.ok, android.R.drawable.star_on, 0, 0));
        Plugins.signIn("alice", "com.example.mail");

        Map<String, Utils.AccountInfo> accounts = Utils.getPluginAccounts(context);
        assertEquals(Map.of("com.example.mail", "Mail", "com.example.chat", "Chat",
                "com.example.stream", "Stream compose", "com.example.bare", "OK"),
                Map.of("com.example.mail", accounts.get("com.example.mail").label,
                        "com.example.chat", accounts.get("com.example.chat").label,
                        "com.example.stream", accounts.get("com.example.stream").label,
                        "com.example.bare", accounts.get("com.example.bare").label));
        assertEquals(4, accounts.size());
        Utils.AccountInfo mail = accounts.get("com.example.mail");
        assertTrue(mail.supportsInput && mail.supportsFriendList && !mail.supportsStream);
        assertEquals("alice", mail.name);
        Utils.AccountInfo stream = accounts.get("com.example.stream");
        assertTrue(stream.supportsInput && stream.supportsStream && !stream.supportsFriendList);
        // The stream entry keeps the plugin's component, whose package is the plugin package.
        assertEquals("com.example.stream", stream.plugin.component_name.getPackageName());
        // No account of this type is signed in yet.
        assertNull(stream.name);

        // Login states follow the account manager.
        shadowOf(am).removeAllAccounts();
        Plugins.signIn("bob", "com.example.stream");
        // Login states are updated in place, so mail and stream, taken from the map earlier, show
        // the new names.
        Utils.updateLoginStates(context, accounts);
        assertNull(mail.name);
        assertEquals("bob", stream.name);

        // Label and icon come from the type's authenticator, or are null without one.
        assertEquals("OK", Utils.getAccountLabel(context, "com.example.bare", Utils.getAuthenticatorTypes(context)));
        // Even with a null authenticator list, the bare type's icon is still found.
        assertNotNull(Utils.getAccountIcon(context, "com.example.bare", null));
        // stream has no authenticator, so its label and icon are null.
        assertNull(Utils.getAccountLabel(context, "com.example.stream", null));
        assertNull(Utils.getAccountIcon(context, "com.example.stream", null));

        assertTrue(networkAvailable(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED));
        // Only a connected network counts; a connecting one or none gives false.
        assertFalse(networkAvailable(NetworkInfo.DetailedState.CONNECTING, NetworkInfo.State.CONNECTING));
        assertFalse(networkAvailable(null, null));
    }
}
