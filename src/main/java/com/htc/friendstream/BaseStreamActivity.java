package com.htc.friendstream;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.htc.friendstream.adapter.GroupSeparatorAdapter;
import com.htc.opensense.plugin.ExteriorListAdapter;

import java.util.Map;

/**
 * The stream screen: loads the adapter of each signed-in, displayable stream account in the
 * background and shows what publishAdapter hands in, wrapped with group separators.
 */
public abstract class BaseStreamActivity extends ListActivity {
    protected Map<String, Utils.AccountInfo> mAccounts;
    protected String mSearchQuery;
    protected FriendStreamPreferenceManager mPrefMgr;
    private GroupSeparatorAdapter mStreamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefMgr = new FriendStreamPreferenceManager(this);
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            mSearchQuery = intent.getStringExtra(SearchManager.QUERY);
        }
        mStreamAdapter = new GroupSeparatorAdapter(this);
        setListAdapter(mStreamAdapter);

        mAccounts = Utils.getPluginAccounts(this);
        for (final Utils.AccountInfo account : mAccounts.values()) {
            if (account.supportsStream && !TextUtils.isEmpty(account.name)
                    && mPrefMgr.getPluginDisplayable(account.type, true)) {
                new Thread(new Runnable() {
                    public void run() {
                        onLoadExteriorAdapterInBackground(account.type);
                    }
                }).start();
            }
        }
    }

    /**
     * Runs off the main thread for one account type; hands its adapter to publishAdapter.
     */
    protected abstract void onLoadExteriorAdapterInBackground(String accountType);

    /**
     * Adds the account's adapter to the stream on the main thread.
     */
    protected void publishAdapter(String accountType, final ExteriorListAdapter adapter) {
        runOnUiThread(new Runnable() {
            public void run() {
                mStreamAdapter.addExteriorAdapter(adapter);
            }
        });
    }
}
