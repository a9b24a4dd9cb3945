// Stand-in for org.forgerock.android.auth.FRUser of the ForgeRock Android SDK, which the package
// registry doesn't serve. The logged-in user: a journey's session exchanged (authorization
// code with PKCE) for OAuth tokens, which this holds, refreshes and revokes.
package org.forgerock.android.auth;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.forgerock.android.auth.exception.AuthenticationException;
import org.json.JSONObject;

public class FRUser {
    private static final String TAG = "FRUser";
    private static volatile FRUser current;

    private final FRSession session;
    private volatile AccessToken accessToken;

    private FRUser(FRSession session, AccessToken accessToken) {
        this.session = session;
        this.accessToken = accessToken;
    }

    /**
     * Here the user lives only in this static field, so it is gone once the process ends; the
     * SDK's FRUser keeps its session and tokens in device storage and finds the user again after a
     * restart.
     */
    public static FRUser getCurrentUser() {
        return current;
    }

    /** Starts the login journey; its success logs the user in. */
    public static void login(Context context, NodeListener<FRUser> listener) {
        // The Context argument is not used in this stub, while the SDK's FRUser uses it to reach
        // the device storage that holds the session and tokens.
        AuthService.authenticate(Config.getInstance().getAuthServiceName(), true, listener);
    }

    /** Starts the registration journey; its success logs the new user in. */
    public static void register(Context context, NodeListener<FRUser> listener) {
        // As in login, the Context is not used here, unlike in the SDK.
        AuthService.authenticate(Config.getInstance().getRegistrationServiceName(), true, listener);
    }

    /** Called on the SDK's thread once a journey has opened a session. */
    static FRUser obtain(FRSession session) throws Exception {
        Config config = Config.getInstance();
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        String verifier = base64Url(random);
        String challenge = base64Url(MessageDigest.getInstance("SHA-256")
                .digest(verifier.getBytes(StandardCharsets.US_ASCII)));

        HttpUrl authorize = HttpUrl.get(config.authorizeUrl()).newBuilder()
                .addQueryParameter("client_id", config.getClientId())
                .addQueryParameter("scope", config.getScope())
                .addQueryParameter("response_type", "code")
                .addQueryParameter("redirect_uri", config.getRedirectUri())
                .addQueryParameter("code_challenge", challenge)
                .addQueryParameter("code_challenge_method", "S256")
                .build();
        okhttp3.Request authorizeRequest = new okhttp3.Request.Builder()
                .url(authorize)
                .header(config.getCookieName(), session.getSessionToken())
                .get()
                .build();
        String code;
        try (Response response = AuthService.send(authorizeRequest, new Action(Action.AUTHORIZE))) {
            // The redirect URI is the app's own scheme, which HttpUrl does not parse.
            String location = response.header("Location");
            code = location == null ? null : android.net.Uri.parse(location).getQueryParameter("code");
            if (code == null) {
                throw new AuthenticationException(response.code(), "authorize", "No authorization code");
            }
        }

        FormBody form = new FormBody.Builder()
                .add("client_id", config.getClientId())
                .add("code", code)
                .add("redirect_uri", config.getRedirectUri())
                .add("grant_type", "authorization_code")
                .add("code_verifier", verifier)
                .build();
        AccessToken token = requestToken(form, new Action(Action.EXCHANGE_TOKEN));
        FRUser user = new FRUser(session, token);
        current = user;
        return user;
    }

    private static AccessToken requestToken(FormBody form, Action action) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Config.getInstance().tokenUrl())
                .post(form)
                .build();
        try (Response response = AuthService.send(request, action)) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new AuthenticationException(response.code(), "token", text);
            }
            return AccessToken.fromJson(new JSONObject(text));
        }
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * The user's access token, refreshed first (on the caller's thread) when it is within the
     * configured threshold of expiring and a refresh token is held.
     */
    public AccessToken getAccessToken() throws Exception {
        AccessToken token = accessToken;
        if (token.isExpired(Config.getInstance().getOauthThresholdSeconds()) && token.getRefreshToken() != null) {
            FormBody form = new FormBody.Builder()
                    .add("client_id", Config.getInstance().getClientId())
                    .add("grant_type", "refresh_token")
                    .add("refresh_token", token.getRefreshToken())
                    .build();
            token = requestToken(form, new Action(Action.EXCHANGE_TOKEN));
            accessToken = token;
        }
        return token;
    }

    /** Reads the user-info endpoint in the background. */
    public void getUserInfo(FRListener<UserInfo> listener) {
        AuthService.EXECUTOR.execute(() -> {
            try {
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(Config.getInstance().userInfoUrl())
                        .header("Authorization", "Bearer " + getAccessToken().getValue())
                        .get()
                        .build();
                try (Response response = AuthService.send(request, new Action(Action.USER_INFO))) {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new AuthenticationException(response.code(), "userinfo", text);
                    }
                    listener.onSuccess(new UserInfo(new JSONObject(text)));
                }
            } catch (Exception e) {
                listener.onException(e);
            }
        });
    }

    /** Logs out here at once; the tokens are revoked and the session ended in the background. */
    public void logout() {
        if (current == this) {
            current = null;
        }
        AccessToken token = accessToken;
        AuthService.EXECUTOR.execute(() -> {
            try {
                FormBody form = new FormBody.Builder()
                        .add("client_id", Config.getInstance().getClientId())
                        .add("token", token.getRefreshToken() != null ? token.getRefreshToken() : token.getValue())
                        .build();
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(Config.getInstance().revokeUrl())
                        .post(form)
                        .build();
                try (Response ignored = AuthService.send(request, new Action(Action.REVOKE_TOKEN))) {
                    // the answer carries nothing the app needs
                }
            } catch (Exception e) {
                Logger.warn(TAG, "Token revocation failed: %s", e.getMessage());
            }
        });
        session.logout();
    }
}
