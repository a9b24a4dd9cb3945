// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.Lifecycle extension (not served by the registry).
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {}

    public static void registerExtension() {}
}
