// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.edge.identity.Identity extension (not served by the registry).
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.AdobeCallback;

public final class Identity {
    private Identity() {}

    public static void registerExtension() {}



    /** Without the SDK there is no Experience Cloud id: the callback is not called. */
    public static void getExperienceCloudId(AdobeCallback<String> callback) {
    }

    /** Without the SDK the identities are not sent anywhere. */
    public static void updateIdentities(IdentityMap identityMap) {
    }
}
