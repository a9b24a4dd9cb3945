// Stand-in for com.dynatrace.android.callback.OkCallback of the Dynatrace Android agent (not served by
// the package registry): the wrapper that the agent's instrumentation puts around OkHttp's
// Call.execute(). No agent runs, so the call is executed as is and nothing is recorded.
package com.dynatrace.android.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class OkCallback {
    private OkCallback() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
