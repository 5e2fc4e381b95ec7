/*
 * Tracks whether the host activity's sliding-up panel is collapsed, sliding or expanded, for
 * fragments that extend this class. The panel layout is fetched from the activity once it is
 * created, and this fragment registers itself as a slide listener until it is destroyed. Each
 * panel callback overwrites the stored state. The state survives recreation through the saved
 * instance Bundle and starts as COLLAPSED otherwise.
 */
package com.ixsavel.radio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixsavel.radio.enums.SlidingUpPanelState;
import com.ixsavel.radio.interfaces.SlidingUpPanelActivity;
import com.ixsavel.radio.widgets.SlidingUpPanelLayout;

public abstract class SlidingUpFragment extends MtgFragment implements SlidingUpPanelLayout.PanelSlideListener {

    private static final String KEY_DISPLAY_MODE = "display_mode";

    /**
     * Available only from onActivityCreated onward; it is still null in onCreate and onAttach.
     */
    SlidingUpPanelLayout mSlidingUpPanelLayout;

    protected SlidingUpPanelState mSlidingUpPanelState;

    public SlidingUpPanelState getSlidingUpPanelState() {
        return mSlidingUpPanelState;
    }

    public void setSlidingUpPanelState(SlidingUpPanelState slidingUpPanelState) {
        this.mSlidingUpPanelState = slidingUpPanelState;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must implement SlidingUpPanelActivity, otherwise this cast throws
        // ClassCastException.
        mSlidingUpPanelLayout = ((SlidingUpPanelActivity) getActivity()).getSlidingUpPanelLayout();

        mSlidingUpPanelLayout.addPanelSlideListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored state replaces the default, so a panel that was expanded before recreation is
        // still recorded as expanded.
        if (savedInstanceState != null) {
            //get the former state
            mSlidingUpPanelState = (SlidingUpPanelState) savedInstanceState.getSerializable(KEY_DISPLAY_MODE);
        } else {
            //by default we collapse
            mSlidingUpPanelState = SlidingUpPanelState.COLLAPSED;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters from the same layout registered in onActivityCreated, so the panel stops
        // calling back into a destroyed fragment.
        mSlidingUpPanelLayout.removePanelSlideListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreate reads back.
        outState.putSerializable(KEY_DISPLAY_MODE, mSlidingUpPanelState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Any slide movement records SLIDING until the panel settles and reports collapsed or
        // expanded.
        setSlidingUpPanelState(SlidingUpPanelState.SLIDING);
    }

    @Override
    public void onPanelCollapsed(View panel) {
        setSlidingUpPanelState(SlidingUpPanelState.COLLAPSED);
    }

    @Override
    public void onPanelExpanded(View panel) {
        setSlidingUpPanelState(SlidingUpPanelState.EXPANDED);
    }
}
