/*
 * Exercises SQLiteAdapter directly through one writable handle, with a second handle opened for
 * reading later to show that writes are seen across instances. The steps build on each other: a
 * repeated insert, a favourite update that must match all four texts, a delete by id, then a full
 * clear.
 */
package com.brinerex.indonesianenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteAdapterTest {

    @Test
    public void storesReplacesMarksAndDeletesPairs() {
        SQLiteAdapter store = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        long first = store.insert("halo", "hello", "id", "en", "1");
        // The same four texts again with fav "0": a new id comes back, yet the list keeps one row
        // with fav "0", so a repeated pair replaces the earlier row instead of adding another.
        long again = store.insert("halo", "hello", "id", "en", "0");
        assertNotEquals(first, again);
        assertEquals(1, store.Historylist().getCount());
        assertEquals("0", Screens.storedFav());

        long other = store.insert("pagi", "morning", "id", "en", "0");
        // The target language differs from the stored "en", so nothing is marked; Fav must match
        // every text field.
        store.Fav("halo", "hello", "id", "fr", "1");
        assertEquals(0, store.Favoritelist("1").getCount());
        store.Fav("halo", "hello", "id", "en", "1");
        Cursor favourites = store.Favoritelist("1");
        assertEquals(1, favourites.getCount());
        favourites.moveToFirst();
        assertEquals("halo", favourites.getString(favourites.getColumnIndex(SQLiteAdapter.strLang1)));

        // Deletes the row that replaced the first insert, which leaves only "pagi".
        store.delete_byID((int) again);
        SQLiteAdapter reader = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        Cursor left = reader.Historylist();
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals(other, left.getLong(left.getColumnIndex(SQLiteAdapter.ID)));

        store.insert("malam", "night", "id", "en", "1");
        // Two rows remain, "pagi" and "malam", and deleteAll is expected to return that count.
        assertEquals(2, store.deleteAll());
        assertEquals(0, reader.Historylist().getCount());
    }
}
