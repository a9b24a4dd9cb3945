// Stand-in for org.forgerock.android.auth.callback.PasswordCallback of the ForgeRock Android SDK,
// which the package registry doesn't serve. Asks for a secret (password, PIN) under a prompt.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class PasswordCallback extends AbstractCallback {
    public PasswordCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return getOutputString("prompt");
    }

    public void setPassword(char[] password) {
        setValue(new String(password));
    }
}
