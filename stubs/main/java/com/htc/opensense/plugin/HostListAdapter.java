// Stand-in for the vendor's plugin SDK (com.htc.opensense.plugin, no registry serves it).
package com.htc.opensense.plugin;

import android.content.Context;

/**
 * Loads a plugin's adapter into the host.
 */
public final class HostListAdapter {
    private HostListAdapter() {
    }

    /**
     * The plugin's adapter class, loaded from the plugin's package and built with (host context,
     * plugin context); null when it cannot be loaded.
     */
    public static ExteriorListAdapter loadExteriorAdapter(Context context, Plugin plugin) {
        try {
            Context pluginContext = context.createPackageContext(plugin.component_name.getPackageName(),
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            Class<?> adapterClass = pluginContext.getClassLoader().loadClass(plugin.component_name.getClassName());
            return (ExteriorListAdapter) adapterClass.getConstructor(Context.class, Context.class)
                    .newInstance(context, pluginContext);
        } catch (Exception e) {
            return null;
        }
    }
}
