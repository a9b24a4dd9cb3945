// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.Analytics extension (not served by the registry).
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {}

    public static void registerExtension() {}
}
