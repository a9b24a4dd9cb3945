// Stand-in for org.forgerock.android.auth.callback.PasswordCallback of the ForgeRock Android SDK,
// which the package registry doesn't serve. Asks for a secret value under a prompt.
package org.forgerock.android.auth.callback;

public class PasswordCallback extends AbstractPromptCallback {
    private char[] password;

    public PasswordCallback(String prompt) {
        super(prompt);
    }

    public void setPassword(char[] password) {
        this.password = password;
    }
}
