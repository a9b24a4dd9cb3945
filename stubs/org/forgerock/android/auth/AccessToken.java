// Stand-in for org.forgerock.android.auth.AccessToken of the ForgeRock Android SDK, which the
// package registry doesn't serve. The OAuth tokens the token endpoint issued for the logged-in user.
package org.forgerock.android.auth;

import org.json.JSONObject;

public class AccessToken {
    private final String value;
    private final String tokenType;
    private final String scope;
    private final long expiresIn;
    private final String refreshToken;
    private final String idToken;
    private final long expireAt;

    public AccessToken(String value, String tokenType, String scope, long expiresIn, String refreshToken,
                       String idToken) {
        this.value = value;
        this.tokenType = tokenType;
        this.scope = scope;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.idToken = idToken;
        this.expireAt = System.currentTimeMillis() + expiresIn * 1000L;
    }

    static AccessToken fromJson(JSONObject json) {
        return new AccessToken(json.optString("access_token"), json.optString("token_type", "Bearer"),
                json.optString("scope", null), json.optLong("expires_in"), json.optString("refresh_token", null),
                json.optString("id_token", null));
    }

    public String getValue() {
        return value;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getScope() {
        return scope;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expireAt;
    }

    /** Expired, or will be within the given seconds. */
    public boolean isExpired(long thresholdSeconds) {
        return System.currentTimeMillis() + thresholdSeconds * 1000L >= expireAt;
    }
}
