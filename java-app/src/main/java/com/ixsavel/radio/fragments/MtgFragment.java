/*
 * Gives every screen one feedback overlay: four bound views that setFeedbackState shows or hides
 * by state, message and retry listener. All overloads end in the three-argument String form, which
 * returns at once while the views are unbound, so callers need not check. As a Volley error
 * listener it turns a failed request into an error message without retry. onResume broadcasts the
 * drawer tag locally under NavigationReceiver's action.
 */
package com.ixsavel.radio.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ixsavel.radio.R;
import com.ixsavel.radio.helpers.NavigationReceiver;

/**
 * Base of the app's screens. It shows the loading, error and no-data feedback over the screen's
 * content (the fragment_feedback views each screen layout includes), is a Volley error listener
 * that shows the error, and tells the drawer which of its entries is in front when a screen with a
 * drawer tag resumes.
 */
public class MtgFragment extends Fragment implements Response.ErrorListener {

    /**
     * NONE hides the whole overlay and PROGRESS alone shows the spinner. ERROR is the only state
     * that can show the retry button, and NO_DATA shows just the message.
     */
    public enum FeedbackState {
        NONE,
        PROGRESS,
        ERROR,
        NO_DATA
    }

    @BindView(R.id.feedback_layout)
    LinearLayout mFeedbackLayout;
    @BindView(R.id.feedback_progress)
    ProgressBar mFeedbackProgress;
    @BindView(R.id.feedback_text)
    TextView mFeedbackText;
    @BindView(R.id.feedback_retry)
    Button mFeedbackRetry;

    /**
     * Title of the screen; null when the screen sets none.
     */
    public String getTitle() {
        return null;
    }

    /**
     * Tag of the drawer entry this screen belongs to; null for screens shown over one.
     */
    public String getDrawerTag() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        String drawerTag = getDrawerTag();
        // Screens that return no tag, and fragments without an activity, send nothing.
        if (drawerTag != null && getActivity() != null) {
            Intent intent = new Intent(NavigationReceiver.INTENT_ACTION_FOCUSED_FRAGMENT);
            intent.putExtra(NavigationReceiver.EXTRA_FRAGMENT_TAG, drawerTag);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    public void setFeedbackState(FeedbackState state) {
        // The cast picks the String overload; a bare null would match both the String and the
        // VolleyError forms and not compile.
        setFeedbackState(state, (String) null, null);
    }

    public void setFeedbackState(FeedbackState state, int stringRes) {
        // Resources are reached through the bound text view. While it is unbound the message is
        // null, and the call then returns without effect.
        setFeedbackState(state, mFeedbackText != null ? mFeedbackText.getResources().getString(stringRes) : null, null);
    }

    public void setFeedbackState(FeedbackState state, String message) {
        setFeedbackState(state, message, null);
    }

    /**
     * Shows a message that tells the kind of error, and with a listener the retry button.
     */
    public void setFeedbackState(FeedbackState state, VolleyError error, View.OnClickListener retryListener) {
        int messageRes;
        // A null error fails every instanceof test and, like a server or parse error, gets the
        // server message.
        if (error instanceof NoConnectionError) {
            messageRes = R.string.feedback_error_no_connection;
        } else if (error instanceof TimeoutError) {
            messageRes = R.string.feedback_error_timeout;
        } else if (error instanceof NetworkError) {
            messageRes = R.string.feedback_error_no_connection;
        } else {
            messageRes = R.string.feedback_error_server;
        }
        setFeedbackState(state, mFeedbackText != null ? mFeedbackText.getResources().getString(messageRes) : null, retryListener);
    }

    /**
     * Shows the message and, for an error with a listener, the retry button that calls it.
     */
    public void setFeedbackState(FeedbackState state, String message, View.OnClickListener retryListener) {
        // A screen whose views are not bound (yet, or any more) has nothing to show it on.
        if (mFeedbackLayout == null) {
            return;
        }
        mFeedbackLayout.setVisibility(state == FeedbackState.NONE ? View.GONE : View.VISIBLE);
        mFeedbackProgress.setVisibility(state == FeedbackState.PROGRESS ? View.VISIBLE : View.GONE);
        // A null message clears the text as well as hiding it.
        mFeedbackText.setText(message);
        mFeedbackText.setVisibility(message != null ? View.VISIBLE : View.GONE);
        // The listener is set even when the button stays hidden, and null removes a listener left
        // from an earlier error.
        mFeedbackRetry.setOnClickListener(retryListener);
        mFeedbackRetry.setVisibility(state == FeedbackState.ERROR && retryListener != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no retry listener the button stays hidden. Screens that offer retry call the
        // VolleyError overload with their own listener.
        setFeedbackState(FeedbackState.ERROR, error, null);
    }
}
