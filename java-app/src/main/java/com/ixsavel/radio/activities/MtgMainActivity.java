/*
 * Runs the main screen: a content area whose fragments are swapped in with back-stack entries, a
 * drawer to switch between them, and a sliding-up player panel. On creation it builds the drawer,
 * adds the player fragment, opens a listening fragment chosen from the launch intent, checks or
 * registers the device client and listens for clock changes. Each resume marks the screen active
 * in shared preferences, fetches or reuses server settings, which may force an update dialog or
 * launch the tutorial, and registers the navigation receiver that pause removes. Location
 * permission is requested after the tutorial, and the settings screen can follow the permission
 * result.
 */
package com.ixsavel.radio.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.NavigationDrawerListAdapter;
import com.ixsavel.radio.dto.Client;
import com.ixsavel.radio.dto.Settings;
import com.ixsavel.radio.enums.NavigationItem;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.fragments.EpisodeListFragment;
import com.ixsavel.radio.fragments.FavoritesFragment;
import com.ixsavel.radio.fragments.ListeningsFragment;
import com.ixsavel.radio.fragments.MtgContactFragment;
import com.ixsavel.radio.fragments.MtgPrivacyPolicyFragment;
import com.ixsavel.radio.fragments.MtgReportBugFragment;
import com.ixsavel.radio.fragments.MtgSettingsFragment;
import com.ixsavel.radio.fragments.ProgramsListFragment;
import com.ixsavel.radio.fragments.RadioPlayerFragment;
import com.ixsavel.radio.helpers.ApiUrlHelper;
import com.ixsavel.radio.helpers.NavigationReceiver;
import com.ixsavel.radio.model.Notification;
import com.ixsavel.radio.receivers.StreamUpdateReceiver;
import com.ixsavel.radio.services.StreamControlStationsServiceImpl;
import com.ixsavel.radio.widgets.SlidingUpPanelLayout;

import java.util.List;

