/*
 * Holds the full list of items the player can step through, along with the ids of the current and
 * previous item, the stream mode, the category and the player state. Both setPlayableItems
 * overloads send a synchronous local broadcast with action "stream_data_update", so registered
 * receivers run before the setter returns. Items are found by linear search on id. The current
 * item is worked out from mCurrentItemId, not stored. The other setters change state without
 * broadcasting.
 */
package com.ixsavel.radio.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.dto.PlayableItem;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.player.PlayerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds a list of stream items a Player can play. In contract, { @link PlayerModel }
 * contains the info for only the selected item(s) from the list contained by this model.
 */
public class StreamModel {
    private static final String TAG = StreamModel.class.getSimpleName();

    private List<? extends PlayableItem> mItemList;
    private PlayerMode mCurrStreamType;
    private Category mCategory;
    /**
     * -1 means no item has been chosen yet.
     */
    private long mCurrentItemId = -1;
    private long mPreviousItemId = -1;
    private PlayerHelper.State mCurrentState = PlayerHelper.State.IDLE;
    /**
     * Used only to reach the LocalBroadcastManager in notifyStreamDataChanged.
     */
    private Context mContext;

    public StreamModel(Context context) {
        mContext = context;
    }

    public void setPlayableItems(List<? extends PlayableItem> items) {
        // Leaves mCurrStreamType unchanged, unlike the two-argument overload.
        mItemList = items;
        notifyStreamDataChanged();
    }

    public void setPlayableItems(List<? extends PlayableItem> items, PlayerMode streamType) {
        Log.d(TAG, "setPlayableItems: stream model updated, notifying listeners");
        mItemList = items;
        mCurrStreamType = streamType;
        notifyStreamDataChanged();
    }

    final public List<? extends PlayableItem> getPlayableItems() {
        return mItemList;
    }

    final public ArrayList<Long> getPlayableItemIds() {
        ArrayList<Long> itemIds = new ArrayList<>();
        // Ids come out in list order, one per item, with duplicates kept.
        for (PlayableItem playableItem : mItemList) {
            itemIds.add(playableItem.getId());
        }
        return itemIds;
    }


    public void setCurrentItemId(long itemId) {
        // The old current id moves into mPreviousItemId, e.g. setting 5 then 8 leaves previous 5
        // and current 8; setting the same id twice makes the two equal.
        mPreviousItemId = mCurrentItemId;
        mCurrentItemId = itemId;
    }

    public Category getCategory() {
        return mCategory;
    }

    public void setCategory(Category category) {
        mCategory = category;
    }

    public long getCurrentItemId() {
        return mCurrentItemId;
    }

    public long getPreviousItemId() {
        return mPreviousItemId;
    }

    public void setCurrStreamType(PlayerMode streamType) {
        mCurrStreamType = streamType;
    }

    public PlayerMode getCurrStreamType() {
        return mCurrStreamType;
    }

    public PlayableItem getCurrentPlayableItem() {
        if (mItemList != null && mItemList.size() > 0) {
            // An id that is no longer in the list gives index -1 and a null result.
            int index = getCurrentItemIndex();
            return (index != -1) ? mItemList.get(index) : null;
        }
        return null;
    }

    public boolean hasPlayableItems() {
        return (mItemList != null && mItemList.size() > 0);
    }

    public PlayableItem getPlayableItemById(long id) {

        int index = getItemIndexById(id);

        if (index > -1) {

            return mItemList.get(index);
        }

        return null;
    }

    public int getCurrentItemIndex() {
        return getItemIndexById(mCurrentItemId);
    }

    private int getItemIndexById(long id) {
        int result = -1;

        if (mItemList != null) {
            // The result == -1 test stops the loop at the first match, so if ids repeat, the
            // lowest index wins.
            for (int i = 0; result == -1 && i < mItemList.size(); i++) {
                if (mItemList.get(i).getId() == id) {
                    result = i;
                }
            }
        }

        return result;
    }

    public void setCurrentState(PlayerHelper.State state) {
        mCurrentState = state;
    }

    public PlayerHelper.State getCurrentState() {
        return mCurrentState;
    }

    public void notifyStreamDataChanged() {
        Intent intent = new Intent("stream_data_update");
        // sendBroadcastSync delivers to receivers on the calling thread before returning.
        LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(intent);
    }
}
