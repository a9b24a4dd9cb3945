// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.UserProfile extension (not served by the registry).
package com.adobe.marketing.mobile;

public final class UserProfile {
    private UserProfile() {}

    public static void registerExtension() {}
}
