// Stand-in for org.forgerock.android.auth.NodeListener of the ForgeRock Android SDK, which the
// package registry doesn't serve. Besides success and failure, a journey step can answer with the
// next node, whose callbacks the app fills in.
package org.forgerock.android.auth;

public interface NodeListener<T> extends FRListener<T> {
    void onCallbackReceived(Node node);
}
