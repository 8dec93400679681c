// Stand-in for the vendor's preference framework (com.htc.preference, no registry serves it).
package com.htc.preference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row of a preference screen: key, title, summary and order, and a listener that may refuse a
 * new value. Rows sort by order, then by title.
 */
public class HtcPreference implements Comparable<HtcPreference> {
    static final int DEFAULT_ORDER = Integer.MAX_VALUE;

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(HtcPreference preference, Object newValue);
    }

    private final Context mContext;
    private String mKey;
    private CharSequence mTitle;
    private CharSequence mSummary;
    private int mOrder = DEFAULT_ORDER;
    private OnPreferenceChangeListener mListener;

    public HtcPreference(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(int titleResId) {
        setTitle(mContext.getString(titleResId));
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public CharSequence getSummary() {
        return mSummary;
    }

    public void setSummary(CharSequence summary) {
        mSummary = summary;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mListener = listener;
    }

    /**
     * True when there is no listener or the listener takes the new value.
     */
    protected boolean callChangeListener(Object newValue) {
        return mListener == null || mListener.onPreferenceChange(this, newValue);
    }

    /**
     * What a click on this row does itself, before the activity hears of it.
     */
    protected void onClick() {
    }

    void performClick(HtcPreferenceScreen screen) {
        onClick();
        if (mContext instanceof HtcPreferenceActivity) {
            ((HtcPreferenceActivity) mContext).onPreferenceTreeClick(screen, this);
        }
    }

    View getView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(mTitle);
        ((TextView) view.findViewById(android.R.id.text2)).setText(mSummary);
        return view;
    }

    public int compareTo(HtcPreference another) {
        if (mOrder != another.mOrder) {
            return mOrder < another.mOrder ? -1 : 1;
        }
        if (mTitle == null || another.mTitle == null) {
            return mTitle == another.mTitle ? 0 : (mTitle == null ? 1 : -1);
        }
        return mTitle.toString().compareToIgnoreCase(another.mTitle.toString());
    }
}
