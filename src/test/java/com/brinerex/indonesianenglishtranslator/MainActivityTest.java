/*
 * Checks that the package's launch intent opens MainActivity, that the launcher sets
 * Global.fontsize, and that its two buttons start the History and Favorite screens.
 */
package com.brinerex.indonesianenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchIntentOpensStartWhoseButtonsOpenTheLists() {
        // Zeroed first, so the positive value checked after launch can only have been set by the
        // launcher.
        Global.fontsize = 0;
        Activity main = Screens.start().get();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(Global.fontsize > 0);

        main.findViewById(R.id.btnHistory).performClick();
        assertEquals(HistoryActivity.class, Screens.next(main).get().getClass());
        main.findViewById(R.id.btnFavorite).performClick();
        assertEquals(FavoriteActivity.class, Screens.next(main).get().getClass());
    }
}
