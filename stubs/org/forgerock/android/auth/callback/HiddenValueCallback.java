// Stand-in for org.forgerock.android.auth.callback.HiddenValueCallback of the ForgeRock Android SDK,
// which the package registry doesn't serve. A value the server passes through the step, not shown.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class HiddenValueCallback extends AbstractCallback {
    public HiddenValueCallback(JSONObject raw) {
        super(raw);
    }

    public String getId() {
        return getOutputString("id");
    }

    public String getValue() {
        return getOutputString("value");
    }
}
