// Stand-in for com.google.firebase.analytics.FirebaseAnalytics from Google's Firebase Analytics
// SDK, whose classes (play-services-measurement-api) the package registry does not serve: the
// firebase-analytics artifact it serves is empty. Keeps one instance per process and whether
// analytics collection is enabled on this device.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    private volatile boolean analyticsCollectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }
}
