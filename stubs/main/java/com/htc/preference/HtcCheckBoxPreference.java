// Stand-in for the vendor's preference framework (com.htc.preference, no registry serves it).
package com.htc.preference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

/**
 * A checkbox row: a click offers the opposite value to the change listener and takes it when the
 * listener accepts.
 */
public class HtcCheckBoxPreference extends HtcPreference {
    private boolean mChecked;

    public HtcCheckBoxPreference(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    protected void onClick() {
        boolean newValue = !mChecked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    View getView(ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        view.setText(getTitle());
        view.setChecked(mChecked);
        return view;
    }
}
