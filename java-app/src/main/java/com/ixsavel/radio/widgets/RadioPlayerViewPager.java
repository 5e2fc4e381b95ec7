/*
 * Extends ViewPager so that a single internal page-change listener forwards every event to one
 * custom listener, which setDisableOnPageChange can mute. With a RadioPlayerPagerAdapter the page
 * count exceeds the item count, and pages map to items by modulo. getCurrentRealItem reduces the
 * current page to an item index. The overridden setCurrentItem does the reverse, mapping an item
 * index onto a page within the repeated range.
 */
package com.ixsavel.radio.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsavel.radio.adapters.RadioPlayerPagerAdapter;

/**
 * The player's pager over RadioPlayerPagerAdapter, whose pages repeat the item list to page
 * endlessly. Page changes reach the custom listener unless they are disabled (while the player
 * swaps the adapter's list).
 */
public class RadioPlayerViewPager extends ViewPager {

    private OnPageChangeListener mCustomOnPageChangedListener;
    /**
     * While this is true, scroll, select and state events are dropped, not queued for later.
     */
    private boolean mDisableOnPageChange = false;

    public RadioPlayerViewPager(Context context) {
        this(context, null);
    }

    public RadioPlayerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once in the constructor, so swapping the custom listener never stacks extra
        // listeners on the pager.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mCustomOnPageChangedListener != null && !mDisableOnPageChange) {
                    mCustomOnPageChangedListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mCustomOnPageChangedListener != null && !mDisableOnPageChange) {
                    mCustomOnPageChangedListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mCustomOnPageChangedListener != null && !mDisableOnPageChange) {
                    mCustomOnPageChangedListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setCustomOnPageChangedListener(OnPageChangeListener listener) {
        mCustomOnPageChangedListener = listener;
    }

    public void setDisableOnPageChange(boolean disableOnPageChange) {
        mDisableOnPageChange = disableOnPageChange;
    }

    private int getRealCount() {
        PagerAdapter adapter = getAdapter();
        // Only a non-empty RadioPlayerPagerAdapter reports its real count. Any other adapter
        // counts each page as an item, and with no adapter the count is 0.
        if (adapter instanceof RadioPlayerPagerAdapter && adapter.getCount() > 0) {
            return ((RadioPlayerPagerAdapter) adapter).getRealCount();
        }
        return adapter != null ? adapter.getCount() : 0;
    }

    /**
     * Index in the item list of the page shown, e.g. page 1003 of 5 items is item 3.
     */
    public int getCurrentRealItem() {
        int realCount = getRealCount();
        // With no items, the raw page index is returned unchanged.
        return realCount > 0 ? getCurrentItem() % realCount : getCurrentItem();
    }

    /**
     * Shows the item at this index of the item list: on the page nearest the one shown, or, from
     * the first page, in the middle of the repeats so the user can swipe both ways.
     */
    @Override
    public void setCurrentItem(int item) {
        PagerAdapter adapter = getAdapter();
        int realCount = getRealCount();
        // Plain paging is used when there is nothing to repeat: no adapter, at most one item, or
        // no more pages than items.
        if (adapter == null || realCount <= 1 || adapter.getCount() <= realCount) {
            super.setCurrentItem(item);
            return;
        }
        // An index past the list wraps around, so item 7 of 5 items becomes 2.
        int index = item % realCount;
        int current = getCurrentItem();
        // Page 0 is taken as the initial state, before any jump into the repeats.
        if (current == 0) {
            // The middle page is rounded down to a multiple of the item count, so middle + index
            // lands on the wanted item. For example, with 1000 pages of 3 items, 500 / 3 * 3 =
            // 498, and item 2 goes to page 500 with no animation.
            int middle = (adapter.getCount() / 2) / realCount * realCount;
            super.setCurrentItem(middle + index, false);
        } else {
            // Stays within the current block of repeats and animates. For example, on page 1003
            // with 5 items, item 1 goes to 1003 − 3 + 1 = 1001.
            super.setCurrentItem(current - current % realCount + index);
        }
    }
}
