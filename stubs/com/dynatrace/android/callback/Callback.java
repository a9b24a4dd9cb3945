// Stand-in for com.dynatrace.android.callback.Callback of the Dynatrace Android agent (not served by the
// package registry): the hook that the agent's instrumentation calls. Only the member this app calls. No
// agent runs, so there is nothing to start.
package com.dynatrace.android.callback;

import android.app.Application;

public final class Callback {
    private Callback() {
    }

    /** Called first in Application.onCreate; without the agent there is no monitoring to start. */
    public static void onCreate(Application application) {
    }
}
