// Stand-in for org.forgerock.android.auth.callback.NameCallback of the ForgeRock Android SDK, which
// the package registry doesn't serve. Asks for a text value (user name, e-mail, ...) under a prompt.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class NameCallback extends AbstractCallback {
    public NameCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return getOutputString("prompt");
    }

    public String getName() {
        Object value = getInputValue(0);
        return value == null ? null : value.toString();
    }

    public void setName(String name) {
        setValue(name);
    }
}
