// Stand-in for org.forgerock.android.auth.callback.TextOutputCallback of the ForgeRock Android SDK,
// which the package registry doesn't serve. A message the journey shows to the user.
package org.forgerock.android.auth.callback;

public class TextOutputCallback extends AbstractCallback {
    private final String message;

    public TextOutputCallback(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
