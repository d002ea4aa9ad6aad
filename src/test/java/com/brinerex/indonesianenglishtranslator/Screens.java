package com.brinerex.indonesianenglishtranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the screens as a user does: the launcher from the package's launch intent, and every
 * other screen from the intent that the screen before it started.
 */
final class Screens {

    static SQLiteAdapter store() {
        return new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
    }

    /** The fav of the first stored row. */
    static String storedFav() {
        Cursor c = store().Historylist();
        c.moveToFirst();
        return c.getString(c.getColumnIndex(SQLiteAdapter.Fav));
    }

    static ActivityController<Activity> start() {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Launches the start and clicks one of its buttons. */
    static ActivityController<Activity> fromStart(int buttonId) {
        Activity main = start().get();
        main.findViewById(buttonId).performClick();
        return next(main);
    }

    /** Taps a row of the list and returns the screen that it opens. */
    static ActivityController<Activity> tap(Activity list, int listId, int position) {
        ListView listView = (ListView) list.findViewById(listId);
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, 0);
        return next(list);
    }

    static ActivityController<Activity> next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Intent intent) {
        try {
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
