// Stand-in for the Adobe Experience Platform Mobile SDK (not served by the package registry): only the members this app calls.
package com.adobe.marketing.mobile;

public final class Identity {
    private Identity() {}

    /** Without the SDK there is no visitor info: the callback gets an empty string. */
    public static void appendVisitorInfoForURL(String baseURL, AdobeCallback<String> callback) {
        if (callback != null) {
            callback.call("");
        }
    }
}
