/*
 * Full-screen ad screen that loads one fluid-sized ad and closes itself when the ad is done. The
 * ad unit comes from the AD_SID extra, and the NEW_STATION_ID extra is sent with the request as
 * channel_id. A loading view is shown until the ad loads, and then the header appears. A load
 * failure, leaving the app, closing the ad or tapping the close button each finish the activity.
 * Analytics events record the request, load, open and impression, and the ad view follows the
 * activity's resume, pause and destroy.
 */
package com.ixsavel.radio.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.ixsavel.radio.R;
import com.ixsavel.radio.analytics.AnalyticsManager;

public class MtgAdActivity extends Activity {

    private PublisherAdView mPublisherAdView;
    private AnalyticsManager analyticsManager;

    @BindView(R.id.header_view)
    RelativeLayout mHeaderView;

    /**
     * Stays visible until onAdLoaded hides it.
     */
    @BindView(R.id.loading_container)
    RelativeLayout mLoadingLayout;

    @BindView(R.id.btn_close_ad)
    ImageView mCloseButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();

        ConstraintLayout view = (ConstraintLayout) ConstraintLayout.inflate(this, R.layout.ad_layout, null);
        setContentView(view);

        ButterKnife.bind(this);
        // Portrait is forced except on Android 8.0 (API 26), as in the other activities.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        analyticsManager = AnalyticsManager.getInstance(this);

        FrameLayout mAdContainer = findViewById(R.id.ad_container);

        // Create an ad.
        mPublisherAdView = new PublisherAdView(this);
        mPublisherAdView.setAdSizes(AdSize.FLUID);
        // If the intent has no AD_SID extra, getStringExtra returns null and that null becomes the
        // ad unit id.
        mPublisherAdView.setAdUnitId(intent.getStringExtra("AD_SID"));


        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPublisherAdView.setLayoutParams(adViewParams);

        // Create an ad request carrying the station id as a network extra.
        Bundle bundle = new Bundle();
        // If the intent has no NEW_STATION_ID extra, channel_id is stored as null.
        bundle.putString("channel_id", intent.getStringExtra("NEW_STATION_ID"));

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addNetworkExtras(new AdMobExtras(bundle)).build();
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The complete event is sent when the ad loads, and only at that point does the
                // header appear and the loading view go away.
                analyticsManager.sendAdCompleteEvent();
                mHeaderView.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
            }

            // Finishing here means a failed load leaves the screen at once, with no retry.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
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

            // Leaving the app and closing the ad both end this screen, just as the close button
            // does.
            @Override
            public void onAdLeftApplication() {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });


        // Center the ad in its container
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // addView with adParams replaces the layout params set on the ad view earlier, which is
        // what centres the ad in its container.
        mAdContainer.addView(mPublisherAdView, adParams);
        // Start loading the ad in the background.
        mPublisherAdView.loadAd(adRequest);

        // Track a request made
        analyticsManager.sendAdRequestEvent();
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPublisherAdView.resume();
    }

    @Override
    public void onPause() {
        // The ad view is paused before the activity's own onPause runs, and in onDestroy it is
        // destroyed before super, mirroring the resume done after super.
        mPublisherAdView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPublisherAdView.destroy();
        super.onDestroy();
    }
}
