/*
 * Builds the Listen screen: radio tabs for live, catch-up and podcasts, shown as the saved
 * settings allow, over a container that holds one list fragment at a time. onViewCreated reads the
 * settings once into mSettings. It first tries the notification from the arguments and otherwise
 * opens the stored tab, and only then starts listening to the tab group. showTab and
 * showNotification both check the matching radio button before they replace the content.
 * showContent keeps the newest fragment in mContentFragment so onDestroyView can take it out of
 * the activity's fragment manager when this screen is removed.
 */
package com.ixsavel.radio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.Settings;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.model.Notification;

/**
 * The Listen screen: the live station list, and, when the settings enable them, tabs for the
 * catch-up stations and the podcasts. A notification or deep link opens the tab it points into
 * with the station list or programme list that plays it.
 *
 * The lists go into this screen's container through the activity's fragment manager, because they
 * find the player and open their next screens in the activity's containers.
 */
public class ListeningsFragment extends MtgFragment {

    /**
     * Keys of the arguments Bundle. The notification entry is removed from the Bundle once it has
     * been read, while the tab entry stays.
     */
    private static final String KEY_SELECTED_TAB = "selected_tab";
    private static final String KEY_NOTIFICATION = "notification";

    /**
     * Tab numbers for newInstance and showTab. Any other value, -1 included, falls through to the
     * live list in showTab.
     */
    public static final int TAB_LIVE = 0;
    public static final int TAB_CATCHUP = 1;
    public static final int TAB_PODCASTS = 2;

    @BindView(R.id.listenings_tabs)
    RadioGroup mTabs;
    @BindView(R.id.listenings_tab_catchup)
    RadioButton mCatchupTab;
    @BindView(R.id.listenings_tab_podcasts)
    RadioButton mPodcastsTab;

    private Settings mSettings;
    /**
     * The list fragment most recently put into the container. It is held only so onDestroyView can
     * remove it, and it is null while no view exists.
     */
    private Fragment mContentFragment;

