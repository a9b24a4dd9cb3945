// Stand-in for org.forgerock.android.auth.callback.CallbackFactory of the ForgeRock Android SDK,
// which the package registry doesn't serve. Builds the callback class for each callback type a
// journey step names.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class CallbackFactory {
    private static final CallbackFactory INSTANCE = new CallbackFactory();

    private CallbackFactory() {
    }

    public static CallbackFactory getInstance() {
        return INSTANCE;
    }

    public Callback create(JSONObject raw) {
        switch (raw.optString("type")) {
            case "NameCallback":
                return new NameCallback(raw);
            case "PasswordCallback":
                return new PasswordCallback(raw);
            case "ChoiceCallback":
                return new ChoiceCallback(raw);
            case "HiddenValueCallback":
                return new HiddenValueCallback(raw);
            case "TextOutputCallback":
                return new TextOutputCallback(raw);
            case "DeviceProfileCallback":
                return new DeviceProfileCallback(raw);
            default:
                return new UnsupportedCallback(raw);
        }
    }
}
