/*
 * Wraps one SQLite table of saved translation pairs, where each row holds two texts, two language
 * tags and a fav flag stored as text. Callers open with openToRead or openToWrite, which each
 * create a fresh SQLiteOpenHelper, run a query or update method, then call close. Every data
 * method uses the database from the last open, so calling one before any open fails with a null
 * reference. The list queries return raw cursors that must be read and closed before close.
 * Inserts replace any row with the same text pair, and Fav updates a matching row's flag in place.
 */
package com.brinerex.indonesianenglishtranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/** @noinspection DefaultFileTemplate*/
public class SQLiteAdapter {
    public static final String MYDATABASE_NAME = "MY_DATABASE", MYDATABASE_TABLE = "translator";
    /**
     * Passed to every helper; SQLiteOpenHelper compares it with the version stored in the database
     * file when opening.
     */
    public static final int MYDATABASE_VERSION = 2;
    public static final String ID = "_id", strLang1 = "strlang1", strLang2 = "strlang2", tagLang1 = "taglang1",
            tagLang2 = "taglang2", Fav = "fav";
    Cursor cursor;
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Context context;
    /**
     * The UNIQUE (strlang1, strlang2) pair allows at most one row per text pair whatever its tags;
     * insert's CONFLICT_REPLACE and the single-row effect of Fav both depend on it.
     */
    private static final String SCRIPT_CREATE_DATABASE = "create table "
            + MYDATABASE_TABLE + " (" + ID
            + " integer primary key autoincrement, " + strLang1
            + " text not null , " + strLang2 + " text not null , " + tagLang1
            + " text not null, " + tagLang2 + " text not null, " + Fav
            + " text not null,UNIQUE ( " + strLang1 + ", " + strLang2 + "));";

    public SQLiteAdapter(Context c) {
        context = c;
    }

    /**
     * Each call builds a new helper and replaces the fields from any earlier open; the table is
     * created on the first open of a new database file.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper and the database it opened; the sqLiteDatabase field still holds its
     * reference, so a new open is needed before the next query.
     */
    public void close() {
        sqLiteHelper.close();
    }

    public int deleteAll() {
        return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
    }

    /**
     * The id is joined into the where clause, e.g. 5 gives "_id=5"; an id with no row deletes
     * nothing.
     */
    public void delete_byID(int id) {
        sqLiteDatabase.delete(MYDATABASE_TABLE, ID + "=" + id, null);
    }

    /**
     * Returns the new rowid, or -1 on failure. With CONFLICT_REPLACE, inserting a pair already
     * stored, e.g. "hello"/"halo" again, deletes the old row and inserts the new one, so tags and
     * fav take the new values and the row gets a new _id.
     */
    public long insert(String strLang1, String strLang2, String tagLang1, String tagLang2, String Fav) {
        Log.d("data", strLang1 + "..." + strLang2 + "....." + tagLang1 + "......" + "......" + tagLang2);
        ContentValues contentValues = new ContentValues();
        contentValues.put(SQLiteAdapter.strLang1, strLang1);
        contentValues.put(SQLiteAdapter.strLang2, strLang2);
        contentValues.put(SQLiteAdapter.tagLang1, tagLang1);
        contentValues.put(SQLiteAdapter.tagLang2, tagLang2);
        contentValues.put(SQLiteAdapter.Fav, Fav);
        return sqLiteDatabase.insertWithOnConflict(MYDATABASE_TABLE, null, contentValues,SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * No filter or order clause: every row, favorites included, comes back in whatever order
     * SQLite yields.
     */
    public Cursor Historylist() {
        return sqLiteDatabase.rawQuery("select * from " + MYDATABASE_TABLE + "", null);
    }

    /**
     * Sets fav on rows matching all four texts and tags, with arguments bound in placeholder
     * order, fav first. The UNIQUE text pair means at most one row changes, and none if the stored
     * tags differ.
     */
    public void Fav(String strLang1, String strLang2, String tagLang1, String tagLang2, String fav) {
        String[] arg = new String[]{fav, strLang1, strLang2, tagLang1, tagLang2};
        Log.d("fav", fav + "..." + strLang1 + "....." + strLang2 + "..........." + tagLang1 + "......" + "......" + tagLang2);
        String sql = "update " + MYDATABASE_TABLE + " set " + Fav + " = ? where "
                + SQLiteAdapter.strLang1 + " = ? and " + SQLiteAdapter.strLang2 + " = ? and " +
                SQLiteAdapter.tagLang1 + " = ? and " + SQLiteAdapter.tagLang2
                + " = ?";
        sqLiteDatabase.execSQL(sql, arg);
    }

    /**
     * fav is bound as a parameter, so the "1" from FavoriteActivity selects rows whose fav text is
     * exactly "1".
     */
    public Cursor Favoritelist(String fav) {
        return sqLiteDatabase.rawQuery("select * from " + MYDATABASE_TABLE + " where " + SQLiteAdapter.Fav + " = ? ", new String[]{fav});
    }

    /**
     * Creates the table from SCRIPT_CREATE_DATABASE when the database file is first created.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SCRIPT_CREATE_DATABASE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }
}
