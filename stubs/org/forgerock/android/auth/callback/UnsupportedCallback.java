// Part of the stand-in for the ForgeRock Android SDK's callbacks, which the package registry doesn't
// serve. A callback of a type the app doesn't know: sent back as it came.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class UnsupportedCallback extends AbstractCallback {
    public UnsupportedCallback(JSONObject raw) {
        super(raw);
    }
}
