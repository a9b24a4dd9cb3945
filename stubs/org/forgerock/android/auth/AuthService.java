// Part of the stand-in for the ForgeRock Android SDK (its journey client), which the package
// registry doesn't serve. Walks a journey on the server's authenticate endpoint: each answer is the
// next node, a session token (the journey succeeded) or an error.
package org.forgerock.android.auth;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.forgerock.android.auth.exception.AuthenticationException;
import org.forgerock.android.auth.exception.AuthenticationTimeoutException;
import org.json.JSONObject;

final class AuthService {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final String TAG = "AuthService";
    /** The server's error code for a journey whose step was answered too late. */
    private static final String TIMEOUT_ERROR_CODE = "110";

    private AuthService() {
    }

    /** Starts the named journey; userJourney makes its success give the user (else the session). */
    static void authenticate(String serviceName, boolean userJourney, NodeListener<?> listener) {
        EXECUTOR.execute(() -> {
            try {
                HttpUrl url = HttpUrl.get(Config.getInstance().authenticateUrl()).newBuilder()
                        .addQueryParameter("authIndexType", "service")
                        .addQueryParameter("authIndexValue", serviceName)
                        .build();
                JSONObject answer = post(url, new JSONObject(), new Action(Action.START_AUTHENTICATE));
                handle(answer, serviceName, userJourney, listener);
            } catch (Exception e) {
                Logger.error(TAG, e, "Journey %s failed to start", serviceName);
                listener.onException(e);
            }
        });
    }

    static void next(Node node, NodeListener<?> listener) {
        EXECUTOR.execute(() -> {
            try {
                HttpUrl url = HttpUrl.get(Config.getInstance().authenticateUrl()).newBuilder()
                        .addQueryParameter("authIndexType", "service")
                        .addQueryParameter("authIndexValue", node.getAuthServiceId())
                        .build();
                JSONObject answer = post(url, node.toJsonObject(), new Action(Action.AUTHENTICATE));
                handle(answer, node.getAuthServiceId(), node.isUserJourney(), listener);
            } catch (Exception e) {
                Logger.error(TAG, e, "Journey step failed");
                listener.onException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void handle(JSONObject answer, String serviceName, boolean userJourney, NodeListener<?> listener)
            throws Exception {
        if (answer.has("authId")) {
            listener.onCallbackReceived(Node.parse(answer, serviceName, userJourney));
            return;
        }
        FRSession session = new FRSession(answer.getString("tokenId"));
        FRSession.setCurrentSession(session);
        // Any journey's session makes its user the current one, with OAuth tokens (the SDK
        // exchanges the session for them when they are first asked for; this does so at once).
        FRUser user = FRUser.obtain(session);
        ((NodeListener<Object>) listener).onSuccess(userJourney ? user : session);
    }

    private static JSONObject post(HttpUrl url, JSONObject body, Action action) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .header("Accept-API-Version", "resource=2.1, protocol=1.0")
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        try (Response response = send(request, action)) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw error(response.code(), text);
            }
            return new JSONObject(text);
        }
    }

    /** Sends a request after the registered interceptors have seen it. */
    static Response send(okhttp3.Request request, Action action) throws IOException {
        Request intercepted = RequestInterceptorRegistry.getInstance().intercept(new Request(request), action);
        return Config.getInstance().getClient().newCall(intercepted.internalReq).execute();
    }

    private static Exception error(int status, String body) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            return new AuthenticationException(status, null, body);
        }
        JSONObject detail = json.optJSONObject("detail");
        if (detail != null && TIMEOUT_ERROR_CODE.equals(detail.optString("errorCode"))) {
            return new AuthenticationTimeoutException(json.optString("message"));
        }
        return new AuthenticationException(status, json.optString("reason", null), body);
    }
}
