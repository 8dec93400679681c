// Stand-in for the vendor's plugin SDK (com.htc.opensense.plugin, no registry serves it).
package com.htc.opensense.plugin;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's list adapter: the rows of its exterior adapters, one after another in the order they
 * were added. A change in any of them reaches the list.
 */
public class AmortizedHostAdapter extends BaseAdapter {
    protected Context mContext;
    private final List<AdapterObserver> mObservers = new ArrayList<AdapterObserver>();

    public AmortizedHostAdapter(Context context) {
        mContext = context;
    }

    public void addExteriorAdapter(ExteriorListAdapter adapter) {
        AdapterObserver observer = new AdapterObserver(adapter);
        adapter.registerDataSetObserver(observer);
        mObservers.add(observer);
        notifyDataSetChanged();
    }

    public void removeExteriorAdapter(ExteriorListAdapter adapter) {
        for (AdapterObserver observer : mObservers) {
            if (observer.adapter == adapter) {
                adapter.unregisterDataSetObserver(observer);
                mObservers.remove(observer);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The exterior adapter holding the row at position, and the row within it; null outside the
     * list.
     */
    public AdapterPosition getRemoteAdapterPosition(int position) {
        if (position >= 0) {
            for (AdapterObserver observer : mObservers) {
                int count = observer.adapter.getCount();
                if (position < count) {
                    return new AdapterPosition(observer, position);
                }
                position -= count;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (AdapterObserver observer : mObservers) {
            count += observer.adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        AdapterPosition ap = getRemoteAdapterPosition(position);
        return ap.observer.adapter.getItem(ap.position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterPosition ap = getRemoteAdapterPosition(position);
        return ap.observer.adapter.getView(ap.position, convertView, parent);
    }

    public class AdapterObserver extends DataSetObserver {
        public final ExteriorListAdapter adapter;

        AdapterObserver(ExteriorListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    }

    public static class AdapterPosition {
        public final AdapterObserver observer;
        public final int position;

        AdapterPosition(AdapterObserver observer, int position) {
            this.observer = observer;
            this.position = position;
        }
    }
}
