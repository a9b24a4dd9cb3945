// Stand-in for org.forgerock.android.auth.Config of the ForgeRock Android SDK, which the package
// registry doesn't serve. The settings FRAuth.start was given: server, realm, journey names, OAuth
// client and the endpoint of each call, plus the HTTP client the SDK sends with.
package org.forgerock.android.auth;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Config {
    private static final Config INSTANCE = new Config();

    private Context context;
    private FROptions options;
    private OkHttpClient client;

    private Config() {
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, FROptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        this.options = options;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(options.getServer().getTimeout(), TimeUnit.SECONDS)
                .readTimeout(options.getServer().getTimeout(), TimeUnit.SECONDS)
                .followRedirects(false)
                .build();
    }

    private FROptions options() {
        if (options == null) {
            throw new IllegalStateException("FRAuth.start was not called");
        }
        return options;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return options().getServer().getUrl();
    }

    public String getRealm() {
        return options().getServer().getRealm();
    }

    public int getTimeout() {
        return options().getServer().getTimeout();
    }

    public String getCookieName() {
        return options().getServer().getCookieName();
    }

    public String getAuthServiceName() {
        return options().getService().getAuthServiceName();
    }

    public String getRegistrationServiceName() {
        return options().getService().getRegistrationServiceName();
    }

    public String getClientId() {
        return options().getOauth().getOauthClientId();
    }

    public String getRedirectUri() {
        return options().getOauth().getOauthRedirectUri();
    }

    public String getScope() {
        return options().getOauth().getOauthScope();
    }

    public long getOauthThresholdSeconds() {
        return options().getOauth().getOauthThresholdSeconds();
    }

    OkHttpClient getClient() {
        options();
        return client;
    }

    // A configured path is put after the server URL; otherwise the server's default path is used.
    private String endpoint(String configured, String defaultPath) {
        String base = getUrl();
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        String path = configured != null && !configured.isEmpty() ? configured : defaultPath;
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    String authenticateUrl() {
        return endpoint(options().getUrlPath().getAuthenticateEndpoint(), "/json/realms/" + getRealm() + "/authenticate");
    }

    String authorizeUrl() {
        return endpoint(options().getUrlPath().getAuthorizeEndpoint(), "/oauth2/realms/" + getRealm() + "/authorize");
    }

    String tokenUrl() {
        return endpoint(options().getUrlPath().getTokenEndpoint(), "/oauth2/realms/" + getRealm() + "/access_token");
    }

    String userInfoUrl() {
        return endpoint(options().getUrlPath().getUserinfoEndpoint(), "/oauth2/realms/" + getRealm() + "/userinfo");
    }

    String revokeUrl() {
        return endpoint(options().getUrlPath().getRevokeEndpoint(), "/oauth2/realms/" + getRealm() + "/token/revoke");
    }

    String sessionUrl() {
        return endpoint(options().getUrlPath().getSessionEndpoint(), "/json/realms/" + getRealm() + "/sessions");
    }
}
