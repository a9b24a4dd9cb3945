// Stand-in for org.forgerock.android.auth.UserInfo of the ForgeRock Android SDK, which the package
// registry doesn't serve. The user-info endpoint's claims about the logged-in user.
package org.forgerock.android.auth;

import org.json.JSONObject;

public class UserInfo {
    private final JSONObject raw;

    UserInfo(JSONObject raw) {
        this.raw = raw;
    }

    private String claim(String name) {
        return raw.isNull(name) ? null : raw.optString(name, null);
    }

    public String getSub() {
        return claim("sub");
    }

    public String getName() {
        return claim("name");
    }

    public String getGivenName() {
        return claim("given_name");
    }

    public String getFamilyName() {
        return claim("family_name");
    }

    public String getPreferredUsername() {
        return claim("preferred_username");
    }

    public String getEmail() {
        return claim("email");
    }

    public String getPhoneNumber() {
        return claim("phone_number");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
