// Stand-in for org.forgerock.android.auth.callback.HiddenValueCallback of the ForgeRock Android
// SDK, which the package registry doesn't serve. A value the journey passes without showing it.
package org.forgerock.android.auth.callback;

public class HiddenValueCallback extends AbstractCallback {
    private final String id;
    private String value;

    public HiddenValueCallback(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
