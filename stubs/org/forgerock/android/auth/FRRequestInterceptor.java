// Stand-in for org.forgerock.android.auth.FRRequestInterceptor of the ForgeRock Android SDK, which
// the package registry doesn't serve. A request interceptor that also gets the request's Action.
package org.forgerock.android.auth;

public interface FRRequestInterceptor<T extends Action> extends RequestInterceptor {

    Request intercept(Request request, T tag);

    @Override
    default Request intercept(Request request) {
        return intercept(request, null);
    }
}
