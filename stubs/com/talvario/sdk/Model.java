// Stand-in for the telematics SDK's com.talvario.sdk.Model interface (the SDK model that
// com.talvario.sdk.AppModel implements), which is not in the tree. Only the lifecycle callbacks
// that app.livedata.ActivityLifecycleTracker calls.
package com.talvario.sdk;

import android.os.Bundle;

public interface Model {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
