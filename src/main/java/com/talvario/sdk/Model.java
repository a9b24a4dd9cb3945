package com.talvario.sdk;

import android.os.Bundle;

/**
 * The SDK's model, which com.talvario.sdk.AppModel implements: it follows the app's activity
 * lifecycle, as app.livedata.ActivityLifecycleTracker reports it.
 */
public interface Model {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
