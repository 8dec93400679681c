// Stand-in for the vendor's list interface com.htc.widget.HtcListItemSeparable (no registry serves it).
package com.htc.widget;

/**
 * A list row that tells the list whether a separator is drawn on it or after it.
 */
public interface HtcListItemSeparable {
    boolean shouldDrawOnThis();

    boolean shouldSeparate(Object item);
}
