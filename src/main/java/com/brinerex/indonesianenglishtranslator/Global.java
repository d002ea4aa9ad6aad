/*
 * Holds process-wide static state: the history and favorites lists that list screens fill and
 * their click handlers read, plus language codes, font size and shared settings.
 */
package com.brinerex.indonesianenglishtranslator;

import android.app.Application;

import java.util.ArrayList;

/** @noinspection DefaultFileTemplate*/
public class Global extends Application {
    public static ArrayList<Message> historylist, favoritelist;

    public static int count = 2;

    public static String moreapp = "Example Studio";
    public static int fontsize = 0;
    public static String applink = "com.brinerex.indonesianenglishtranslator";
    public static String lan1 = "en";
    public static String lan2 = "id";
    public static String tran1 = "id";
    public static String tran2 = "en";
}
