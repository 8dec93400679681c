/*
 * Wraps each row from the amortized host adapter in an inflated group-separator layout, adding a
 * header and separators wherever a row's separation key differs from its neighbours' keys. getView
 * takes a holder from the wrapper's tag and passes the cached inner view to the superclass so it
 * can be recycled. It then asks the remote adapters behind the current, previous and next
 * positions for their separation keys. A header and top separator appear when the previous key is
 * missing or different. A bottom separator appears, and the holder then reports that it should
 * separate, when a next key exists and differs.
 */
package com.htc.friendstream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.friendstream.Constants;
import com.htc.friendstream.FriendStreamPreferenceManager;
import com.htc.friendstream.R;
import com.htc.opensense.plugin.AmortizedHostAdapter;
import com.htc.widget.HtcListItemSeparable;

public class GroupSeparatorAdapter extends AmortizedHostAdapter implements Constants {

    /**
     * Places the inner row at full width, below the header text and pinned to the wrapper's
     * bottom; every wrapper shares this one static instance.
     */
    private static final RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    static {
        sParams.addRule(RelativeLayout.BELOW, R.id.group_separator);
        sParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    /**
     * Field initializers run after the superclass constructor, so these rely on mContext being set
     * there.
     */
    private LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    private FriendStreamPreferenceManager mPrefMgr = new FriendStreamPreferenceManager(mContext);

    protected void finalize() throws Throwable {
    	try {
    		mInflater = null;
    		mPrefMgr = null;
    	} finally {
    		super.finalize();
    	}
    }

    public GroupSeparatorAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView != null) {
            holder = (MyViewHolder)convertView.getTag();
        } else {
            holder = new MyViewHolder();
        }

        // A new holder has a null origView, so the superclass builds a fresh inner row; a recycled
        // holder hands back its inner row to be rebound in place, so it is not added again.
        View view = super.getView(position, holder.origView, parent);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_separator, null);
            holder.groupHeader = (TextView)convertView.findViewById(R.id.group_separator);
            holder.topSeparator = convertView.findViewById(R.id.separator_top);
            holder.bottomSeparator = convertView.findViewById(R.id.separator_bottom);
            holder.divider = convertView.findViewById(R.id.separator_divider);

            ((ViewGroup)convertView).addView(view, 1, sParams);

            // Index 1 puts the inner row after the inflated layout's first child; caching it lets
            // the next recycle of this wrapper reuse it.
            holder.origView = view;
        }

        AdapterPosition thisAp = null;
        Object thisKey = null;
        CharSequence thisKeyText = null;
        final boolean thisKeyValid;
        // Lookup failures are swallowed and leave these values null, which marks the row invalid
        // below.
        try {
            thisAp = this.getRemoteAdapterPosition(position);
            thisKey = thisAp.observer.adapter.getItemSeparationKey(thisAp.position);
            thisKeyText = thisAp.observer.adapter.getItemSeparationText(thisAp.position);
        } catch (Exception e) {}
        thisKeyValid = (holder.groupHeader != null) && (holder.topSeparator != null) && (holder.bottomSeparator != null) && (holder.divider != null) && (view != null) && (thisAp != null) && (thisKey != null)
                && (!TextUtils.isEmpty(thisKeyText));

        // Invalid rows are returned without touching header or separator visibility.
        if (!thisKeyValid) {
            convertView.setTag(holder);
            return convertView;
        }

        // Reset everything first, because a recycled wrapper still shows the header and separators
        // of the row it last displayed.
        holder.shouldDraw = false;
        holder.groupHeader.setVisibility(View.GONE);
        holder.topSeparator.setVisibility(View.GONE);
        holder.bottomSeparator.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);

        Object lastKey = null;
        Object nextKey = null;
        // A null neighbour position leaves its key null; a null previous key counts as the start
        // of a group.
        AdapterPosition lastAp = this.getRemoteAdapterPosition(position - 1);
        if (lastAp != null) {
            try {
                lastKey = lastAp.observer.adapter.getItemSeparationKey(lastAp.position);
            } catch (Exception e) {}
        }
        AdapterPosition nextAp = this.getRemoteAdapterPosition(position + 1);
        if (nextAp != null) {
            try {
                nextKey = nextAp.observer.adapter.getItemSeparationKey(nextAp.position);
            } catch (Exception e) {}
        }

        try {
            // With keys A, A, B: row 0 has no previous key and gets a header, row 1 matches A and
            // gets none, row 2 differs from A and gets one.
            if (lastKey == null || !thisKey.equals(lastKey)) {
                // The header text is hidden only when the boolean preference is true and group-by
                // equals 1; the top separator shows either way.
                if (!mPrefMgr.getBoolean("pk_davidspecial", false) ||
                        mPrefMgr.getInt("pk_groupby", 0) != 1)
                {
                    // Framework drawables: first group header vs. following group headers
                    holder.groupHeader.setBackgroundResource(lastKey == null ? 33686890
                        : 33686889);
                    holder.groupHeader.setVisibility(View.VISIBLE);
                    holder.groupHeader.setPadding(mContext.getResources()
                            .getDimensionPixelSize(R.dimen.date_header_left_margin), 0, 0, 0);
                    holder.groupHeader.setText(thisKeyText);
                }
                holder.topSeparator.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {}

        try {
            // With keys A, A, B, row 1's next key B differs, so its bottom separator is aligned to
            // the inner row's bottom. The last row has a null next key and gets no bottom
            // separator.
            if (nextKey != null && !thisKey.equals(nextKey)) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)holder.bottomSeparator.getLayoutParams();
                param.addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
                holder.bottomSeparator.setLayoutParams(param);
                holder.bottomSeparator.setVisibility(View.VISIBLE);
                holder.shouldDraw = true;
            }
        } catch (Exception e){}


        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Stored as the wrapper's tag; shouldSeparate ignores its argument and returns the flag set by
     * the latest getView for this wrapper.
     */
    private static class MyViewHolder implements HtcListItemSeparable {
        View origView;
        TextView groupHeader;
        View topSeparator;
        View bottomSeparator;
        View divider;
        boolean shouldDraw;

        MyViewHolder() {
            origView = null;
            groupHeader = null;
            topSeparator = bottomSeparator = null;
            divider = null;
            shouldDraw = false;
        }

        @Override
        public boolean shouldDrawOnThis() {
            return false;
        }

        @Override
        public boolean shouldSeparate(Object item) {
            return shouldDraw;
        }
    }

}
