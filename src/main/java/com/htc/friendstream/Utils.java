/*
 * Discovers plugin accounts and merges them by account type into AccountInfo records.
 * getPluginAccounts queries three sources in turn, namely broadcast receivers for the compose
 * action, activities for the user-list action, and plugins registered for stream adapters, each
 * setting one capability flag, then fills in signed-in names through AccountManager. Other helpers
 * read authenticator icons and labels from the authenticator's own package and check network
 * connectivity.
 */
package com.htc.friendstream;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.htc.opensense.plugin.Plugin;
import com.htc.opensense.plugin.PluginRegistryHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Utils implements Constants {

	/**
	 * Mutable record shared with the settings and stream screens; name is null when no account of
	 * this type is signed in, and each supports flag marks which source found the type.
	 */
	public static final class AccountInfo implements Comparable<AccountInfo> {
		String label;
		String type;
		String name;
		boolean supportsInput = false;
		boolean supportsStream = false;
		boolean supportsFriendList = false;
		Plugin plugin;
		ResolveInfo infoInput;
		ResolveInfo infoFriends;

		public AccountInfo(String label, String type, String name) {
			this.label = label;
			this.type = type;
			this.name = name;
		}

		@Override
		public String toString() {
			// Empty or null fields print as the word null, e.g. AccountInfo(x, X, null, true,
			// false, false) for a signed-out, input-only account.
			return String.format("AccountInfo(%s, %s, %s, %b, %b, %b)",
					TextUtils.isEmpty(type) ? "null" : type,
					TextUtils.isEmpty(label) ? "null" : label,
					TextUtils.isEmpty(name) ? "null" : name,
					supportsInput, supportsStream, supportsFriendList);
		}

		// for sorting purpose, we sort based on account label
		public int compareTo(AccountInfo another) {
			// A null label on either side compares as equal, so sorting never calls compareTo on a
			// null string.
			if (this.label == null || another.label == null) {
				return 0;
			}
			return this.label.compareTo(another.label);
		}
	}

	public static final Map<String, AccountInfo> getPluginAccounts(Context context) {
		Map<String, AccountInfo> accounts = new HashMap<String, AccountInfo>();
		PackageManager pkgMgr = context.getPackageManager();
		Intent intent = new Intent("com.htc.friendstream.intent.action.COMPOSE_MESSAGE");
		List<ResolveInfo> infos = pkgMgr.queryBroadcastReceivers(intent,
				PackageManager.GET_META_DATA | PackageManager.MATCH_DEFAULT_ONLY);

		// Receivers without metadata or an ACCOUNT_TYPE entry are skipped; a second receiver with
		// the same type replaces the earlier entry.
		for (ResolveInfo info : infos) {
			AccountInfo ai = null;
			Bundle meta = info.activityInfo.metaData;
			if (meta != null) {
				String type = meta.getString("com.htc.friendstream.intent.metadata.ACCOUNT_TYPE");
				if (!TextUtils.isEmpty(type)) {
					String title = info.activityInfo.loadLabel(pkgMgr).toString();
					ai = new AccountInfo(title, type, null);
					ai.supportsInput = true;
					ai.infoInput = info;
					accounts.put(type, ai);
				}
			}
		}

		intent = new Intent("com.htc.friendstream.intent.action.VIEW_USER_LIST");
		List<ResolveInfo> viewUserList_infos = pkgMgr.queryIntentActivities(intent,
				PackageManager.GET_META_DATA | PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo info : viewUserList_infos) {
			AccountInfo ai = null;
			Bundle meta = info.activityInfo.metaData;
			if (meta != null) {
				String type = meta.getString("com.htc.friendstream.intent.metadata.ACCOUNT_TYPE");
				if (!TextUtils.isEmpty(type)) {
					String title = info.activityInfo.loadLabel(pkgMgr).toString();
					// An existing entry keeps its label and input data; only the friend-list flag
					// and resolve info are added.
					ai = accounts.get(type);
					if (ai == null) {
						ai = new AccountInfo(title, type, null);
					}
					ai.supportsFriendList = true;
					ai.infoFriends = info;
					accounts.put(type, ai);
				}
			}
		}

		final Plugin[] plugins = PluginRegistryHelper.getPlugins(context, "AddFriendStreamAdapter");
		for (final Plugin p : plugins) {
			AccountInfo ai = null;
			String type = null;
			// A plugin's account type is its component's package name; its label comes from the
			// authenticator for that type, falling back to the package name itself.
			if (p.component_name != null) {
				type = p.component_name.getPackageName();
			}
			if (!TextUtils.isEmpty(type)) {
				String title = getAccountLabel(context, type, null);
				if (TextUtils.isEmpty(title))
					title = type;
				ai = accounts.get(type);
				if (ai == null) {
					ai = new AccountInfo(title, type, null);
				}
				ai.supportsStream = true;
				ai.plugin = p;
				accounts.put(type, ai);
			}
		}

		// Fills each record's name so callers get the signed-in state together with the map.
		updateLoginStates(context, accounts);

		return accounts;
	}

	public static final void updateLoginStates(Context context, final Map<String, AccountInfo> accounts) {
		if (accounts.size() > 0) {
			AccountManager am = AccountManager.get(context);
			// Only the first account of a type is recorded; with none, name is reset to null so
			// signed-out types show up as such.
			for (String type : accounts.keySet()) {
				Account[] as = am.getAccountsByType(type);
				AccountInfo ai = accounts.get(type);
				if (as.length > 0) {
					ai.name = as[0].name;
				} else {
					ai.name = null;
				}
			}
		}
	}

	public static final Map<String, AuthenticatorDescription> getAuthenticatorTypes(Context context) {
		AccountManager am = AccountManager.get(context);
		return mapifyAuthenticatorDescriptions(am.getAuthenticatorTypes());
	}

	/**
	 * Keyed by authenticator type; a later duplicate type overwrites an earlier one.
	 */
	private static final Map<String, AuthenticatorDescription> mapifyAuthenticatorDescriptions(AuthenticatorDescription[] auths) {
		Map<String, AuthenticatorDescription> map = new HashMap<String, AuthenticatorDescription>();
		for (AuthenticatorDescription auth : auths) {
			map.put(auth.type, auth);
		}
		return map;
	}

	public static final Drawable getAccountIcon(Context context, String account_type, Map<String, AuthenticatorDescription> auths) {
		Drawable icon = null;
		// Passing a prebuilt map from getAuthenticatorTypes avoids a fresh AccountManager query
		// per call; null triggers one.
		if (auths == null) {
			AuthenticatorDescription[] types = AccountManager.get(context).getAuthenticatorTypes();
			auths = mapifyAuthenticatorDescriptions(types);
		}
		AuthenticatorDescription auth = auths.get(account_type);
		// Returns null when no authenticator has this type or its package cannot be opened.
		if (auth != null) {
			try {
				Context authContext = context.createPackageContext(auth.packageName, 0);
				icon = authContext.getResources().getDrawable(auth.iconId);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return icon;
	}

	public static final String getAccountLabel(Context context, String account_type, Map<String, AuthenticatorDescription> auths) {
		String label = null;
		if (auths == null) {
			AuthenticatorDescription[] types = AccountManager.get(context).getAuthenticatorTypes();
			auths = mapifyAuthenticatorDescriptions(types);
		}
		AuthenticatorDescription auth = auths.get(account_type);
		// Same lookup as getAccountIcon, returning null for an unknown type or a missing package.
		if (auth != null) {
			try {
				Context authContext = context.createPackageContext(auth.packageName, 0);
				label = authContext.getString(auth.labelId);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return label;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				// Only a CONNECTED active network counts; a connecting or absent network returns
				// false.
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
}
