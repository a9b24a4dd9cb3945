// Stand-in for org.forgerock.android.auth.callback.AbstractCallback of the ForgeRock Android SDK,
// which the package registry doesn't serve. Its type is the simple name of its class, as the
// server names the callbacks.
package org.forgerock.android.auth.callback;

public abstract class AbstractCallback implements Callback {
    @Override
    public String getType() {
        return getClass().getSimpleName();
    }
}
