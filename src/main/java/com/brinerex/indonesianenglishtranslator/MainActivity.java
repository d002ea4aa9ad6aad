package com.brinerex.indonesianenglishtranslator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: sets the shared text size, then opens the History and Favorite lists.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row and Translate texts are sized in sp from this value, so it is set before any list opens.
        Global.fontsize = 18;
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnHistory).setOnClickListener(new OpenClickListener(HistoryActivity.class));
        findViewById(R.id.btnFavorite).setOnClickListener(new OpenClickListener(FavoriteActivity.class));
    }

    class OpenClickListener implements View.OnClickListener {

        private final Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