public class MtgMainActivity extends BaseActivity implements ComponentCallbacks2, StreamUpdateReceiver.OnStreamUpdateListener,
        Response.ErrorListener {
  private static final String TAG = MtgMainActivity.class.getSimpleName();

  /**
   * The program and episode tags are looked up in manageBackButtons to decide which title to
   * refresh on back.
   */
  public static final String PROGRAM_FRAGMENT_TAG = "program_fragment";
  public static final String EPISODES_FRAGMENT_TAG = "episodes_fragment";
  public static final String STATION_FRAGMENT_TAG = "stations_fragment";
  public static final String SETTINGS_FRAGMENT_TAG = "settings_fragment";
  /**
   * Shared by both location permission requests, from onCreate and from onActivityResult.
   */
  private static final int PERMISSIONS_REQUEST_ACCESS_LOCATION = 52;
  /**
   * Request code for the first-run tutorial, whose return leads onActivityResult to ask for
   * location permission.
   */
  private static final int REQUEST_CODE_TUTORIAL = 2;

  private final StreamUpdateReceiver mStreamUpdateReceiver = new StreamUpdateReceiver(this);
  /**
   * Most recent stream update, null until the first broadcast reaches onStreamUpdate.
   */
  private StreamUpdateReceiver.StreamUpdate mLastUpdate;
  private NavigationReceiver mNavigationReceiver = null;
  private SlidingPanelListener mPanelSlideListener = new SlidingPanelListener();
  private DrawerItemClickListener mDrawerItemClickListener = new DrawerItemClickListener();
  /**
   * Set only when onActivityResult asks for permission, so that request's result skips opening the
   * settings screen; every result resets it.
   */
  private boolean permissionRequestInProgress = false;
  StreamControlStationsServiceImpl stationService;
  private FragmentManager fm;
  private IntentFilter dateTimeFilter;
  //Date change receiver
  private final BroadcastReceiver dateTimeChangeReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Only these three actions trigger a settings refresh; any other action the filter delivers
      // is ignored.
      if (action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_DATE_CHANGED) ||
              action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
        requestApplicationSettings();
      }
    }
  };
  private final Response.Listener<Settings> mSettingsResponse = new Response.Listener<Settings> () {
    @Override
    public void onResponse(Settings settings) {
      // Settings come from requestApplicationSettings, whether it was called on resume or after a
      // clock change.
      preferencesHelper.setSettings(settings);
      // Stores the offset as local epoch seconds minus the server time, e.g. local 1,000,060 and
      // server 1,000,000 give 60.
      ApiUrlHelper.setServerTimeDifference((System.currentTimeMillis() / 1000L) - settings.getServerTime());
      // Either shows the forced-update dialog or moves on to the tutorial screens.
      checkIfVersionHasToBeForced(settings);
    }
  };

  private final Response.Listener<Client> mRegisterClientSuccess = new Response.Listener<Client> () {
    @Override
    public void onResponse(Client client) {
      // Stores the id the server returns, which checkClient later sends to showClientInfo.
      preferencesHelper.setClientId(client.getId());
    }
  };

  private final Response.ErrorListener mRegisterClientError = new Response.ErrorListener () {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
      // A registration failure is only logged; no client id is stored.
      Log.d(TAG, volleyError.toString());
    }
  };

  private final Response.Listener<Client> mShowClientInfoSuccess = new Response.Listener<Client> () {
    @Override
    public void onResponse(Client client) {
      preferencesHelper.setClientId(client.getId());
    }
  };

  private final Response.ErrorListener mShowClientInfoError = new Response.ErrorListener () {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
      // Any error while fetching the stored client's info falls back to registering the device
      // anew.
      registerDeviceForClient();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Requested before super.onCreate, since window features must be requested before any content
    // is added.
    requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    super.onCreate(savedInstanceState);
    stationService = MtgRadioApplication.getApplication().getStationService();
    mStreamUpdateReceiver.doRegister(this);
    // Without catch-up or podcasts the first drawer entry is dropped before the adapter is built;
    // clicks resolve items by tag, so the shift in positions does not misroute them.
    if (!onDemandStreamsEnabled()) {
      mNavigationItems.remove(0);
    }
    mDrawerListAdapter = new NavigationDrawerListAdapter(mNavigationItems);

    if (null != mDrawerListView) {
      mDrawerListView.setAdapter(mDrawerListAdapter);
    }

    mNavigationReceiver = new NavigationReceiver(mDrawerListAdapter);
    fm = this.getSupportFragmentManager();
    // A restored activity drops its main fragment reference; openMainFragment below assigns a new
    // one.
    if (null != savedInstanceState) {  /*Activity was killed and restored*/
      mMainFragment = null;
    }

    // The player fragment is added only when none is held yet, and this add is not put on the back
    // stack, so back presses do not remove it.
    if (null == mSlidingUpFragment) {
      mSlidingUpFragment = RadioPlayerFragment.newInstance();
      FragmentTransaction fragmentTransaction = fm.beginTransaction();
      fragmentTransaction.add(R.id.main_sliding_up_fragment, mSlidingUpFragment);
      fragmentTransaction.commit();
    }

    // The collapsed panel shows just the player header height.
    mSlidingUpPanelLayout.setPanelHeight(getResources().
            getDimensionPixelSize(R.dimen.fragment_radio_player_header_height));

    mSlidingUpPanelLayout.addPanelSlideListener(mPanelSlideListener);
    mDrawerListView.setOnItemClickListener(mDrawerItemClickListener);

    // On first run the permission request waits for the tutorial, and onActivityResult asks
    // instead.
    if (preferencesHelper.tutorialHasBeenShown()) {
      requestLocationPermission();
    }
    openMainFragment(getIntent());
    checkClient();
    createAndRegisterDateTimeBroadcast();
  }

  private void requestLocationPermission() {
    // If fine location is already granted no request is made, and the settings screen opens at
    // once when user data is still wanted; otherwise that decision moves to
    // onRequestPermissionsResult.
    int accessLocationPermission = ContextCompat.checkSelfPermission(MtgMainActivity.this,
            Manifest.permission.ACCESS_FINE_LOCATION);
    if (accessLocationPermission != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this,
              new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
              PERMISSIONS_REQUEST_ACCESS_LOCATION);
    } else {
      if (preferencesHelper.shouldRequestUserData()) {
        showSettingsActivity();
      }
    }
  }

  private void openMainFragment(Intent intent) {
    // Chooses the start content: a URI deep link first, then a "notification" parcelable extra,
    // else ListeningsFragment.newInstance(-1).
    if (null != intent.getData()) { /*Only for deeplinks from notifications*/
      mMainFragment = ListeningsFragment.newInstance(createDeeplinkingNotification(intent));
    } else if(null != intent.getExtras() && null != intent.getExtras().getParcelable("notification")) {
      Bundle bundle = intent.getExtras();
      mMainFragment = ListeningsFragment.newInstance((Notification)bundle.getParcelable("notification"));
    } else {
      mMainFragment = ListeningsFragment.newInstance(-1);
    }
    openFragment(mMainFragment, "listen_fragment");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (!permissionRequestInProgress) {
      if (preferencesHelper.shouldRequestUserData()){
        showSettingsActivity();
      }
    }
    permissionRequestInProgress = false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);    // if form tutorial is filled
    // Runs for every activity result, including the tutorial's return; with fine location still
    // missing it asks again and marks the request so its result skips the settings screen.
    int accessLocationPermission = ContextCompat.checkSelfPermission(MtgMainActivity.this,
            Manifest.permission.ACCESS_FINE_LOCATION);
    if (accessLocationPermission != PackageManager.PERMISSION_GRANTED) {
      permissionRequestInProgress = true;
      ActivityCompat.requestPermissions(this,
              new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
              PERMISSIONS_REQUEST_ACCESS_LOCATION);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Unlike onCreate, only intents carrying data replace the content here; notification extras
    // alone are ignored.
    if (null != intent.getData()) {  /*Only for deeplinks from notifications*/
      mMainFragment = ListeningsFragment.newInstance(createDeeplinkingNotification(intent));
      openFragment(mMainFragment, "listen_fragment");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy");
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MtgRadioApplication.getAppContext());
    sharedPreferences.edit().putBoolean("active", false).apply();
    // Pairs with the registration made in createAndRegisterDateTimeBroadcast during onCreate.
    unregisterReceiver(dateTimeChangeReceiver);
    // The stream update receiver stays registered across pauses; this instance releases it as it
    // goes, also when it is recreated.
    mStreamUpdateReceiver.doUnregister(this);
  }

  @Override
  public void onBackPressed() {
    // With a single back-stack entry left and the player panel not expanded, back closes the
    // activity; otherwise manageBackButtons refreshes a title and then pops.
    if (getSupportFragmentManager().getBackStackEntryCount() == 1 &&
            !mSlidingUpPanelLayout.isExpanded()) {
      finish();
    } else {
      manageBackButtons();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.d(TAG, "onResume");
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MtgRadioApplication.getAppContext());
    sharedPreferences.edit().putBoolean("active", true).apply();
    setActionBarVisible(true);
    // Fetches settings when the cached ones are invalid and reuses them otherwise, so the
    // forced-update check and tutorial start run on every resume.
    checkApplicationSettings();
    IntentFilter mNavigationFilter = new IntentFilter("FOCUSED_FRAGMENT");
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
    // Registered on each resume and removed in onPause, so "FOCUSED_FRAGMENT" broadcasts update
    // the drawer adapter only while this screen is in front.
    localBroadcastManager.registerReceiver(mNavigationReceiver, mNavigationFilter);
  }

  @Override
  protected void onPause() {
    super.onPause();
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MtgRadioApplication.getAppContext());
    sharedPreferences.edit().putBoolean("active", false).apply();
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
    localBroadcastManager.unregisterReceiver(mNavigationReceiver);
  }

  private boolean onDemandStreamsEnabled() {
    Settings appContextSettings = preferencesHelper.getSettings();
    // On-demand content counts as enabled if either catch-up or podcasts is switched on in the
    // cached settings.
    return appContextSettings.isCatchupEnabled() || appContextSettings.isPodcastEnabled();
  }

  private void createAndRegisterDateTimeBroadcast() {
    dateTimeFilter = new IntentFilter();
    dateTimeFilter.addAction(Intent.ACTION_TIME_TICK);
    dateTimeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    dateTimeFilter.addAction(Intent.ACTION_TIME_CHANGED);
    // Stays registered across pauses until onDestroy unregisters it.
    registerReceiver(dateTimeChangeReceiver, dateTimeFilter);
  }

  private void checkApplicationSettings() {
    if(!preferencesHelper.isAppSettingValid()) {
      requestApplicationSettings();
    } else {
      checkIfVersionHasToBeForced(preferencesHelper.getSettings());
      // Recomputes the offset from the cached server time and the local time it was received at.
      ApiUrlHelper.setServerTimeDifference((preferencesHelper.getSettingsTimestamp() / 1000L) - preferencesHelper.getSettings().getServerTime());
    }
  }

  private void requestApplicationSettings() {
    try {
      // Sends the version string with any ".release" suffix removed and the device language;
      // results go to mSettingsResponse and errors to this activity's onErrorResponse.
      stationService.getApplicationSettings("ilikeradio", "4.6.6".replace(".release",""),
              this.getResources().getConfiguration().locale.getLanguage(), mSettingsResponse,
              this, TAG);
    } catch (ServiceException e) {
      // A failure to queue the request is only printed; the next resume requests again while the
      // cached settings are invalid.
      e.printStackTrace();
    }
  }

  private void checkIfVersionHasToBeForced(final Settings settings) {
    // A forced update shows a dialog that cannot be cancelled: the positive button opens the force
    // URL, and the negative one finishes the activity; without a forced update the tutorial flow
    // may start.
    if (null != settings && settings.hasToBeForced()) {
      new AlertDialog.Builder(this)
              .setMessage(settings.getInfoText())
              .setPositiveButton(settings.getButtonText(),
                      new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                          Intent urlBrowse = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getForceUrl()));
                          startActivity(urlBrowse);
                        }
                      })
              .setNegativeButton(android.R.string.no,
                      new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                          finish();
                        }
                      })
              .setIcon(android.R.drawable.ic_dialog_alert)
              .setCancelable(false)
              .show();
    } else {
      startNextActivity();
    }
  }

  private void startNextActivity() {
    // Flags are set before launching so each screen shows once: a first run gets the full tutorial
    // for a result and also marks the sleep-mode screen seen, while an existing user who never saw
    // that screen gets the tutorial in old-user mode.
    if (!preferencesHelper.tutorialHasBeenShown()) {
      Intent intent = new Intent(MtgMainActivity.this, MtgTutorialActivity.class);
      preferencesHelper.setTutorialFlag(true);
      preferencesHelper.setSleepModeFlag(true);
      startActivityForResult(intent, REQUEST_CODE_TUTORIAL);
    } else if (!preferencesHelper.sleepModeScreenHasBeenShown()){
      Intent intent = new Intent(MtgMainActivity.this, MtgTutorialActivity.class);
      intent.putExtra(MtgTutorialActivity.INTENT_OLD_USER, true);
      preferencesHelper.setSleepModeFlag(true);
      startActivity(intent);
    }
  }
  private void checkClient() {
    // Without a valid stored client the device registers; otherwise the stored id is checked with
    // the server, whose error handler also registers.
    if (!preferencesHelper.hasValidClient()) {
      registerDeviceForClient();
    } else {
      try {
        stationService.showClientInfo(preferencesHelper.getClientId(),
                mShowClientInfoSuccess, mShowClientInfoError, TAG);
      } catch (ServiceException e) {
        e.printStackTrace();
      }
    }
  }

  private void registerDeviceForClient() {
    try {
      // The device's ANDROID_ID is sent as the registration key; the id the server returns is what
      // gets stored.
      String clientId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
      stationService.registerClient(clientId,
              mRegisterClientSuccess, mRegisterClientError, TAG);
    } catch (ServiceException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    // Only logs; this activity is the error listener for settings requests.
    Log.d(TAG, "On error received " + volleyError.getMessage());

  }

  private void setActionBarVisible(boolean visibility) {
    if (visibility) {
      getSupportActionBar().show();
    } else {
      getSupportActionBar().hide();
    }
  }

  private final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
      final NavigationItem item = (NavigationItem) parent.getAdapter().getItem(position);
      final String fragmentTag = item.getTag();
      // Clears the whole back stack first, so the screen opened below becomes the single entry
      // that onBackPressed treats as the last one.
      fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
          // Runs 200 ms later while the drawer closes; an existing fragment with this tag is
          // reused, and one that is already added is not opened again.
          Fragment fragment = fm.findFragmentByTag(fragmentTag);
          if (null == fragment) {
            int fragmentNumber = -1;
            // Unknown tags leave the number at -1, so no fragment is created and nothing opens.
            switch (item.getTag()) {
              case "listen_fragment": {
                fragmentNumber = 0;
                break;
              }
              case "my_playlist_fragment": {
                fragmentNumber = 1;
                break;
              }
              case "contact_fragment": {
                fragmentNumber = 2;
                break;
              }
              case "privacy_policy_fragment": {
                fragmentNumber = 3;
                break;
              }
              case "report_a_bug_fragment": {
                fragmentNumber = 4;
                break;
              }
              case "settings_fragment": {
                fragmentNumber = 5;
                break;
              }
            }
            if (0 == fragmentNumber) {
              fragment = ListeningsFragment.newInstance(-1);
            } else if (1 == fragmentNumber) {
              fragment = FavoritesFragment.newInstance();
            } else if (2 == fragmentNumber) {
              fragment = MtgContactFragment.newInstance();
            } else if (3 == fragmentNumber) {
              fragment = MtgPrivacyPolicyFragment.newInstance();
            } else if (4 == fragmentNumber) {
              fragment = MtgReportBugFragment.newInstance();
            } else if (5 == fragmentNumber) {
              fragment = MtgSettingsFragment.newInstance();
            }
          }

          if (null != fragment) {
            if (!fragment.isAdded()) {
              openFragment(fragment, fragmentTag);
            }
          }
        }
      };
      mHandler.postDelayed(myRunnable, 200L);
      mDrawerLayout.closeDrawer(mDrawerListView);
    }
  }

  private final class SlidingPanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    private static final float SLIDER_THRESHOLD = 0.7f;

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
      boolean visible = getSupportActionBar().isShowing();

      // Below 0.7 the drawer is locked closed while the action bar shows; from 0.7 up it is
      // unlocked, e.g. 0.5 locks and 0.8 unlocks, and below 0.7 with a hidden action bar the lock
      // mode is left unchanged.
      if (slideOffset < SLIDER_THRESHOLD && visible) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      } else if (slideOffset >= SLIDER_THRESHOLD) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      }
    }

    @Override
    public void onPanelExpanded(View panel) {
    }

    @Override
    public void onPanelCollapsed(View panel) {
    }
  }

  @Override
  public void onStreamUpdate(StreamUpdateReceiver.StreamUpdate su) {
    mLastUpdate = su;
  }

  public StreamUpdateReceiver.StreamUpdate getLatestStreamUpdate() {
    return mLastUpdate;
  }

  @Override
  public void onTrimMemory(int level) {
    // Only logs the trim level; no memory is released here.
    switch (level){

      case TRIM_MEMORY_COMPLETE:
        Log.d(TAG, "Battery level TRIM_MEMORY_COMPLETE");

        break;

      case TRIM_MEMORY_RUNNING_CRITICAL:
        Log.d(TAG, "Battery level TRIM_MEMORY_RUNNING_CRITICAL");

        break;
      case TRIM_MEMORY_RUNNING_LOW:
        Log.d(TAG, "Battery level TRIM_MEMORY_RUNNING_LOW");
        break;

      default:
        Log.d(TAG, "Battery level "+level);
        break;
    }
  }

  public void manageBackButtons (){
    // Before popping, refreshes the program list's title when the episode list is visible and a
    // program list exists, else the listening fragment's title if one is present.
    ProgramsListFragment programsListFragment = ((ProgramsListFragment)fm.findFragmentByTag(PROGRAM_FRAGMENT_TAG));
    EpisodeListFragment episodeListFragment = ((EpisodeListFragment)fm.findFragmentByTag(EPISODES_FRAGMENT_TAG));
    ListeningsFragment listeningsListFragment =  ((ListeningsFragment)fm.findFragmentByTag("listen_fragment"));
    if ((null != episodeListFragment) && (episodeListFragment.isVisible()) && (null != programsListFragment)) {
        programsListFragment.setTitle();//Breadcrumps fix to set title correctly
    } else if (null != listeningsListFragment) {
      listeningsListFragment.setTitle();//Breadcrumps fix to set title correctly
    }
    super.onBackPressed();
  }

  private Notification createDeeplinkingNotification(Intent intent) {
    // Drops the first path segment when any segment is "podcasts" and there are at least two, e.g.
    // [podcasts, 12, 34] becomes [12, 34]; otherwise the list passes unchanged.
    List<String> pathSegments = intent.getData().getPathSegments();
    pathSegments = pathSegments != null && pathSegments.contains("podcasts") && pathSegments.size() > 1 ? pathSegments.subList(1, pathSegments.size()) : pathSegments;
    return new Notification(pathSegments);
  }

  private void openFragment(Fragment fragment, String fragmentTag) {
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    // Every replacement records a back-stack entry, and onBackPressed counts those entries.
    fragmentTransaction.replace(R.id.main_main_fragment, fragment, fragmentTag);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
  }

  private void showSettingsActivity() {
    // Started plainly rather than for a result, so returning from it does not reach
    // onActivityResult's permission check.
    Intent intent = new Intent(MtgMainActivity.this, MtgSettingsActivity.class);
    startActivity(intent);
  }
}
