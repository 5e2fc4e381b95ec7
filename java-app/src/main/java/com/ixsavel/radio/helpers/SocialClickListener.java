/*
 * Opens a link attached to a clicked view in an in-app WebView dialog and reports when that dialog
 * appears and goes away. onClick reads a ViewTag from the view's tag. When the tag holds a
 * non-empty URL and a type, it builds a WebViewDialog, hooks a dismiss listener, shows the dialog
 * and tells the OnSocialPopupVisibilityListener true; dismissal reports false. Inside the dialog,
 * link taps load in the same WebView, the progress view gives way to the page container when a
 * page finishes, and Back steps through page history before closing.
 */
package com.ixsavel.radio.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ixsavel.radio.R;

public final class SocialClickListener implements View.OnClickListener {
    private static final String TAG = "SocialClickListener";

    public enum TagType {
        OTHER,
        EDITORIAL,
        ARTIST
    }

    /**
     * Callers set this as a view's tag. The type only has to be non-null here; it does not change
     * what is opened.
     */
    public static class ViewTag {
        private final TagType mType;
        private final String mUrl;

        public ViewTag(TagType type, String url) {
            this.mType = type;
            this.mUrl = url;
        }

        TagType getType() {
            return mType;
        }

        String getUrl() {
            return mUrl;
        }

        @Override
        public String toString() {
            return "ViewTag{" +
                    "mType=" + mType +
                    ", mUrl='" + mUrl + '\'' +
                    '}';
        }
    }

    public interface OnSocialPopupVisibilityListener {
        void onSocialPopupVisibilityChanged(boolean isVisible);
    }

    private final OnSocialPopupVisibilityListener mListener;

    public SocialClickListener(OnSocialPopupVisibilityListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the view carries a tag of any other class. A
        // missing tag gives null, and the click is ignored.
        ViewTag viewTag = (ViewTag) view.getTag();
        Log.d(TAG, "Social Click with tag: " + viewTag);

        if (viewTag != null
                && !TextUtils.isEmpty(viewTag.getUrl())
                && viewTag.getType() != null) {
            String link = viewTag.getUrl();

            Context mContext = view.getContext();
            if (mContext != null) {
                openWebView(link, mContext);
                mListener.onSocialPopupVisibilityChanged(true);
            }
        }
    }


    private void openWebView(final String link, Context context) {
        WebViewDialog dialog = new WebViewDialog(context, link);
        // The dismiss listener covers every way the dialog closes: the close button, Back with no
        // history left, and a touch outside, since cancelling also dismisses.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mListener != null) {
                    mListener.onSocialPopupVisibilityChanged(false);
                }
            }
        });
        dialog.show();
    }

    public static class WebViewDialog extends Dialog {

        private final WebView mWebView;

        public WebViewDialog(Context context, String url) {
            super(context);


            final View view = View.inflate(context, R.layout.webview_dialog, null);
            final View webviewContainer = view.findViewById(R.id.webviewContainer);
            final Button closeButton = (Button) view.findViewById(R.id.closeButton);
            this.mWebView = (WebView) view.findViewById(R.id.webView);

            final View progress = view.findViewById(R.id.progressBar);

            // Must come before setContentView below, because Android rejects window features
            // requested after the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            mWebView.getSettings().setJavaScriptEnabled(true);


            setCanceledOnTouchOutside(true);
            setCancelable(true);

            setContentView(view);

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView web, String url) {
                    // Loading the URL here and returning true keeps followed links inside this
                    // WebView instead of handing them to another app.
                    web.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs on each finished page; after the first page it only repeats the same
                    // visibility changes.
                    super.onPageFinished(view, url);
                    progress.setVisibility(View.GONE);
                    webviewContainer.setVisibility(View.VISIBLE);
                }
            });


            closeButton.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   dismiss();

                                               }
                                           }

            );

            mWebView.requestFocus();

            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP:
                            // Taking focus on touch lets page inputs receive keyboard focus inside
                            // the dialog. Returning false leaves the event to the WebView's own
                            // handling.
                            v.requestFocusFromTouch();
                            break;
                    }
                    return false;
                }
            });

            mWebView.loadUrl(url);
        }


        @Override
        public void onBackPressed() {
            // Back first walks the WebView's history. Only when no history is left does the dialog
            // handle it, which cancels and dismisses the dialog because setCancelable(true) was
            // set.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }

        }
    }
}
