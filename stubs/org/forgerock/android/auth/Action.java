// Stand-in for org.forgerock.android.auth.Action of the ForgeRock Android SDK, which the package
// registry doesn't serve. Tags each request the SDK sends, so request interceptors can tell them apart.
package org.forgerock.android.auth;

public class Action {
    public static final String START_AUTHENTICATE = "START_AUTHENTICATE";
    public static final String AUTHENTICATE = "AUTHENTICATE";
    public static final String AUTHORIZE = "AUTHORIZE";
    public static final String EXCHANGE_TOKEN = "EXCHANGE_TOKEN";
    public static final String USER_INFO = "USER_INFO";
    public static final String REVOKE_TOKEN = "REVOKE_TOKEN";
    public static final String LOGOUT = "LOGOUT";

    private final String type;

    public Action(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
