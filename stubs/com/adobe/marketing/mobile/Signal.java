// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.Signal extension (not served by the registry).
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {}

    public static void registerExtension() {}
}
