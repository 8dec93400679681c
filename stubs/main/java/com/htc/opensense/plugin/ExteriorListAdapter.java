// Stand-in for the vendor's plugin SDK (com.htc.opensense.plugin, no registry serves it).
package com.htc.opensense.plugin;

import android.content.Context;
import android.os.Bundle;
import android.widget.BaseAdapter;

/**
 * The list adapter that a plugin writes and the host shows. The host hands it a data bundle, then
 * asks it to load; rows with equal separation keys form one group.
 */
public abstract class ExteriorListAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final Context mPluginContext;
    protected Bundle mDataBundle;

    public ExteriorListAdapter(Context context, Context pluginContext) {
        mContext = context;
        mPluginContext = pluginContext;
    }

    public void setDataBundle(Bundle bundle) {
        mDataBundle = bundle;
    }

    public abstract void loadData();

    public abstract Object getItemSeparationKey(int position);

    public abstract CharSequence getItemSeparationText(int position);
}
