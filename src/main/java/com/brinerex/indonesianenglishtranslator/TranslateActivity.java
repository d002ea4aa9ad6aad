/*
 * Shows a source text and its translation, both received as Intent extras, and offers actions on
 * them: speak either text, copy or share the translation, and toggle the pair as a favourite. Each
 * action is wired in onCreate to an inner click listener that reads the two TextViews at click
 * time. Speech uses one TextToSpeech engine per text. A click rebuilds that engine, and its init
 * listener sets the locale and then speaks. The fav field holds the favourite state, and each
 * favourite click flips it and writes the new value through the adapter. onDestroy releases both
 * engines.
 */
package com.brinerex.indonesianenglishtranslator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.util.Locale;

public class TranslateActivity extends AppCompatActivity {

    private FloatingActionButton btnToSpeach1;
    private FloatingActionButton btnToSpeach2;
    private FloatingActionButton btnCopy;
    private FloatingActionButton btnShare;
    private FloatingActionButton btnAddToFavorites;
    private TextView tvOutput;
    private TextView tvOutputResult;
    /**
     * Opened by each favourite click and closed again at the end of that click, so no connection
     * stays open between clicks.
     */
    private SQLiteAdapter sqliteAdapter;
    private String strLang1;
    private String strLang2;
    /**
     * Language tags for the source and translated text. Each is turned into a Locale for speech
     * and stored with a favourite row.
     */
    private String tagLang1;
    private String tagLang2;
    /**
     * Null until the first speak click on the source text. Each later click shuts this engine down
     * and replaces it.
     */
    private TextToSpeech ttsSource;
    private TextToSpeech ttsTranslated;
    /**
     * Favourite flag from the starting Intent. "1" means the shown pair is a favourite, and any
     * other value means it is not. FavoriteClickListener overwrites it after each write.
     */
    private String fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_translate);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The application context outlives this screen, so the adapter does not hold on to the
        // activity.
        sqliteAdapter = new SQLiteAdapter(getApplicationContext());

        // Both texts, both tags and the favourite flag come only from the Intent that started this
        // screen.
        strLang1 = getIntent().getStringExtra("strLang1");
        strLang2 = getIntent().getStringExtra("strLang2");
        tagLang1 = getIntent().getStringExtra("tagLang1");
        tagLang2 = getIntent().getStringExtra("tagLang2");
        fav = getIntent().getStringExtra("Fav");

        btnToSpeach1 = findViewById(R.id.btnToSpeachTra1);
        btnCopy = findViewById(R.id.btnCopyTra);
        btnShare = findViewById(R.id.btnShareTra);
        btnAddToFavorites = findViewById(R.id.btnAddToFavoritesTra);
        btnToSpeach2 = findViewById(R.id.btnToSpeachTra2);

        tvOutput = findViewById(R.id.tvOutput);
        // Scaled-pixel units make the shared Global.fontsize follow the device's font scale as
        // well.
        tvOutput.setTextSize(TypedValue.
                COMPLEX_UNIT_SP, Global.fontsize);
        tvOutput.setText(strLang1);

        tvOutputResult = findViewById(R.id.tvOutputResult);
        tvOutputResult.setTextSize(TypedValue.
                COMPLEX_UNIT_SP, Global.fontsize);
        tvOutputResult.setText(strLang2);

        btnAddToFavorites.setOnClickListener(new FavoriteClickListener());

        //Set the title
        String translatedLang = getString(R.string.lang2);
        String lang1 = getString(R.string.lang1);

        // Builds the title as bold white HTML text, with lang2 placed before lang1.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'><b>" + translatedLang + "  -  " + lang1 + "</b></font>"));

        btnCopy.setOnClickListener(new CopyClickListener());
        btnShare.setOnClickListener(new ShareClickListener());

        // Speech buttons for the translated and the source text
        btnToSpeach2.setOnClickListener(new SpeakTranslatedClickListener());
        btnToSpeach1.setOnClickListener(new SpeakSourceClickListener());

    }

      /**
       * Wraps the support library's back arrow and tints it white so it matches the white title.
       * The wrapped drawable is what gets returned.
       */
      private Drawable getColoredArrow() {
        Drawable arrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        Drawable wrapped = DrawableCompat.wrap(arrow);
        if (arrow != null && wrapped != null){
            // mutate gives this drawable its own state, so the tint does not reach other places
            // that load the same resource.
            arrow.mutate();
            DrawableCompat.setTint(wrapped, Color.WHITE);
        }
        return wrapped;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar is the home item, so it behaves like the back key and
        // closes this screen.
        switch (item.getItemId()){
            case android.R.id.home: {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class SpeakTranslatedClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            createTextToSpeechForTranslated();
        }
    }

    class SpeakSourceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view){
            createTextToSpeechForSource();
        }
    }

    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
            // Only the translated text is sent, and its content is read when the button is
            // pressed.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, tvOutputResult.getText().toString());
            // The chooser lets the user pick the receiving app and uses the app name as its title.
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
        }
    }


    class CopyClickListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies only the translated text as plain text. The label is fixed.
            ClipData clip = ClipData.newPlainText("Text Label", tvOutputResult.getText().toString());
            clipboard.setPrimaryClip(clip);

            Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        }
    }

    class FavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opened before the empty check so that one close at the end covers both paths.
            sqliteAdapter.openToWrite();


            // An empty result is never stored and shows no message. The adapter is closed either
            // way.
            if (tvOutputResult.getText().toString().length() > 0) {
                // A fav of "1" means the pair is already a favourite, so the click stores "0" to
                // remove it. Anything else stores "1". The field follows the stored value, so the
                // next click does the opposite.
                if (fav.equalsIgnoreCase("1")) {


                    // Both texts are trimmed before being written, with the two tags and the new
                    // flag value, so surrounding spaces do not change what is stored.
                    sqliteAdapter.Fav(tvOutput.getText().toString().trim(),
                            tvOutputResult.getText().toString().trim(),
                            tagLang1, tagLang2, "0");
                    fav = "0";
                    Toast.makeText(TranslateActivity.this, "Successfully removed from favorite", Toast.LENGTH_SHORT).show();


                } else {

                    sqliteAdapter.Fav(tvOutput.getText().toString().trim(),
                            tvOutputResult.getText().toString().trim(),
                            tagLang1, tagLang2, "1");
                    fav = "1";
                    Toast.makeText(TranslateActivity.this, "Successfully added to favorite", Toast.LENGTH_SHORT).show();

                }
            }
            sqliteAdapter.close();

        }
    }

    protected void createTextToSpeechForTranslated() {

        // Each click builds a new engine, after releasing the one an earlier click built. Nothing
        // is spoken here, because speech only starts from onInit once the engine reports it is
        // ready.
        if (ttsTranslated != null) {
            ttsTranslated.shutdown();
        }
        // The init listener runs later and reads ttsTranslated, so this field must already hold
        // the new engine when onInit runs.
        ttsTranslated = new TextToSpeech(this,
                new TtsTranslatedInitListener());
    }

    class TtsTranslatedInitListener implements TextToSpeech.OnInitListener {

        @Override
        public void onInit(int code) {
            if (code == TextToSpeech.SUCCESS) {
                // Builds a Locale from tagLang2 alone, so the engine picks that language's default
                // variant.
                int result = ttsTranslated.setLanguage(new Locale(tagLang2));

                // Only missing data or an unsupported language stops speech, with a toast. Any
                // other result, such as a language or country match, goes on to speak.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                    Toast.makeText(getApplicationContext(),
                            "This Language is not supported", Toast.LENGTH_SHORT)
                            .show();
                } else {

                    speakTranslated();
                }
            }
        }
    }

    protected void speakTranslated() {

        // QUEUE_FLUSH drops anything this engine still has queued, so repeated clicks do not pile
        // up speech.
        ttsTranslated.speak(tvOutputResult.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Works like createTextToSpeechForTranslated, but for the source text, its own engine and
     * tagLang1.
     */
    protected void createTextToSpeechForSource() {

        if (ttsSource != null) {
            ttsSource.shutdown();
        }
        ttsSource = new TextToSpeech(this,
                new TtsSourceInitListener());
    }

    class TtsSourceInitListener implements TextToSpeech.OnInitListener {

        @Override
        public void onInit(int code) {

            // if No error is found then only it will run
            if (code == TextToSpeech.SUCCESS) {
                // To Choose language of speech
                int result = ttsSource.setLanguage(new Locale(tagLang1));

                // The same check as the translated side. When it fails the source text is not
                // spoken, and the toast is the only result.
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                    Toast.makeText(getApplicationContext(),
                            "This Language is not supported", Toast.LENGTH_SHORT)
                            .show();
                } else {

                    speakSource();
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        // Each engine is stopped and then shut down only if a click created it. Engines that were
        // never used stay null and are skipped.
        if (ttsSource != null) {
            ttsSource.stop();
            ttsSource.shutdown();
        }
        if (ttsTranslated != null) {
            ttsTranslated.stop();
            ttsTranslated.shutdown();
        }

        super.onDestroy();
    }

    private void speakSource(){
        // Reads the source TextView at speak time, so it speaks whatever the view shows when the
        // engine is ready.
        ttsSource.speak(tvOutput.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }
}
