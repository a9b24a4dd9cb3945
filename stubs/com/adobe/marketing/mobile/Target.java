// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.Target extension (not served by the registry).
package com.adobe.marketing.mobile;

import java.util.List;

public final class Target {
    private Target() {}

    public static void registerExtension() {}



    /** Without the SDK no location is fetched: each request gets its default content. */
    public static void retrieveLocationContent(List<TargetRequest> requests, TargetParameters parameters) {
        if (requests == null) {
            return;
        }
        for (TargetRequest request : requests) {
            if (request.getContentCallback() != null) {
                request.getContentCallback().call(request.getDefaultContent());
            }
        }
    }
}
