// Stand-in for the vendor's preference framework (com.htc.preference, no registry serves it).
package com.htc.preference;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of preferences. Its rows are its preferences in order, each category followed by the
 * preferences it holds. A nested screen opens as a dialog listing its own rows.
 */
public class HtcPreferenceScreen extends HtcPreferenceGroup implements AdapterView.OnItemClickListener {
    private List<HtcPreference> mRows = new ArrayList<HtcPreference>();

    public HtcPreferenceScreen(Context context) {
        super(context);
    }

    /**
     * A list adapter over the current rows; the positions of onItemClick are its positions.
     */
    BaseAdapter getRootAdapter() {
        mRows = new ArrayList<HtcPreference>();
        for (HtcPreference preference : mPreferences) {
            mRows.add(preference);
            if (preference instanceof HtcPreferenceCategory) {
                mRows.addAll(((HtcPreferenceCategory) preference).mPreferences);
            }
        }
        final List<HtcPreference> rows = mRows;
        return new BaseAdapter() {
            public int getCount() {
                return rows.size();
            }

            public Object getItem(int position) {
                return rows.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                return rows.get(position).getView(parent);
            }
        };
    }

    @Override
    protected void onClick() {
        Dialog dialog = new Dialog(getContext());
        dialog.setTitle(getTitle());
        ListView list = new ListView(getContext());
        list.setAdapter(getRootAdapter());
        list.setOnItemClickListener(this);
        dialog.setContentView(list);
        dialog.show();
    }

    /**
     * Clicks the row at position.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mRows.get(position).performClick(this);
    }
}
