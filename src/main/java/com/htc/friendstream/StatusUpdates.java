/*
 * Loads a plugin's list adapter for one account type and sets it up to show status updates. The
 * accounts, search query and preference manager come from BaseStreamActivity; the adapter is
 * configured through a data bundle, told to load, then handed back with publishAdapter.
 */
package com.htc.friendstream;

import android.os.Bundle;
import android.text.TextUtils;

import com.htc.opensense.plugin.ExteriorListAdapter;
import com.htc.opensense.plugin.HostListAdapter;

public class StatusUpdates extends BaseStreamActivity implements Constants {
    @Override
    protected void onLoadExteriorAdapterInBackground(String accountType) {

        Utils.AccountInfo account = mAccounts.get(accountType);
        ExteriorListAdapter adapter = null;
        // An unknown type or a failed plugin load leaves the adapter null, and nothing is
        // published.
        if (account != null) {
            adapter = HostListAdapter.loadExteriorAdapter(this, account.plugin);
        }
        if (adapter != null) {
            Bundle bundle = new Bundle();
            bundle.putString("datatype", "statuses");
            if (!TextUtils.isEmpty(mSearchQuery)) {
                bundle.putString("search_query", mSearchQuery);
            }
            // Grouping stays 0 unless the gating boolean preference is set.
            bundle.putInt("groupby", mPrefMgr.getBoolean("pk_davidspecial", false) ? mPrefMgr.getInt("pk_groupby", 0)
                    : 0);
            // color resource from the system framework
            bundle.putInt("userlink_color", getResources().getColor(0x020a0016));
            adapter.setDataBundle(bundle);
            adapter.loadData();
            publishAdapter(accountType, adapter);
        }
    }
}
