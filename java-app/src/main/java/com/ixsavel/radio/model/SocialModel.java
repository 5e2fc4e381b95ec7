/*
 * Holds the social posts for one channel, sorted newest first by publish date, and notifies one
 * weakly held listener when the list changes. Callers replace the list with setData, append a
 * further page with addLast, or push a single live post with addFirst. Each of these paths sorts
 * the list again before notifying. The newest and oldest dates come from the two ends of the
 * sorted list, so callers can ask for newer or older pages. setCurrentChannel empties the list and
 * resets paging.
 */
package com.ixsavel.radio.model;

import android.util.Log;

import com.ixsavel.radio.dto.SocialContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SocialModel {

    /**
     * Paging limit: canLoadMore is true while the list holds 150 or fewer posts.
     */
    public static final int MAX_ENTRIES = 150;
    private static final String TAG = "SocialModel";

    private final List<SocialContent> mContentList = new ArrayList<>();
    private long mChannelId;
    private String mChannelName;
    /**
     * Held weakly so the model does not keep the listener alive; once it is collected,
     * notifications are dropped.
     */
    private WeakReference<OnSocialModelChangedListener> mListenerRef;
    private boolean mCanLoadMore = false;

    public SocialModel(String channelName, long channelId) {
        mChannelId = channelId;
        mChannelName = channelName;
        mCanLoadMore = false;
    }

    /**
     * Clears the posts and the paging flag before notifying, so the listener sees an empty list
     * for the new channel.
     */
    public void setCurrentChannel(String channelName, int channelId) {
        mChannelId = channelId;
        mChannelName = channelName;
        mContentList.clear();
        mCanLoadMore = false;
        notifyModelChanged(false);
    }

    public long getChannelId() {
        return mChannelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setData(Collection<SocialContent> newItems) {
        mContentList.clear();
        mContentList.addAll(newItems);
        sortList();
        notifyModelChanged(false);
        // An empty page marks that no more posts can be loaded.
        mCanLoadMore = !newItems.isEmpty();
    }

    public void addLast(Collection<SocialContent> newItems) {
        int currentSize = mContentList.size();
        // Posts are appended without a duplicate check and then sorted again, so their final
        // positions depend on their dates, not their arrival order.
        mContentList.addAll(currentSize, newItems);
        sortList();
        notifyModelChanged(false);
    }

    public boolean addFirst(SocialContent content) {

        // Returns false, and skips sorting and notifying, when the post has the same block id as
        // the current first post.
        boolean added = addContentsUniqueFirst(content);
        if (added) {
            sortList();
            // true tells the listener that the change was an insertion at the top.
            notifyModelChanged(true);
            return true;
        }
        return false;
    }

    public boolean canLoadMore() {
        // Recomputed from the current size on every call, e.g. 150 posts gives true and 151 gives
        // false, overwriting the value setData stored.
        mCanLoadMore = mContentList.size() <= MAX_ENTRIES;
        Log.d(TAG, "can load more: " + mCanLoadMore + " nbr items: " + mContentList.size());
        return mCanLoadMore;
    }

    public int getCount() {
        return mContentList.size();
    }

    public SocialContent getItemAt(int pos) {
        return mContentList.get(pos);
    }

    public boolean isEmpty() {
        return mContentList.isEmpty();
    }

    public Date getOldestPostDate() {
        if (!mContentList.isEmpty()) {
            // The last element is the oldest because sortList orders newest first; posts without a
            // date sort to the end, so this can return null even when the list is not empty.
            return mContentList.get(mContentList.size() - 1).getBlockPublishDate();
        }
        return null;
    }

    public Date getNewestPostDate() {
        return !mContentList.isEmpty() ? mContentList.get(0).getBlockPublishDate() : null;
    }

    public void setOnChangedListener(OnSocialModelChangedListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    private void notifyModelChanged(boolean addedFirst) {
        if (mListenerRef != null) {
            OnSocialModelChangedListener listener = mListenerRef.get();
            if (listener != null) {
                listener.onSocialModelChanged(addedFirst);
            }
        }
    }

    private static Comparator sLatestFirstComparator = new Comparator<SocialContent>() {
        @Override
        public int compare(SocialContent o1, SocialContent o2) {
            // Orders by descending date and puts undated posts after all dated ones, e.g.
            // [undated, day 2, day 5] sorts to [day 5, day 2, undated].
            if (o2.getBlockPublishDate() == null && o1.getBlockPublishDate() == null) {
                return 0;
            }
            if (o2.getBlockPublishDate() == null) {
                return -1;
            }
            if (o1.getBlockPublishDate() == null) {
                return 1;
            }

            return o2.getBlockPublishDate().compareTo(o1.getBlockPublishDate());
        }
    };

    private void sortList() {
        long timeStart = System.currentTimeMillis();
        // Collections.sort is stable, so posts with equal dates keep their relative order.
        Collections.sort(mContentList, sLatestFirstComparator);
        long timeEnd = System.currentTimeMillis();
        Log.d(TAG, "Sorting took: " + (timeEnd - timeStart) + " ms");
    }

    public interface OnSocialModelChangedListener {
        void onSocialModelChanged(boolean addedFirst);
    }

    @Override
    public String toString() {
        String s = "";
        s += "Size:" + mContentList.size() + ", ";
        s += "Can Load more:" + mCanLoadMore + ", ";
        s += "Newest item:" + getNewestPostDate() + ", ";
        s += "Oldest item:" + getOldestPostDate() + ", ";

        return "Social Model: " + s;
    }

    private boolean addContentsUniqueFirst(SocialContent content) {

        // Only the first element is compared, so a post that already appears further down the list
        // is still added.
        if (mContentList.isEmpty() || content.getBlockId() != mContentList.get(0).getBlockId()) {
            mContentList.add(0, content);
            return true;
        }

        return false;
    }
}
