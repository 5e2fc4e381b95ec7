/*
 * Keeps the player's selected station id, the current stream mode and the list of playable items.
 * Index lookups check bounds and return null or -1, instead of throwing, when the list is unset or
 * the index is out of range.
 */
package com.ixsavel.radio.model;

import com.ixsavel.radio.dto.PlayableItem;
import com.ixsavel.radio.enums.PlayerMode;

import java.util.List;

public final class PlayerModel {
    /**
     * Marks that no station is selected; isSelectedStation(INVALID_STATION_ID) is true until
     * setStationId is called.
     */
    public static final int INVALID_STATION_ID = -1;
    private long mStationId = INVALID_STATION_ID;
    private List<? extends PlayableItem> mItemList = null;
    private PlayerMode mCurrStreamType;

    public PlayerModel() {
        mStationId = INVALID_STATION_ID;
    }

    public boolean isSelectedStation(long stationId) {
        return (mStationId == stationId);
    }

    public long getStationId() {
        return mStationId;
    }

    public void setStationId(long stationId) {
        mStationId = stationId;
    }

    public PlayerMode getCurrStreamType() {
        return mCurrStreamType;
    }

    public void setCurrStreamType(PlayerMode streamType) {
        mCurrStreamType = streamType;
    }

    public String getPlayableItemName(int index) {

        // Accepts only 0 to size-1; e.g. index 3 on a three-item list returns null.
        if (mItemList != null && index >= 0 && index < mItemList.size()) {
            return mItemList.get(index).getName();
        }
        return null;
    }

    public long getPlayableItemId(int index) {
        if (mItemList != null && index >= 0 && index < mItemList.size()) {
            return mItemList.get(index).getId();
        }
        // -1 here means there is no list or the index is out of range.
        return -1;
    }

    public List<? extends PlayableItem> getPlayableItems() {
        return mItemList;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through this
     * model.
     */
    public void setPlayableItems(List<? extends PlayableItem> playableItems) {
        mItemList = playableItems;
    }

    public boolean hasPlayableItems() {
        return (mItemList != null && mItemList.size() > 0);
    }
}
