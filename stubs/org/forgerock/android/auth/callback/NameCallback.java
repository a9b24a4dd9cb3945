// Stand-in for org.forgerock.android.auth.callback.NameCallback of the ForgeRock Android SDK, which
// the package registry doesn't serve. Asks for a name-like text value under a prompt.
package org.forgerock.android.auth.callback;

public class NameCallback extends AbstractPromptCallback {
    private String name;

    public NameCallback(String prompt) {
        super(prompt);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
