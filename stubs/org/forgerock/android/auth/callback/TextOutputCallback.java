// Stand-in for org.forgerock.android.auth.callback.TextOutputCallback of the ForgeRock Android SDK,
// which the package registry doesn't serve. A message the server wants shown; it takes no input.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class TextOutputCallback extends AbstractCallback {
    public static final int INFORMATION = 0;
    public static final int WARNING = 1;
    public static final int ERROR = 2;

    public TextOutputCallback(JSONObject raw) {
        super(raw);
    }

    public String getMessage() {
        return getOutputString("message");
    }

    public int getMessageType() {
        Object value = getOutput("messageType");
        if (value == null) return INFORMATION;
        try {
            return Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return INFORMATION;
        }
    }
}
