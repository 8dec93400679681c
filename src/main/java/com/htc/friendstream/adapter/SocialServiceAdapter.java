/*
 * Base class for per-service list adapters in the stream; on top of the exterior list adapter,
 * each subclass reports item time, read state and unread count.
 */
package com.htc.friendstream.adapter;

import android.content.Context;

import com.htc.opensense.plugin.ExteriorListAdapter;

public abstract class SocialServiceAdapter extends ExteriorListAdapter {

	/**
	 * Values that getItemReadState returns.
	 */
	public static final int READ_STATE_INVALID = 0;
	public static final int READ_STATE_BEEN_READ = 1;
	public static final int READ_STATE_NOT_BEEN_READ = 2;

	public SocialServiceAdapter(Context context, Context pluginContext) {
		super(context, pluginContext);
	}

	public abstract long getItemTime(int position);
	public abstract int getItemReadState(int position);
	public abstract int getUnreadCount();

}
