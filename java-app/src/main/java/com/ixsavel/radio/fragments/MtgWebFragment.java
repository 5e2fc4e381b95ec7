/*
 * Loads the page its subclass picks from the saved settings and mirrors the loading in the
 * feedback overlay. One WebViewClient keeps a failed flag across the callbacks of a load:
 * onPageStarted clears it and shows progress, and onReceivedError sets it and shows an error whose
 * retry reloads. onPageFinished hides the overlay only while the flag is clear, because the finish
 * callback also follows a failed load.
 */
package com.ixsavel.radio.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.Settings;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;

/**
 * A drawer screen that shows one of the web pages the app settings name, in the content area;
 * links open inside it, as in the timeline's web dialog.
 */
public abstract class MtgWebFragment extends MtgFragment {

    @BindView(R.id.webview)
    WebView mWebView;

    /**
     * The page of this screen from the saved app settings; null or empty when the settings name
     * none.
     */
    protected abstract String getUrl(Settings settings);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Belongs to this one client and is reset at every page start, so a retry that
            // succeeds hides the error again.
            private boolean mFailed;

            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {
                // Returning true tells the view the URL is handled here; the loadUrl call then
                // starts that load in the same view.
                web.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mFailed = false;
                setFeedbackState(FeedbackState.PROGRESS, R.string.loading_dot_dot_dot);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mFailed = true;
                setFeedbackState(FeedbackState.ERROR, getString(R.string.web_page_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // reload repeats the last URL. Its onPageStarted clears the flag and shows
                        // progress again.
                        mWebView.reload();
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!mFailed) {
                    setFeedbackState(FeedbackState.NONE);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getUrl(new SharedPreferenceHelper(getActivity()).getSettings());
        // Both null and "" count as no page; the view then stays empty with the no-data message.
        if (TextUtils.isEmpty(url)) {
            setFeedbackState(FeedbackState.NO_DATA, R.string.web_page_missing);
        } else {
            setFeedbackState(FeedbackState.PROGRESS, R.string.loading_dot_dot_dot);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getTitle());
    }
}
