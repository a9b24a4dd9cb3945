// Stand-in for org.forgerock.android.auth.NodeListener of the ForgeRock Android SDK, which the
// package registry doesn't serve. Receives the next node of a journey, its final result or an error.
package org.forgerock.android.auth;

public interface NodeListener<T> extends FRListener<T> {
    void onCallbackReceived(Node node);
}
