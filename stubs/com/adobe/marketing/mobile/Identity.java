// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.Identity extension (not served by the registry).
package com.adobe.marketing.mobile;

public final class Identity {
    private Identity() {}

    public static void registerExtension() {}
    /** Without the SDK there is no visitor info: the callback gets an empty string. */
    public static void appendVisitorInfoForURL(String baseURL, AdobeCallback<String> callback) {
        if (callback != null) {
            callback.call("");
        }
    }
}