    /**
     * @param selectedTab the tab to open (TAB_LIVE, TAB_CATCHUP or TAB_PODCASTS); -1 or a tab that
     *                    is not enabled opens the live list
     */
    public static ListeningsFragment newInstance(int selectedTab) {
        ListeningsFragment fragment = new ListeningsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_SELECTED_TAB, selectedTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tab is stored as -1, so a notification whose type showNotification does not open, or a
     * later view once the notification is gone, gets the live list.
     */
    public static ListeningsFragment newInstance(Notification notification) {
        ListeningsFragment fragment = new ListeningsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_SELECTED_TAB, -1);
        args.putParcelable(KEY_NOTIFICATION, notification);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listenings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings are read once per view. The tab visibility and showTab both use this copy, so a
        // settings change appears only when the view is created again.
        mSettings = new SharedPreferenceHelper(getActivity()).getSettings();

        mCatchupTab.setVisibility(mSettings.isCatchupEnabled() ? View.VISIBLE : View.GONE);
        mPodcastsTab.setVisibility(mSettings.isPodcastEnabled() ? View.VISIBLE : View.GONE);
        // With the live list alone there is nothing to choose between.
        mTabs.setVisibility(mSettings.isCatchupEnabled() || mSettings.isPodcastEnabled() ? View.VISIBLE : View.GONE);

        // The notification is handled once; a later view of this screen shows the tab it opened.
        Notification notification = getArguments().getParcelable(KEY_NOTIFICATION);
        getArguments().remove(KEY_NOTIFICATION);
        // Falls back to the stored tab when there is no notification, or when showNotification
        // returns false for its type or its null type.
        if (notification == null || !showNotification(notification)) {
            showTab(getArguments().getInt(KEY_SELECTED_TAB, -1));
        }

        // Set only after the first content is shown, so the mTabs.check made while opening the
        // first tab does not reach this listener and replace the content a second time.
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than these three leaves the content as it is.
                if (checkedId == R.id.listenings_tab_catchup) {
                    showTab(TAB_CATCHUP);
                } else if (checkedId == R.id.listenings_tab_podcasts) {
                    showTab(TAB_PODCASTS);
                } else if (checkedId == R.id.listenings_tab_live) {
                    showTab(TAB_LIVE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }

    @Override
    public void onDestroyView() {
        // The list lives in the activity's fragment manager, so it leaves together with this
        // screen (not when the activity itself goes, which takes every fragment with it).
        if (isRemoving() && mContentFragment != null && mContentFragment.isAdded()) {
            // commitAllowingStateLoss does not throw when this runs after the activity has saved
            // its state, where commit would. mContentFragment is cleared below in every case.
            getFragmentManager().beginTransaction().remove(mContentFragment).commitAllowingStateLoss();
        }
        mContentFragment = null;
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_listen);
    }

    @Override
    public String getDrawerTag() {
        // MtgFragment.onResume broadcasts this tag so the drawer marks the Listen entry.
        return "listen_fragment";
    }

    /**
     * Called from onResume. It does nothing while the fragment has no activity.
     */
    public void setTitle() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getTitle());
        }
    }

    /**
     * Each branch needs both the tab number and its setting. For example, showTab(TAB_CATCHUP)
     * with catch-up disabled checks the live button and shows the station list, as any unknown
     * number does.
     */
    private void showTab(int tab) {
        if (tab == TAB_CATCHUP && mSettings.isCatchupEnabled()) {
            mTabs.check(R.id.listenings_tab_catchup);
            showContent(SimpleStationListFragment.newInstance());
        } else if (tab == TAB_PODCASTS && mSettings.isPodcastEnabled()) {
            mTabs.check(R.id.listenings_tab_podcasts);
            showContent(ProgramsListFragment.newInstance(mSettings.getPodcastChannel(), RadioStation.StationType.PODCAST));
        } else {
            mTabs.check(R.id.listenings_tab_live);
            // The same list the Timeline notification opens, here given false and -1 instead of
            // true and the notification's channel id.
            showContent(StationListFragment.newInstance(false, -1));
        }
    }

    /**
     * Opens what the notification points at: a station's timeline from the live list, or the
     * episode list of a catch-up or podcast programme from its programme list. False for a type
     * this screen does not open.
     */
    private boolean showNotification(Notification notification) {
        // A typeless notification returns false, so onViewCreated shows the stored tab instead.
        if (notification.getType() == null) {
            return false;
        }
        switch (notification.getType()) {
            case Timeline:
                mTabs.check(R.id.listenings_tab_live);
                showContent(StationListFragment.newInstance(true, notification.getChannelId()));
                return true;
            case Catchup:
            case CatchupCategory:
                mTabs.check(R.id.listenings_tab_catchup);
                // A category notification opens the programme without picking an episode.
                long catchupId = notification.getType() == Notification.NotificationType.Catchup ? notification.getId() : -1;
                showContent(ProgramsListFragment.newCategoryInstance(notification.getChannelId(), notification.getCategoryId(),
                        notification.getSlug(), catchupId, notification.getPlay(), getString(R.string.listenings_tab_catchup),
                        RadioStation.StationType.CATCHUP, true));
                return true;
            case Podcast:
                mTabs.check(R.id.listenings_tab_podcasts);
                // Podcast episodes are always listed under the podcast channel from the settings,
                // not under the notification's channel id.
                showContent(ProgramsListFragment.newCategoryInstance(mSettings.getPodcastChannel(), notification.getCategoryId(),
                        notification.getSlug(), notification.getId(), notification.getPlay(), getString(R.string.listenings_tab_podcasts),
                        RadioStation.StationType.PODCAST, true));
                return true;
            default:
                return false;
        }
    }

    /**
     * replace drops whatever the container held, so only the newest fragment is tracked. Plain
     * commit is used, which requires this to run before the activity saves its state, as it does
     * from onViewCreated and from tab clicks.
     */
    private void showContent(Fragment fragment) {
        mContentFragment = fragment;
        getFragmentManager().beginTransaction()
                .replace(R.id.listenings_container, fragment)
                .commit();
    }
}
