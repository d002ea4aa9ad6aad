/*
 * Defines the app-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.brinerex.indonesianenglishtranslator;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brinerex.indonesianenglishtranslator.permission.C2D_MESSAGE";
    }
}
