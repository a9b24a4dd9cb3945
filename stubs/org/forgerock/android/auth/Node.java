// Stand-in for org.forgerock.android.auth.Node of the ForgeRock Android SDK, which the package
// registry doesn't serve. One step of an authentication journey: its stage name and the callbacks
// the app fills in before submitting it with next().
package org.forgerock.android.auth;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.forgerock.android.auth.callback.Callback;

public class Node implements Serializable {
    private final String authId;
    private final String stage;
    private final List<Callback> callbacks;

    public Node(String authId, String stage, List<Callback> callbacks) {
        this.authId = authId;
        this.stage = stage;
        this.callbacks = callbacks == null ? new ArrayList<>() : new ArrayList<>(callbacks);
    }

    public String getAuthId() {
        return authId;
    }

    /** The stage the journey gave this step; null when it has none. */
    public String getStage() {
        return stage;
    }

    public List<Callback> getCallbacks() {
        return Collections.unmodifiableList(callbacks);
    }

    /** The first callback of the given class, or null when the node has none. */
    public <T extends Callback> T getCallback(Class<T> clazz) {
        for (Callback callback : callbacks) {
            if (clazz.isInstance(callback)) {
                return clazz.cast(callback);
            }
        }
        return null;
    }

    /**
     * Submits the filled-in callbacks. The stand-in has no authentication server to send them to,
     * so the listener always gets an exception.
     */
    public void next(Context context, NodeListener<?> listener) {
        listener.onException(new IllegalStateException("No ForgeRock server: journey step " + stage + " cannot be submitted"));
    }
}
