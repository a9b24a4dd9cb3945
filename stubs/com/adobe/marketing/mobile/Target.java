// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.Target extension (not served by the registry).
package com.adobe.marketing.mobile;

public final class Target {
    private Target() {}

    public static void registerExtension() {}
}
