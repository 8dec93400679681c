package com.htc.friendstream;

import android.content.Context;
import android.text.TextUtils;

import com.htc.preference.HtcPreference;

/**
 * One entry of the accounts page: the account type's label as title, and the signed-in account's
 * name as summary, or a prompt to log in when there is none.
 */
public class AccountPreference extends HtcPreference {
    private final String mLabel;
    String type;
    String name;

    public AccountPreference(Context context, String label, String type, String name) {
        super(context);
        mLabel = label;
        this.type = type;
        this.name = name;
        updateAttributes();
    }

    public void updateAttributes() {
        setTitle(mLabel);
        setSummary(TextUtils.isEmpty(name) ? getContext().getString(R.string.login_now) : name);
    }
}
