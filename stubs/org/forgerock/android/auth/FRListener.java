// Stand-in for org.forgerock.android.auth.FRListener of the ForgeRock Android SDK, which the package
// registry doesn't serve. Receives the result of an asynchronous SDK call.
package org.forgerock.android.auth;

public interface FRListener<T> {
    void onSuccess(T result);

    void onException(Exception e);
}
