/*
 * Robolectric tests for TranslateActivity, which is always reached by storing one pair and tapping
 * its History row, so the screen gets its data from the same extras a user's tap carries. They
 * check the shown pair and title, copying to the clipboard, the share chooser, speaking each text
 * in its own language with a toast when that language is missing, toggling the stored favourite
 * flag, and closing with Up or Back.
 */
package com.brinerex.indonesianenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    /** Stores one pair and opens it from its History row. */
    private static AppCompatActivity open(String source, String translation, String fav) {
        // The tags are always "id" and "en"; the fav string decides whether the favourite button
        // later adds or removes.
        Screens.store().insert(source, translation, "id", "en", fav);
        // Row 0 is the pair just inserted only while the store held nothing before, which each
        // test relies on.
        return (AppCompatActivity) Screens.tap(Screens.fromStart(R.id.btnHistory).get(), R.id.lvHistory, 0).get();
    }

    /**
     * The screen is expected to create a new engine on each click, so the last instance belongs to
     * this click; init is reported as SUCCESS by hand so the screen goes on to speak.
     */
    private static ShadowTextToSpeech speakAfterClick(AppCompatActivity translate, int buttonId) {
        translate.findViewById(buttonId).performClick();
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void showsThePairUnderTheTitle() {
        AppCompatActivity translate = open("halo", "hello", "0");
        TextView source = (TextView) translate.findViewById(R.id.tvOutput);
        TextView translation = (TextView) translate.findViewById(R.id.tvOutputResult);
        assertEquals("halo", source.getText().toString());
        assertEquals("hello", translation.getText().toString());
        assertEquals(Global.fontsize, translation.getTextSize(), 0.01f);
        // The pattern allows one or more spaces on each side of the hyphen in the title.
        assertTrue(translate.getSupportActionBar().getTitle().toString().matches("Indonesian +- +English"));
    }

    @Test
    public void copyAndShareHandOnTheTranslation() {
        AppCompatActivity translate = open("halo", "hello", "0");
        translate.findViewById(R.id.btnCopyTra).performClick();
        // The clip is read back from the system clipboard service, so the copy button must set the
        // primary clip there.
        ClipboardManager clipboard = (ClipboardManager) translate.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());

        translate.findViewById(R.id.btnShareTra).performClick();
        // Sharing goes through a chooser, and the plain-text send intent is nested inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(translate).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Indonesian English Translator", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Share translated text", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void speaksEachTextInItsOwnLanguageOrSaysItIsNotSupported() {
        AppCompatActivity translate = open("halo", "hello", "0");
        // Only Indonesian is made available at first, so the English button below must fail.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("id"));
        ShadowTextToSpeech engine = speakAfterClick(translate, R.id.btnToSpeachTra1);
        assertEquals("halo", engine.getLastSpokenText());
        assertEquals(new Locale("id"), engine.getCurrentLanguage());

        engine = speakAfterClick(translate, R.id.btnToSpeachTra2);
        // The fresh engine from this click has spoken nothing, and a toast reports the missing
        // language instead.
        assertNull(engine.getLastSpokenText());
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());

        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        // Once English is available, the same button speaks the translation.
        engine = speakAfterClick(translate, R.id.btnToSpeachTra2);
        assertEquals("hello", engine.getLastSpokenText());
    }

    @Test
    public void favouriteAddsAPairThatThenShowsOnTheFavoriteScreen() {
        // The stored fav "0" becomes "1" after one click.
        open("halo", "hello", "0").findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals("1", Screens.storedFav());
        assertEquals("Successfully added to favorite", ShadowToast.getTextOfLatestToast());
        // A new Favorite screen shows that its query sees the changed flag.
        ListView favorites = (ListView) Screens.fromStart(R.id.btnFavorite).get().findViewById(R.id.lvFavorite);
        assertEquals(1, favorites.getAdapter().getCount());
    }

    @Test
    public void favouriteRemovesAFavouriteAndStoresNothingForAnEmptyTranslation() {
        open("halo", "hello", "1").findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals("0", Screens.storedFav());
        assertEquals("Successfully removed from favorite", ShadowToast.getTextOfLatestToast());

        // Cleared so that storedFav reads the pair with the empty translation, which then becomes
        // the first row.
        Screens.store().deleteAll();
        // Reset so that a null toast proves this click showed none, rather than only that an older
        // toast was replaced.
        ShadowToast.reset();
        // With an empty translation the click leaves the flag at "0" and shows no toast.
        open("halo", "", "0").findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals("0", Screens.storedFav());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upAndBackClose() {
        AppCompatActivity translate = open("halo", "hello", "0");
        translate.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(translate.isFinishing());

        translate = open("halo", "hello", "0");
        // Back is expected to finish the screen just as Up does.
        translate.onBackPressed();
        assertTrue(translate.isFinishing());
    }
}
