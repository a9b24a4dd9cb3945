// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.MobileServices extension (not served by the registry).
package com.adobe.marketing.mobile;

public final class MobileServices {
    private MobileServices() {}

    public static void registerExtension() {}
}
