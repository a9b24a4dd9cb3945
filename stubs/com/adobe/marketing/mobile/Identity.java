// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.Identity extension (not served by the registry).
package com.adobe.marketing.mobile;

public final class Identity {
    private Identity() {}

    public static void registerExtension() {}
}
