/*
 * Wraps a single SQLite table of program items: a nested open helper creates it on first use and
 * rebuilds it when the version changes, and the adapter turns ProgramItem objects into rows and
 * returns cursors over them. Callers must call open() before any other method, because every query
 * uses the writable database it stores. close() releases it through the helper. Rows are matched
 * either by the autoincrement _id or by the text ID column copied from the item, so the two kinds
 * of id must not be confused.
 */
package com.ixsavel.radio.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsavel.radio.dto.ProgramItem;

public class DbAdapter
{
    private static final String DATABASE_NAME = "MTGDB";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and
     * every saved row.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * _id is the autoincrement key and ID holds the item's own id; all other columns are text too,
     * so numbers and flags are stored as strings.
     */
    private static final String CREATE_PROGRAMITEM_TABLE = "create table programItems (_id integer primary key autoincrement, "
            + "ID text not null, name text, description text, programId text not null, startTime text, endTime text, day text, publishDate text, publishDateUntil text, isValid text, views text);";

    private SQLiteDatabase mDb;

    private DatabaseHelper mDbHelper;

    private final Context mCtx;

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper( Context context )
        {
            super( context, DATABASE_NAME, null, DATABASE_VERSION );
        }

        @Override
        public void onCreate( SQLiteDatabase db )
        {

            db.execSQL( CREATE_PROGRAMITEM_TABLE );
        }

        @Override
        public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
        {

            // There is no migration: the old table and its data are discarded, and onCreate
            // rebuilds it empty.
            db.execSQL( "DROP TABLE IF EXISTS programItems" );
            onCreate( db );
        }
    }

    public DbAdapter( Context ctx )
    {
        mCtx = ctx;
    }

    public DbAdapter open()
    {
        mDbHelper = new DatabaseHelper( mCtx );
        // Opens or creates the database file, and onCreate or onUpgrade run here when needed.
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close()
    {
        mDbHelper.close();
    }

    /**
     * Every value goes through string concatenation, so a null field is stored as the text "null"
     * and a number as its decimal text. The result is the new _id, or -1 when
     * SQLiteDatabase.insert fails.
     */
    public long insertEntry( ProgramItem item )
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put( "programId", "" + item.getProgramId() );
        initialValues.put( "startTime", "" + item.getStartTime() );
        initialValues.put( "endTime", "" + item.getEndTime() );
        initialValues.put( "day", "" + item.getDay() );
        initialValues.put( "publishDate", "" + item.getPublishDate() );
        initialValues.put( "publishDateUntil", "" + item.getPublishDateUntil() );
        initialValues.put( "views", "" + item.getViews() );
        initialValues.put( "ID", "" + item.getId() );
        initialValues.put( "name", "" + item.getName() );
        initialValues.put( "description", "" + item.getDescription() );
        initialValues.put( "isValid", "" + item.getValid() );
        return mDb.insert( "programItems", null, initialValues );
    }

    public boolean deleteEntry( long rowId )
    {
        // Matches the ID column, not _id, and returns true only when at least one row was removed.
        String where = "ID=" + rowId;
        return mDb.delete( "programItems", where, null ) > 0;
    }

    public void deleteAll()
    {
        mDb.execSQL( "delete from programItems" );
        // The database is closed after clearing, so open() must run again before any other call on
        // this adapter.
        mDb.close();
    }

    public Cursor fetchAllEntries()
    {
        return mDb.query( "programItems", new String[] { "_id", "programId", "ID", "name", "description", "startTime", "endTime", "day",
                "publishDate", "publishDateUntil", "isValid", "views" }, null, null, null, null, null );
    }

    public int countEntries()
    {
        // Counts by running the full query and reading the cursor's row count.
        return fetchAllEntries().getCount();
    }

    public Cursor fetchEntry( long rowId )
    {
    	// Looks up by the autoincrement _id and moves the cursor to its first row so callers can
    	// read columns at once; with no match the cursor is empty.
    	String where = "_id=" + rowId;
        Cursor cursor = mDb.query( true, "programItems", new String[] { "_id", "programId", "ID", "name", "description", "startTime", "endTime", "day",
                "publishDate", "publishDateUntil", "isValid", "views" }, where, null, null, null, null, null );
        if( cursor != null )
        {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Unlike insertEntry, every value except isValid is put with its own type. Rows are matched on
     * ID, so all rows sharing that ID are updated, and true means at least one changed.
     */
    public boolean updateEntry( ProgramItem item )
    {
        ContentValues newValues = new ContentValues();
        newValues.put( "programId", item.getProgramId() );
        newValues.put( "startTime", item.getStartTime() );
        newValues.put( "endTime", item.getEndTime() );
        newValues.put( "day", item.getDay() );
        newValues.put( "publishDate", item.getPublishDate() );
        newValues.put( "publishDateUntil", item.getPublishDateUntil() );
        newValues.put( "views", item.getViews() );
        newValues.put( "ID", item.getId() );
        newValues.put( "name", item.getName() );
        newValues.put( "description", item.getDescription() );
        newValues.put( "isValid", "" + item.getValid() );
        String where = "ID=" + item.getId();
        return mDb.update( "programItems", newValues, where, null ) > 0;
    }

    /**
     * The id is quoted so it is compared as text against the ID column; the result is true when
     * any row matches.
     */
    public boolean contains( long id )
    {
        Cursor cursor = mDb.query( "programItems", new String[] { "_id", "programId", "ID", "name", "description", "startTime", "endTime", "day",
                "publishDate", "publishDateUntil", "isValid", "views" }, "ID" + "=" + "\'" + id + "\'", null, null, null, null );

        if( cursor.getCount() > 0 )
        {
            return true;
        }
        return false;
    }
}
