// Stand-in for org.forgerock.android.auth.FRSession of the ForgeRock Android SDK, which the package
// registry doesn't serve. The server session a finished journey opened (its SSO token).
package org.forgerock.android.auth;

import android.content.Context;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FRSession {
    private static volatile FRSession current;

    private final String sessionToken;

    FRSession(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public static FRSession getCurrentSession() {
        return current;
    }

    static void setCurrentSession(FRSession session) {
        current = session;
    }

    /** Starts the named journey; its success opens a session. */
    public static void authenticate(Context context, String serviceName, NodeListener<FRSession> listener) {
        AuthService.authenticate(serviceName, false, listener);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /** Drops the session here and asks the server, in the background, to end it. */
    public void logout() {
        if (current == this) {
            current = null;
        }
        AuthService.EXECUTOR.execute(() -> {
            try {
                HttpUrl url = HttpUrl.get(Config.getInstance().sessionUrl()).newBuilder()
                        .addQueryParameter("_action", "logout")
                        .build();
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(url)
                        .header("Accept-API-Version", "resource=3.1, protocol=1.0")
                        .header(Config.getInstance().getCookieName(), sessionToken)
                        .post(RequestBody.create("{}", AuthService.JSON))
                        .build();
                try (Response ignored = AuthService.send(request, new Action(Action.LOGOUT))) {
                    // the answer carries nothing the app needs
                }
            } catch (Exception e) {
                Logger.warn("FRSession", "Session logout failed: %s", e.getMessage());
            }
        });
    }
}
