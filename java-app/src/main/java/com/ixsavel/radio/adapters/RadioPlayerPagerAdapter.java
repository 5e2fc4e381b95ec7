/*
 * Feeds a view pager with player fragments for a list of playable items, repeating the list many
 * times so that swiping appears to wrap around. Page positions map to list positions by modulo.
 * Live fragments are tracked by page position through weak references, so callers can reach the
 * fragment shown on a given page. getItemPosition returns POSITION_NONE for every fragment, so
 * each data set change recreates the pages instead of keeping them.
 */
package com.ixsavel.radio.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsavel.radio.dto.PlayableItem;
import com.ixsavel.radio.enums.SlidingUpPanelState;
import com.ixsavel.radio.fragments.RadioPlayerViewPagerItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class RadioPlayerPagerAdapter extends FragmentStatePagerAdapter {
    List<? extends PlayableItem> mPlayableItemList;

    /**
     * Weak references keep this map from holding fragments in memory by itself.
     */
    private SparseArray<WeakReference<RadioPlayerViewPagerItem>> mRegisteredFragments = new SparseArray<>();
    /**
     * With 1000 repeats, a 3-item list gives 3000 pages, and page 1501 shows item 1501 % 3 = 1.
     */
    private static final int LOOPS_COUNT = 1000;

    public RadioPlayerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        int listPosition = position % mPlayableItemList.size();
        return RadioPlayerViewPagerItem.newInstance(mPlayableItemList.get(listPosition));
    }

    @Override
    public int getCount() {
        // A single item gives one page with no wrapping, and a null or empty list gives zero
        // pages.
        return (mPlayableItemList != null && mPlayableItemList.size() > 1) ?
                mPlayableItemList.size() * LOOPS_COUNT : (mPlayableItemList != null &&
                mPlayableItemList.size() == 1) ? 1 : 0;
    }

    public void setPlayableItemList(List<? extends PlayableItem> playableItemList) {
        this.mPlayableItemList = playableItemList;
    }

    public void setSlidingUpPanelState(SlidingUpPanelState state) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final RadioPlayerViewPagerItem item = (RadioPlayerViewPagerItem) super.instantiateItem(container, position);
        // Keyed by page, so two live pages of one item (a two-item list) keep separate slots.
        mRegisteredFragments.put(position, new WeakReference<>(item));
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public RadioPlayerViewPagerItem getRegisteredFragment(int position) {
        if (mPlayableItemList == null) return null;

        final WeakReference<RadioPlayerViewPagerItem> registeredFragment = mRegisteredFragments.get(position);
        return registeredFragment != null ? registeredFragment.get() : null;
    }

    public int getRealCount() {
        return mPlayableItemList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
