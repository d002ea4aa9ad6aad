/*
 * Stand-in for the StartApp ad SDK, which no registry serves: an ad service is not rebuilt here.
 * It holds only the call that the app makes, and that call does nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public static void onBackPressed(Context context) {
    }
}
