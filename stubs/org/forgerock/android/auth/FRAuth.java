// Stand-in for org.forgerock.android.auth.FRAuth of the ForgeRock Android SDK, which the package
// registry doesn't serve. Starts the SDK with the app's options.
package org.forgerock.android.auth;

import android.content.Context;

public class FRAuth {
    private FRAuth() {
    }

    public static synchronized void start(Context context, FROptions options) {
        Config.getInstance().init(context, options);
    }
}
