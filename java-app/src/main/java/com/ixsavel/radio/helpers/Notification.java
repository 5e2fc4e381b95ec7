/*
 * Drives an in-layout notification banner. The constructor finds the banner and its text, icon,
 * close button and progress bar under a parent view, and the public methods act only when that
 * lookup succeeded (mIsManaging). showNotification colours and labels the banner from a
 * NotificationEvent and adds SONG counts to a running total. Tapping the banner switches it to a
 * loading state and then forwards the click to the caller's listener, while the close button hides
 * it and resets the total. The banner view carries the last event as its tag, so that listener can
 * see which event was shown.
 */
package com.ixsavel.radio.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;

public final class Notification {

    /**
     * Running total of SONG counts shown in the banner text. Only clearNotification sets it back
     * to zero, and EDITORIAL events leave it unchanged.
     */
    private int mNbrPosts = 0;
    private View mNotificationView;
    private TextView mText;
    private ImageView mIcon;
    private ImageView mCloseIcon;
    private View.OnClickListener mOnClickListener;
    private String mPostNotificationBaseString;
    /**
     * True only when the banner layout was found. It guards showNotification, isVisible and
     * clearNotification, so a parent without the banner makes them no-ops instead of touching null
     * views.
     */
    private boolean mIsManaging = false;
    private ProgressBar mProgressBar;
    /**
     * Reused by buildNotificationString for each new label rather than allocating a builder per
     * event.
     */
    private final StringBuilder mBuilder = new StringBuilder();


    public enum Type {
        EDITORIAL,
        SONG,
    }

    public Notification(View parentContainer, View.OnClickListener listener) {
        // With a null parent nothing is looked up and every field keeps its default, so
        // mIsManaging stays false.
        if (parentContainer != null) {
            mPostNotificationBaseString = MtgRadioApplication.getAppContext().getResources().getString(R.string.timeline_notification_post);
            mOnClickListener = listener;

            mNotificationView = parentContainer.findViewById(R.id.notification_layout);
            if (mNotificationView != null) {
                mText = (TextView) mNotificationView.findViewById(R.id.notification_text);
                mIcon = (ImageView) mNotificationView.findViewById(R.id.notification_ic_up);
                mCloseIcon = (ImageView) mNotificationView.findViewById(R.id.notification_close_button);
                mProgressBar = (ProgressBar) mNotificationView.findViewById(R.id.notification_progressbar);
                mIsManaging = true;
                // The loading state is set before the caller's listener runs, so the text and
                // arrow icon are already replaced by the progress bar when the listener receives
                // the view.
                mNotificationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadingState();
                        mOnClickListener.onClick(view);
                    }
                });
                mCloseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearNotification();
                    }
                });
            } else {
                mIsManaging = false;
                mText = null;
                mIcon = null;
                mProgressBar = null;
            }
        }

    }

    public void showNotification(NotificationEvent event) {
        if (mIsManaging) {
            mNotificationView.setVisibility(View.VISIBLE);
            mText.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            switch (event.getType()) {
                case EDITORIAL:
                    mNotificationView.setBackgroundColor(event.getColor());
                    mText.setText(R.string.timeline_notification_post_from_host);
                    mIcon.setVisibility(View.VISIBLE);
                    break;
                case SONG:
                    // Counts accumulate across SONG events until the banner is cleared: events
                    // with counts 2 and then 3 produce a label ending in "(5)".
                    mNbrPosts += event.getCount();
                    mNotificationView.setBackgroundColor(event.getColor());
                    mText.setText(buildNotificationString(mNbrPosts));
                    mIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // The event is kept as the view's tag so the forwarded click listener, which receives
            // this view, can read it.
            mNotificationView.setTag(event);

        }
        if (mIsManaging) {
            setNotificationVisible(true);
        }
    }

    private void setNotificationVisible(boolean visible) {
        mNotificationView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return mIsManaging && mNotificationView.getVisibility() == View.VISIBLE;
    }

    private void showLoadingState() {
        mNotificationView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the text's space in the layout while the progress bar
        // is shown. showNotification later restores the text and hides the bar.
        mText.setVisibility(View.INVISIBLE);
    }

    public void clearNotification() {
        if (mIsManaging) {
            setNotificationVisible(false);
            mNbrPosts = 0;
        }
    }

    private String buildNotificationString(int nbrPosts) {
        // Clears whatever the previous call left before appending. The result is the resource
        // string, a space, and the total in parentheses; for example, a total of 4 gives the base
        // string followed by " (4)".
        mBuilder.delete(0, mBuilder.length());
        mBuilder.append(mPostNotificationBaseString)
                .append(" ")
                .append("(")
                .append(nbrPosts)
                .append(")");
        return mBuilder.toString();
    }

    public static class NotificationEvent {
        private final int mCount;
        private final Type mType;
        private final int mColor;

        /**
         * The count defaults to 0, so an event built this way adds nothing to the SONG total.
         */
        public NotificationEvent(Type type) {
            // The default colour resource is resolved here, since showNotification passes the
            // value to setBackgroundColor directly.
            this(type, 0, MtgRadioApplication.getAppContext().getResources().getColor(R.color.white_50));
        }

        public NotificationEvent(Type type, int count, int color) {
            this.mCount = count;
            this.mType = type;
            this.mColor = color;
        }

        public Type getType() {
            return mType;
        }

        public int getCount() {
            return mCount;
        }

        public int getColor() {
            return this.mColor;
        }
    }
}
