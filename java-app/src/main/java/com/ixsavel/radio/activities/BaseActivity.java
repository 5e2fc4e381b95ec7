/*
 * Shared base screen for activities that extend it, setting up the main layout, the navigation
 * drawer, the sliding-up player panel and network monitoring. onCreate binds the views and the two
 * fragments from activity_main, builds the drawer toggle and the action bar, fills the drawer item
 * list from stored settings and registers a network receiver, which onDestroy unregisters. Back
 * presses close an open drawer first, then collapse an expanded player panel, and only after that
 * leave the screen. When the activity is finishing, onPause cancels every pending request in the
 * application's shared queue.
 */
package com.ixsavel.radio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.NavigationDrawerListAdapter;
import com.ixsavel.radio.enums.NavigationItem;
import com.ixsavel.radio.fragments.SlidingUpFragment;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.interfaces.SlidingUpPanelActivity;
import com.ixsavel.radio.receivers.NetworkStateReceiver;
import com.ixsavel.radio.widgets.SlidingUpPanelLayout;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity implements SlidingUpPanelActivity, NetworkStateReceiver.OnNetworkStateChangedListener {

    public static final String LISTEN_FRAGMENT_TAG = "listen_fragment";
    public static final String MY_PLAYLIST_FRAGMENT_TAG = "my_playlist_fragment";
    public static final String PRIVACY_POLICY_FRAGMENT_TAG = "privacy_policy_fragment";
    public static final String CONTACT_FRAGMENT_TAG = "contact_fragment";
    public static final String REPORT_BUG_FRAGMENT_TAG = "report_a_bug_fragment";
    public static final String SETTINGS_FRAGMENT_TAG = "settings_fragment";
    private static final String TAG = BaseActivity.class.getSimpleName();
    protected SlidingUpPanelLayout mSlidingUpPanelLayout;
    protected ListView mDrawerListView;
    protected SharedPreferenceHelper preferencesHelper;
    /**
     * Filled in onCreate by populateNavigationDrawerAdapter; items are appended in a fixed order.
     */
    protected ArrayList<NavigationItem> mNavigationItems = new ArrayList<>();
    protected NavigationDrawerListAdapter mDrawerListAdapter;
    protected DrawerLayout mDrawerLayout;
    /**
     * Created along with the activity, so it posts to the thread that constructed it; onDestroy
     * drops all of its pending callbacks.
     */
    protected Handler mHandler = new Handler();
    protected Fragment mMainFragment;
    protected SlidingUpFragment mSlidingUpFragment;

    private ActionBarDrawerToggle mDrawerToggle;
    private NetworkStateReceiver mNetworkStateReceiver;
    private ConnectivityManager mConnectivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The screen is locked to portrait on every Android version except 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ActionBar actionBar = getSupportActionBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mSlidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.main_sliding_up_panel);
        mDrawerListView = (ListView) findViewById(R.id.main_listview_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both fragments are looked up by id from the layout; the cast on the second one throws
        // ClassCastException if that slot holds a different fragment type.
        mMainFragment = fragmentManager.findFragmentById(R.id.main_main_fragment);
        mSlidingUpFragment = (SlidingUpFragment) fragmentManager.findFragmentById(R.id.main_sliding_up_fragment);

        mDrawerToggle = new MtgDrawerToggle(this, mDrawerLayout, R.string.base_drawer_open, R.string.base_drawer_close) {
        };

        // Must be created before populateNavigationDrawerAdapter runs, because that method reads
        // the settings through it.
        preferencesHelper = new SharedPreferenceHelper(this);

        // The custom toolbar replaces the title only when the radio_bundle_id resource equals
        // "radioUrls"; otherwise the default title stays in place.
        if ("radioUrls".equals(getString(R.string.radio_bundle_id))) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            View customToolbar = getLayoutInflater().inflate(R.layout.custom_toolbar, null);
            actionBar.setCustomView(customToolbar);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backgroundMedium)));

        // The toggle listener and the shadow are attached only when the layout contains a drawer.
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);
        }

        populateNavigationDrawerAdapter();

        // Registered here and unregistered in onDestroy, so these two calls have to stay paired.
        mNetworkStateReceiver = new NetworkStateReceiver(this);
        mNetworkStateReceiver.doRegister(this);
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer's actual state once any saved state
        // has been restored.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        // Requests are cancelled only when the activity is finishing, not on an ordinary pause,
        // and the cancel covers every request in the application's queue, not just this screen's.
        if (isFinishing()) {
            MtgRadioApplication application = (MtgRadioApplication) getApplication();
            application.cancelPendingRequests();
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message, so nothing posted to
            // mHandler runs after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        mNetworkStateReceiver.doUnregister(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so that the drawer toggle updates its indicator after a configuration change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes a tap on the home button to open or close the drawer; every other
        // item goes to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return mSlidingUpPanelLayout;
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mDrawerListView)) {
            mDrawerLayout.closeDrawer(mDrawerListView);
        } else {
            if (mSlidingUpPanelLayout.isExpanded()) {
                mSlidingUpPanelLayout.collapsePane();
            } else {
                super.onBackPressed();
            }
        }
    }

    public boolean isPlayerExpanded() {
        return mSlidingUpPanelLayout.isExpanded();
    }

    @Override
    public void onNetworkStateChanged(Intent intent) {

        // A null active network counts as disconnected, and a network that is connected or
        // connecting counts as connected; the result is only logged.
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        boolean isConnected = (activeNetwork != null) ? activeNetwork.isConnectedOrConnecting() : false;

        if (isConnected) {
            Log.e(TAG, "activeNetwork != null && !mSocketClient.isConnected()");
        }
    }

    private void populateNavigationDrawerAdapter() {
        // Listen, contact, settings and bug report are always added, while favourites and privacy
        // policy depend on the stored settings, so the list ends up with four to six items;
        // because the list is never cleared here, calling this a second time appends duplicates.
        mNavigationItems.add(new NavigationItem(LISTEN_FRAGMENT_TAG, R.drawable.ic_drawer_listen, R.drawable.ic_drawer_listen_active, R.string.drawer_listen));
        if (preferencesHelper.getSettings().isFavouriteEnabled()) {
            mNavigationItems.add(new NavigationItem(MY_PLAYLIST_FRAGMENT_TAG, R.drawable.ic_drawer_favorites, R.drawable.ic_drawer_favorites_active, R.string.drawer_my_playlist));
        }
        if (preferencesHelper.getSettings().hasPrivacyPolicyUrl()) {
            mNavigationItems.add(new NavigationItem(PRIVACY_POLICY_FRAGMENT_TAG, R.drawable.ic_drawer_privacy, R.drawable.ic_drawer_privacy_active, R.string.drawer_privacy_policy));
        }
        mNavigationItems.add(new NavigationItem(CONTACT_FRAGMENT_TAG, R.drawable.ic_drawer_contact, R.drawable.ic_drawer_contact_active, R.string.drawer_contact));
        mNavigationItems.add(new NavigationItem(SETTINGS_FRAGMENT_TAG, R.drawable.ic_drawer_settings, R.drawable.ic_drawer_settings_active, R.string.drawer_settings));
        mNavigationItems.add(new NavigationItem(REPORT_BUG_FRAGMENT_TAG, R.drawable.ic_bug_report, R.drawable.ic_bug_report_active, R.string.drawer_bug_report));
    }


    /**
     * Only passes drawer-open events through to ActionBarDrawerToggle and adds no behaviour of its
     * own.
     */
    private class MtgDrawerToggle extends ActionBarDrawerToggle {
        public MtgDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
        }
    }

}
