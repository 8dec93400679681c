// Stand-in for the vendor's plugin SDK (com.htc.opensense.plugin, no registry serves it).
package com.htc.opensense.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds installed plugins: a plugin of a type is a service whose intent filter has that type as
 * its action, and whose class is the plugin's adapter.
 */
public final class PluginRegistryHelper {
    private PluginRegistryHelper() {
    }

    public static Plugin[] getPlugins(Context context, String type) {
        List<ResolveInfo> infos = context.getPackageManager().queryIntentServices(new Intent(type), 0);
        Plugin[] plugins = new Plugin[infos.size()];
        for (int i = 0; i < plugins.length; i++) {
            plugins[i] = new Plugin(new ComponentName(infos.get(i).serviceInfo.packageName,
                    infos.get(i).serviceInfo.name));
        }
        return plugins;
    }
}
