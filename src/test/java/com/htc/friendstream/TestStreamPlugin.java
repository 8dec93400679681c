/*
 * Rows are a plain list of strings, each shown as a TextView with its text. Ids and item times
 * equal the position, no row reports a read state, and the unread count is zero.
 */
package com.htc.friendstream;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.friendstream.adapter.SocialServiceAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plugin's stream adapter. Its rows are items whose first letter is the group key ('-' for
 * none); loadData fills them with A1, A2, B1 and records the bundle by plugin package.
 */
public class TestStreamPlugin extends SocialServiceAdapter {
    /**
     * A thread-safe map, since it is written wherever loadData runs and read by the test thread.
     */
    static final Map<String, Bundle> LOADED = new ConcurrentHashMap<String, Bundle>();
    /**
     * An immutable list; withItems and loadData replace it whole rather than changing it.
     */
    private List<String> mItems = List.of();

    public TestStreamPlugin(Context context, Context pluginContext) {
        super(context, pluginContext);
    }

    TestStreamPlugin withItems(String... items) {
        mItems = List.of(items);
        return this;
    }

    @Override
    public void loadData() {
        // Keyed by the plugin package. The bundle is stored by reference, so any later change to
        // it also shows here.
        LOADED.put(mPluginContext.getPackageName(), mDataBundle);
        mItems = List.of("A1", "A2", "B1");
    }

    @Override
    public Object getItemSeparationKey(int position) {
        // The first character is the key; an empty item would throw
        // StringIndexOutOfBoundsException. For "-x" the key is null.
        String key = mItems.get(position).substring(0, 1);
        return key.equals("-") ? null : key;
    }

    @Override
    public CharSequence getItemSeparationText(int position) {
        // For a row with no key this gives "Group null", but the adapter test shows no header text
        // for such rows.
        return "Group " + getItemSeparationKey(position);
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(mContext);
        view.setText(mItems.get(position));
        return view;
    }

    public long getItemTime(int position) {
        return position;
    }

    public int getItemReadState(int position) {
        return READ_STATE_INVALID;
    }

    public int getUnreadCount() {
        return 0;
    }
}
