package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics, which is not served here: one plain instance, nothing is sent.
 */
public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /**
     * Ignores the context, which the real one uses.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
