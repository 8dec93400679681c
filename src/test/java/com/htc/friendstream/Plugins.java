/*
 * Registers fake plugin components, stream adapter services and signed-in accounts with
 * Robolectric's shadow package and account managers, so the app's discovery code finds them by
 * resolving intents. All helpers act on the test application, so anything registered is seen by
 * every activity, adapter and Utils call in the same test.
 */
package com.htc.friendstream;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

/**
 * Makes plugins and accounts known to Robolectric's package and account managers, as installed
 * plugin packages would.
 */
final class Plugins {
    /**
     * The intent actions that compose receivers and friend-list activities are resolved by; tests
     * pass them to addComponent.
     */
    static final String COMPOSE = "com.htc.friendstream.intent.action.COMPOSE_MESSAGE";
    static final String FRIENDS = "com.htc.friendstream.intent.action.VIEW_USER_LIST";

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A compose receiver (COMPOSE) or friend-list activity (FRIENDS); a null type gives no metadata. */
    static void addComponent(String action, String label, String type) {
        ActivityInfo info = new ActivityInfo();
        // Every component shares one package, and the label doubles as the class name, so each
        // label gives a distinct component.
        info.packageName = "com.example.components";
        info.name = label;
        info.nonLocalizedLabel = label;
        info.applicationInfo = new ApplicationInfo();
        // UtilsTest shows that both a null type (no metadata) and an empty type leave the
        // component out of the discovered accounts.
        if (type != null) {
            info.metaData = new Bundle();
            info.metaData.putString("com.htc.friendstream.intent.metadata.ACCOUNT_TYPE", type);
        }
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = info;
        // Several components can be registered for the same action, and all of them resolve.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(action), resolveInfo);
    }

    /** A stream plugin package, whose adapter is adapterClass. */
    static void addStreamPlugin(String packageName, Class<?> adapterClass) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // The package is installed so that it is known to the package manager, and the service
        // registered for "AddFriendStreamAdapter" names adapterClass as its class.
        shadowOf(context().getPackageManager()).installPackage(packageInfo);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = packageName;
        resolveInfo.serviceInfo.name = adapterClass.getName();
        resolveInfo.serviceInfo.applicationInfo = packageInfo.applicationInfo;
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent("AddFriendStreamAdapter"), resolveInfo);
    }

    /**
     * The account's type must equal a plugin's account type for that plugin to count as signed in.
     */
    static void signIn(String name, String type) {
        shadowOf(AccountManager.get(context())).addAccount(new Account(name, type));
    }
}
