/*
 * Host adapter that merges social service adapters into one stream by registering them as exterior
 * adapters, or unregistering them.
 */
package com.htc.friendstream.adapter;

import android.content.Context;

import com.htc.opensense.plugin.AmortizedHostAdapter;

public class SocialStreamAdapter extends AmortizedHostAdapter {

	public SocialStreamAdapter(Context context) {
		super(context);
	}

	public void addSocialService(SocialServiceAdapter socialAdapter) {
		addExteriorAdapter(socialAdapter);
	}

	public void removeSocialService(SocialServiceAdapter socialAdapter) {
		removeExteriorAdapter(socialAdapter);
	}

}
