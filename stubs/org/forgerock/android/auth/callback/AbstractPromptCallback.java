// Stand-in for org.forgerock.android.auth.callback.AbstractPromptCallback of the ForgeRock Android
// SDK, which the package registry doesn't serve. A callback with a prompt text.
package org.forgerock.android.auth.callback;

public abstract class AbstractPromptCallback extends AbstractCallback {
    private final String prompt;

    protected AbstractPromptCallback(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return prompt;
    }
}
