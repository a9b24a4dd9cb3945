// Stand-in for org.forgerock.android.auth.RequestInterceptor of the ForgeRock Android SDK, which the
// package registry doesn't serve. Rewrites a request before the SDK sends it.
package org.forgerock.android.auth;

public interface RequestInterceptor {
    Request intercept(Request request);
}
