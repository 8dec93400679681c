// Stand-in for the vendor's plugin SDK (com.htc.opensense.plugin, no registry serves it).
package com.htc.opensense.plugin;

import android.content.ComponentName;

/**
 * An installed plugin: its package, and the class of the adapter that it hands in.
 */
public class Plugin {
    public ComponentName component_name;

    public Plugin(ComponentName componentName) {
        component_name = componentName;
    }
}
