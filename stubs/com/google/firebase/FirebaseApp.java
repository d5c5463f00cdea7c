package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase core (com.google.firebase:firebase-common is no use without Google's
 * servers): it only keeps the application context that the other Firebase stand-ins read.
 */
public final class FirebaseApp {
    static Context context;

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        FirebaseApp.context = context.getApplicationContext();
        return new FirebaseApp();
    }

    /** The context given to initializeApp, or null before it. */
    public static Context context() {
        return context;
    }
}
