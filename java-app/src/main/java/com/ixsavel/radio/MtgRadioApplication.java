/*
 * Process-wide application object that starts the app's libraries and creates the shared services
 * other code reaches through it. onCreate first initialises Fresco, the AdswizzSDK, Places and the
 * Bridge state saver. It then publishes the instance and its context in static fields and builds
 * the single Volley request queue, which is handed to the station service. The two URL helpers get
 * the build type and bundle id from BuildConfig before the stream model and the episode database
 * helper are made. The static accessors and the getters return null until onCreate has run past
 * those lines.
 */
package com.ixsavel.radio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adswizz.sdk.AdswizzSDK;
import com.adswizz.sdk.AdswizzSDKConfig;
import com.adswizz.sdk.AdswizzSDKServer;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.libraries.places.api.Places;
import com.livefront.bridge.Bridge;
import com.livefront.bridge.SavedStateHandler;
import com.livefront.bridge.ViewSavedStateHandler;
import com.ixsavel.radio.database.EpisodeDbHelper;
import com.ixsavel.radio.helpers.ApiUrlHelper;
import com.ixsavel.radio.helpers.ImageUrlHelper;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.services.StreamControlStationsServiceImpl;

import icepick.Icepick;

public class MtgRadioApplication extends MultiDexApplication {

    public static final String TAG = MtgRadioApplication.class.getSimpleName();

    /**
     * Set once in onCreate and returned by getApplication; it is null before that.
     */
    private static MtgRadioApplication sApp;
    /**
     * Holds the application context, not an Activity's, so keeping it in a static field does not
     * hold on to any screen.
     */
    private static Context mContext;

    private RequestQueue mRequestQueue;
    private StreamControlStationsServiceImpl mStationService;
    private StreamModel mStreamModel;
    private EpisodeDbHelper mEpisodeDbHelper;

    public static MtgRadioApplication getApplication() {
        return sApp;
    }

    public static String getApplicationName(Context context) {
        // Reads the label from the application info through the given context's PackageManager, so
        // the result is the name the system shows for the app.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files; it runs here, before onCreate, so that
        // classes stored in them can be loaded later.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Formats the version into a string resource; getVersion yields an empty string if the
        // package lookup fails.
        Log.d(TAG, getString(R.string.app_version, getVersion()));

        Fresco.initialize(this);
        AdswizzSDKConfig adswizzSDKConfig = new AdswizzSDKConfig();
        // LocationParameters is an inner class, so it has to be created through the config
        // instance.
        adswizzSDKConfig.locationParameters = adswizzSDKConfig.new LocationParameters();
        AdswizzSDK.init(this, "mtg_android_mobileplayer", "mtgradio-android", AdswizzSDKServer.createAdswizzServer(AdswizzSDKServer.ServerProtocol.HTTP, "demo.deliveryengine.adswizz.com"), adswizzSDKConfig);
        Places.initialize(getApplicationContext(), getString(R.string.google_places_api_key));

        // Routes Bridge's saving and restoring of state, for plain objects and for Views, to
        // Icepick through these two handlers.
        Bridge.initialize(getApplicationContext(), new SavedStateHandler() {
            @Override
            public void saveInstanceState(@NonNull Object target, @NonNull Bundle state) {
                Icepick.saveInstanceState(target, state);
            }

            @Override
            public void restoreInstanceState(@NonNull Object target, @Nullable Bundle state) {
                Icepick.restoreInstanceState(target, state);
            }
        }, new ViewSavedStateHandler() {
            @NonNull
            @Override
            public <T extends View> Parcelable saveInstanceState(@NonNull T target, @NonNull Parcelable state) {
                return Icepick.saveInstanceState(target, state);
            }

            @Nullable
            @Override
            public <T extends View> Parcelable restoreInstanceState(@NonNull T target, @Nullable Parcelable state) {
                return Icepick.restoreInstanceState(target, state);
            }
        });

        // Published only after the libraries above are set up, so getApplication and getAppContext
        // return null if called before this point.
        sApp = this;
        mContext = getApplicationContext();
        mRequestQueue = Volley.newRequestQueue(mContext);

        // The station service is given this same queue, so any requests it adds to it are also
        // cancelled by cancelPendingRequests.
        mStationService = new StreamControlStationsServiceImpl(mRequestQueue, BuildConfig.FLAVOR);
        // Both URL helpers take their values from BuildConfig, here build type "release" and
        // bundle id "radioUrls", before the stream model is created.
        ImageUrlHelper.setVersionConfigValues(BuildConfig.BUILD_TYPE, BuildConfig.BUNDLE_ID);
        ApiUrlHelper.setVersionConfigValues(BuildConfig.BUILD_TYPE, BuildConfig.BUNDLE_ID);
        mStreamModel = new StreamModel(mContext);
        mEpisodeDbHelper = new EpisodeDbHelper(mContext);
    }

    public static Context getAppContext() {
        return mContext;
    }

    public EpisodeDbHelper getDatabase() {
        return mEpisodeDbHelper;
    }

    public StreamControlStationsServiceImpl getStationService() {
        return mStationService;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * The filter accepts every request, so this cancels all pending requests in the shared queue;
     * it does nothing if the queue has not been created yet.
     */
    public void cancelPendingRequests() {
        Log.d(TAG, "Cancelling all pending requests");
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                                        @Override
                                        public boolean apply(Request<?> request) {
                                            return true;
                                        }
                                    }
            );
        }
    }

    public StreamModel getStreamModel() {
        return mStreamModel;

    }

    /**
     * Returns the versionName from the package info, or an empty string when the lookup throws
     * NameNotFoundException.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
