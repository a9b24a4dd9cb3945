/*
 * Adds a bearer token from the current ForgeRock user to outgoing OkHttp requests, then passes the
 * request on down the chain.
 */
package app.auth.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.forgerock.android.auth.AccessToken;
import org.forgerock.android.auth.FRUser;
import org.forgerock.android.auth.Logger;

public class AccessTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // If FRUser.getCurrentUser() is null or obtaining the token throws, the request still goes out, without an
        // Authorization header.
        Request request = chain.request();
        try {
            if (FRUser.getCurrentUser() != null) {
                AccessToken accessToken = FRUser.getCurrentUser().getAccessToken();
                // header() replaces any Authorization value already on the request instead of
                // adding a second one. When no current user exists, the untouched original request
                // is kept.
                request = chain.request().newBuilder()
                    .header("Authorization", "Bearer " + accessToken.getValue())
                    .build();
            }
        } catch (Exception e) {
            Logger.error(logTag, e, "Failed to inject a valid access token");
        }
        return chain.proceed(request);
    }

    private static final String logTag = "a";
}
