// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.edge.identity.Identity extension (not served by the registry).
package com.adobe.marketing.mobile.edge.identity;

public final class Identity {
    private Identity() {}

    public static void registerExtension() {}
}
