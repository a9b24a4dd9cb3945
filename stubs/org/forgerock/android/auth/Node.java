// Stand-in for org.forgerock.android.auth.Node of the ForgeRock Android SDK, which the package registry
// doesn't serve: one step of an authentication tree, with the callbacks the user answers. Only the members
// the app calls.
package org.forgerock.android.auth;

import java.util.Collections;
import java.util.List;

public class Node {
    private final String stage;
    private final List<?> callbacks;

    public Node(String stage, List<?> callbacks) {
        this.stage = stage;
        this.callbacks = Collections.unmodifiableList(callbacks);
    }

    /** The stage of the tree this step belongs to. */
    public String getStage() {
        return stage;
    }

    /** The callbacks of this step. */
    public List<?> getCallbacks() {
        return callbacks;
    }
}
