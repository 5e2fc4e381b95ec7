/*
 * Opens a DbAdapter once, when the helper is built, and hands that same open adapter to every
 * caller of getDataBaseHelper.
 */
package com.ixsavel.radio.helpers;

import android.content.Context;

import com.ixsavel.radio.adapters.DbAdapter;

/**
 * Gives the episode lists the local database of saved episodes ("My playlist"), opened once when
 * the helper is built.
 */
public class FavoriteContentHelper {

    private final DbAdapter mDbAdapter;

    public FavoriteContentHelper(Context context) {
        // The field holds whatever open() returns, so the database is open from construction on.
        mDbAdapter = new DbAdapter(context).open();
    }

    public DbAdapter getDataBaseHelper() {
        return mDbAdapter;
    }
}
