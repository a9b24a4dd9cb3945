package app.auth.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.forgerock.android.auth.p0_2;
import org.forgerock.android.auth.s2_2;
import org.forgerock.android.auth.x0_2;

/**
 * Adds a bearer token to each outgoing request when one can be obtained.
 */
public class AccessTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // If p0_2.e() is null or any step throws, the request still goes out, without an
        // Authorization header.
        try {
            if (p0_2.e() != null) {
                s2_2 accessToken = p0_2.e().d();
                Request newRequest = chain.request().newBuilder()
                    .header("Authorization", "Bearer " + accessToken.a())
                    .build();

                return chain.proceed(newRequest);
            }
        } catch (Exception e) {
            x0_2.k(logTag, e, "Failed to inject a valid access token");
        }
        return chain.proceed(chain.request());
    }

    private static final String logTag = "a";
}
