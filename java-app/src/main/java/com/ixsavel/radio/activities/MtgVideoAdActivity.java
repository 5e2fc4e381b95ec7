/*
 * Builds a fluid PublisherAdView for the ad unit passed as "PREROLL_URL", tags the request with
 * the channel id, and loads it into a full-size container while a spinner shows. The result stays
 * RESULT_CANCELED until onAdLoaded switches it to 1, so any exit before that reports no ad. Every
 * call to finish, including those from the listener callbacks, goes through the override that
 * broadcasts PREROLL_CLOSED locally. The ad view is paused, resumed and destroyed along with the
 * activity.
 */
package com.ixsavel.radio.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.ixsavel.radio.R;
import com.ixsavel.radio.analytics.AnalyticsManager;
import com.ixsavel.radio.receivers.AdServiceReceiver;

/**
 * Preroll screen shown before a live station starts: it requests the ad of the preroll site sid
 * ("PREROLL_URL") for the station ("CHANNEL_ID", "CHANNEL_NAME") and closes back to playback when
 * the ad is over, fails to load or is left. An ad that was shown answers result code 1, so the
 * takeover follows; AdService is told through PREROLL_CLOSED that the preroll has been closed.
 */
public class MtgVideoAdActivity extends Activity {

    /**
     * Result code answered once an ad has loaded.
     */
    private static final int RESULT_AD_SHOWN = 1;

    private PublisherAdView mPublisherAdView;
    private AnalyticsManager analyticsManager;
    private ProgressBar mLoading;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ad);
        final Intent intent = getIntent();
        analyticsManager = AnalyticsManager.getInstance(this);
        // Set first, so failing to load, leaving the app, or a back press before loading all
        // answer cancelled.
        setResult(RESULT_CANCELED);

        TextView channelName = findViewById(R.id.video_ad_channel_name);
        // A missing name extra is formatted into the text as "null".
        channelName.setText(getString(R.string.video_ad_channel_next, intent.getStringExtra("CHANNEL_NAME")));
        mLoading = findViewById(R.id.video_ad_loading);
        FrameLayout adContainer = findViewById(R.id.video_ad_container);

        mPublisherAdView = new PublisherAdView(this);
        mPublisherAdView.setAdSizes(AdSize.FLUID);
        mPublisherAdView.setAdUnitId(intent.getStringExtra("PREROLL_URL"));

        Bundle bundle = new Bundle();
        // The channel id is sent as text; without the extra it is "-1".
        bundle.putString("channel_id", String.valueOf(intent.getLongExtra("CHANNEL_ID", -1)));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addNetworkExtras(new AdMobExtras(bundle)).build();

        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The complete event is sent when the ad loads, not when it ends; the result set
                // here stays for every later exit.
                analyticsManager.sendAdCompleteEvent();
                mLoading.setVisibility(View.GONE);
                setResult(RESULT_AD_SHOWN);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load ends the screen straight away with the cancelled result.
                finish();
            }

            @Override
            public void onAdOpened() {
                analyticsManager.sendAdPlayEvent();
            }

            @Override
            public void onAdImpression() {
                analyticsManager.sendAdImpressionEvent();
            }

            @Override
            public void onAdLeftApplication() {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });

        adContainer.addView(mPublisherAdView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPublisherAdView.loadAd(adRequest);
        // Counted once per screen, whatever the ad does next.
        analyticsManager.sendAdRequestEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPublisherAdView.resume();
    }

    @Override
    public void onPause() {
        // Paused before the activity pauses and resumed after it resumes, so the ad view follows
        // the screen's visibility.
        mPublisherAdView.pause();
        super.onPause();
    }

    @Override
    public void finish() {
        // Sent before super.finish on every call, so a second finish from another callback sends
        // the broadcast again.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(AdServiceReceiver.INTENT_ACTION_PREROLL_CLOSED));
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Destroyed before the activity goes; the view is not used after this.
        mPublisherAdView.destroy();
        super.onDestroy();
    }
}
