/*
 * Supplies the tutorial pager's pages by inflating one layout per position from TutorialPagerEnum
 * into the ViewPager container. The page count depends on the two constructor flags: old users get
 * one page, others get three, plus one more when timeshift is available. instantiateItem adds each
 * inflated view to the container and returns it as the page key, which isViewFromObject matches by
 * identity and destroyItem removes.
 */
package com.ixsavel.radio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ixsavel.radio.enums.TutorialPagerEnum;

public class TutorialAdapter extends PagerAdapter {

    private Context mContext;
    private boolean mHasTimeshift = false;
    private boolean mOldUser = false;
    private int mPages = 3;

    public TutorialAdapter(Context context, boolean hastimeshift, boolean isOldUser) {
        mContext = context;
        mHasTimeshift = hastimeshift;
        mOldUser = isOldUser;
    }

    @Override
    public int getCount() {
        // The old-user flag wins over timeshift, and mPages stays at 1 for every later call, so an
        // old user with timeshift still sees 1 page.
        if (mOldUser){
            mPages = 1;
        }
        else if (mHasTimeshift){
            // Timeshift adds one page on top of the base count: 3 + 1 = 4 positions.
            return mPages + 1;
        }
        return mPages;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Old users always see the sleep mode page whatever the position. Otherwise the position
        // indexes the enum directly, so getCount must never exceed the number of enum values.
        TutorialPagerEnum customPagerEnum = mOldUser ? TutorialPagerEnum.SLEEP_MODE : TutorialPagerEnum.values()[position];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false so the view can be added explicitly on the next line
        // and then returned as the page key.
        ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);
        collection.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
