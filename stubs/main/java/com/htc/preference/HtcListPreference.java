// Stand-in for the vendor's preference framework (com.htc.preference, no registry serves it).
package com.htc.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Arrays;

/**
 * A choice among entries: a click opens a single-choice dialog, and a choice offers its entry value
 * to the change listener, which may refuse it.
 */
public class HtcListPreference extends HtcPreference {
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private String mValue;
    private CharSequence mDialogTitle;

    public HtcListPreference(Context context) {
        super(context);
    }

    public void setEntries(CharSequence[] entries) {
        mEntries = entries;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        mEntryValues = entryValues;
    }

    public void setDialogTitle(int dialogTitleResId) {
        mDialogTitle = getContext().getString(dialogTitleResId);
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    /**
     * The entry of the current value, or null when the value is not among the entry values.
     */
    public CharSequence getEntry() {
        int index = valueIndex();
        return index < 0 ? null : mEntries[index];
    }

    private int valueIndex() {
        return Arrays.asList(mEntryValues).indexOf(mValue);
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(mDialogTitle)
                .setSingleChoiceItems(mEntries, valueIndex(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String value = mEntryValues[which].toString();
                                if (callChangeListener(value)) {
                                    setValue(value);
                                }
                            }
                        })
                .show();
    }
}
