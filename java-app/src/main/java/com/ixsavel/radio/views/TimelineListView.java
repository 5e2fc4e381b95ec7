/*
 * A ListView subclass that adds no behaviour. Its three constructors only forward to ListView, so
 * it can be created in code or inflated from XML, with or without a default style.
 */
package com.ixsavel.radio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a station's timeline (socialfeed_list_layout): the programme header above the feed
 * rows of SocialFeedAdapter.
 */
public class TimelineListView extends ListView {

    public TimelineListView(Context context) {
        super(context);
    }

    public TimelineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
