// Stand-in for org.forgerock.android.auth.RequestInterceptorRegistry of the ForgeRock Android SDK,
// which the package registry doesn't serve. Holds the interceptors every SDK request goes through;
// register replaces the whole set.
package org.forgerock.android.auth;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RequestInterceptorRegistry {
    private static final RequestInterceptorRegistry INSTANCE = new RequestInterceptorRegistry();

    private volatile List<RequestInterceptor> interceptors = Collections.emptyList();

    private RequestInterceptorRegistry() {
    }

    public static RequestInterceptorRegistry getInstance() {
        return INSTANCE;
    }

    public void register(RequestInterceptor... requestInterceptors) {
        interceptors = Collections.unmodifiableList(Arrays.asList(requestInterceptors.clone()));
    }

    public List<RequestInterceptor> getRequestInterceptors() {
        return interceptors;
    }

    /** Runs the request through each interceptor in order, giving typed ones the action. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    Request intercept(Request request, Action action) {
        Request result = request;
        for (RequestInterceptor interceptor : interceptors) {
            if (interceptor instanceof FRRequestInterceptor) {
                result = ((FRRequestInterceptor) interceptor).intercept(result, action);
            } else {
                result = interceptor.intercept(result);
            }
        }
        return result;
    }
}
