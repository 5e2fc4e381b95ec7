package com.ixsavel.radio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Sqlite implementation for saving episodes in the device.
 */
public class EpisodeDbHelper extends SQLiteOpenHelper {

    // Database column names.
    public static final String COLUMN_NAME_EPISODE_ID = "episodeId";
    public static final String COLUMN_NAME_TIME = "time";

    public static final String TABLE_NAME = "episodes";
    public static final String DATABASE_NAME = "EpisodeTrack.db";
    public static final int DATABASE_VERSION = 1;

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * The episode id is UNIQUE and NOT NULL, so there is at most one row per episode. This is what
     * lets insertOrUpdate replace instead of duplicate. Time is stored as text.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    BaseColumns._ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_EPISODE_ID + TEXT_TYPE + " DEFAULT 0" + " NOT NULL UNIQUE ," +
                    COLUMN_NAME_TIME + TEXT_TYPE + " )";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Constructor.
     *
     * @param context Context
     */
    public EpisodeDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called when database is first created. {@inheritDoc}.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    /**
     * Called when database is upgrading. {@inheritDoc}.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, so all saved episode times are
        // lost.
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }

    /**
     * Called when database is downgrading. {@inheritDoc}.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades take the same destructive path as upgrades.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Create new record.
     *
     * @param episodeId Episode ID
     * @param time      Time tracked
     */
    public long create(String episodeId, String time) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_EPISODE_ID, episodeId);
        values.put(COLUMN_NAME_TIME, time);
        // Returns the new row id, or -1 if the insert fails, for example on a duplicate episode
        // id.
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * Read time tracked for a specific episode.
     *
     * @param episodeId Episdoe ID
     */
    public long read(String episodeId) {
        // Returns the stored time parsed as a long, or 0 when there is no row. A non-numeric
        // stored time throws NumberFormatException.
        SQLiteDatabase db = getReadableDatabase();
        // Columns.
        String[] projection =
                {
                        BaseColumns._ID,
                        COLUMN_NAME_EPISODE_ID,
                        COLUMN_NAME_TIME
                };
        // Where clause.
        String whereClause = COLUMN_NAME_EPISODE_ID + " = ?";
        String[] whereArgs = {episodeId};
        String groupBy = null;
        String having = null;

        // Order by.
        String orderBy =
                COLUMN_NAME_EPISODE_ID + " DESC";

        // Save query.
        Cursor cursor = db.query(
                TABLE_NAME,   // The table to query.
                projection,             // The array of columns to return (pass null to get all).
                whereClause,            // The columns for the WHERE clause.
                whereArgs,              // The values for the WHERE clause.
                groupBy,                // Don't group the rows.
                having,                 // Don't filter by row groups.
                orderBy                 // The sort order.
        );

        // Assign to local variable.
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                // Column 2 is the time column in the projection order above.
                String time = cursor.getString(2);
                cursor.close();
                return Long.parseLong(time);
            } else {
                cursor.close();
                return 0;
            }

        } else {
            cursor.close();
            return 0;
        }
    }

    /**
     * Delete a specific record.
     *
     * @param episodeId Episode ID
     */
    public void delete(String episodeId) {
        SQLiteDatabase db = getReadableDatabase();
        // LIKE is used rather than equality, so an id containing % or _ can match other episodes.
        String whereClause = COLUMN_NAME_EPISODE_ID + " LIKE ?";
        String[] whereArgs = {episodeId};
        db.delete(TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * Update a specific record.
     *
     * @param episodeId Episode ID
     * @param time Time saved
     */
    public void update(String episodeId, String time) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_NAME_TIME, time);

        // Same LIKE matching as delete. If no row matches, nothing is inserted.
        String whereClause = COLUMN_NAME_EPISODE_ID + " LIKE ?";
        String[] whereArgs = {episodeId};
        db.update(TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * Create new record or update an existing one
     *
     * @param episodeId Episode ID
     * @param time Time saved
     */
    public void insertOrUpdate(String episodeId, String time) {
        SQLiteDatabase db = getReadableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_EPISODE_ID, episodeId);
        values.put(COLUMN_NAME_TIME, time);
        // CONFLICT_REPLACE deletes the existing row for this episode id and inserts a new one, so
        // the row's _ID changes.
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

}
