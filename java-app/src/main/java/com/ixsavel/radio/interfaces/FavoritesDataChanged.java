/*
 * Two callbacks without arguments, one for an empty saved list and one for a list with entries.
 */
package com.ixsavel.radio.interfaces;

/**
 * Told whether the saved episode list is empty when edit mode ends.
 */
public interface FavoritesDataChanged {

    void onEmpty();

    void onData();
}
