/*
 * Robolectric tests for the History and Favorite list screens, each reached as a user would reach
 * it, by Screens.fromStart clicking a launcher button. Rows are written through Screens.store
 * before a screen opens, so each list has to read them when it loads. The tests check row counts,
 * the empty-state label, the styled row text, the extras handed to the Translate screen when a row
 * is tapped, and that Up and Back finish the screen.
 */
package com.brinerex.indonesianenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Counts the rows the list's adapter holds, which is what the screen shows; it serves both
     * lists because only the view id differs.
     */
    private static int rows(Activity screen, int listId) {
        return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void historyListsEveryPairAndTapHandsTheRowOn() {
        SQLiteAdapter store = Screens.store();
        // Two pairs, only the second a favourite; History is expected to list both whatever their
        // fav flag.
        store.insert("halo", "hello", "id", "en", "0");
        // The returned id is kept so the tap below can be checked against the "ID" extra, which is
        // passed as a string.
        long id = store.insert("terima kasih", "thank you", "id", "en", "1");
        // Opened only after both inserts, so the first load of the list already sees both rows.
        Activity history = Screens.fromStart(R.id.btnHistory).get();

        assertEquals(View.GONE, history.findViewById(R.id.tvHistory).getVisibility());
        assertEquals(2, rows(history, R.id.lvHistory));
        ListView list = (ListView) history.findViewById(R.id.lvHistory);
        // The row view is built straight from the adapter at position 0, the first pair inserted,
        // so this relies on History listing rows in insertion order.
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvText);
        assertEquals("halo\n\nhello", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        // In "halo\n\nhello", "halo" takes indices 0 to 3 and the two line breaks 4 and 5, so the
        // translation runs from 6 up to 11; the colour span must start exactly at 6, covering the
        // translation and not the source.
        ForegroundColorSpan[] spans = text.getSpans(6, 11, ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#f50057"), spans[0].getForegroundColor());
        assertEquals(6, text.getSpanStart(spans[0]));
        // getTextSize reports pixels, so this equality relies on the test display converting sp at
        // a scale of 1.
        assertEquals(Global.fontsize, row.getTextSize(), 0.01f);

        // Position 1 is the second insert, so every extra checked below must come from that row,
        // Fav included as the stored string "1".
        Intent opened = Screens.tap(history, R.id.lvHistory, 1).getIntent();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(id), opened.getStringExtra("ID"));
        assertEquals("terima kasih", opened.getStringExtra("strLang1"));
        assertEquals("thank you", opened.getStringExtra("strLang2"));
        assertEquals("id", opened.getStringExtra("tagLang1"));
        assertEquals("en", opened.getStringExtra("tagLang2"));
        assertEquals("1", opened.getStringExtra("Fav"));
    }

    @Test
    public void historyShowsItsLabelWhenEmptyAndReloadsOnResume() {
        // The controller is kept, not only the activity, so that the same screen can be paused and
        // resumed after the data changes.
        ActivityController<Activity> controller = Screens.fromStart(R.id.btnHistory);
        TextView label = (TextView) controller.get().findViewById(R.id.tvHistory);
        // Nothing is stored yet, so the label shows in place of the list.
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("No History Data Found", label.getText().toString());

        Screens.store().insert("halo", "hello", "id", "en", "0");
        // The screen is paused and resumed without being recreated; the new row must appear, so
        // the list is expected to reload on resume and not only on create.
        controller.pause().resume();
        assertEquals(1, rows(controller.get(), R.id.lvHistory));
        // The label was looked up before the resume, so this checks that the same view is hidden
        // again.
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void favoriteListsOnlyFavouritesAndSaysWhenThereAreNone() {
        SQLiteAdapter store = Screens.store();
        // Only a non-favourite exists, so Favorite must skip it and show its label.
        store.insert("halo", "hello", "id", "en", "0");
        Activity favorite = Screens.fromStart(R.id.btnFavorite).get();
        TextView label = (TextView) favorite.findViewById(R.id.tvFavorite);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("No Favorite Data Found", label.getText().toString());

        store.insert("terima kasih", "thank you", "id", "en", "1");
        // A fresh Favorite screen is opened instead of resuming the old one, so this test does not
        // depend on reloading on resume.
        favorite = Screens.fromStart(R.id.btnFavorite).get();
        assertEquals(1, rows(favorite, R.id.lvFavorite));
        assertEquals(View.GONE, favorite.findViewById(R.id.tvFavorite).getVisibility());
        // Position 0 is the only row, the favourite pair.
        Intent opened = Screens.tap(favorite, R.id.lvFavorite, 0).getIntent();
        assertEquals("thank you", opened.getStringExtra("strLang2"));
        assertEquals("1", opened.getStringExtra("Fav"));
    }

    @Test
    public void upAndBackCloseBothLists() {
        Activity history = Screens.fromStart(R.id.btnHistory).get();
        // Up arrives as the home item id, the way the action bar delivers it.
        history.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(history.isFinishing());

        Activity favorite = Screens.fromStart(R.id.btnFavorite).get();
        favorite.onBackPressed();
        assertTrue(favorite.isFinishing());
    }
}
