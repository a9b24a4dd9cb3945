// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.Edge extension (not served by the registry).
package com.adobe.marketing.mobile;

public final class Edge {
    private Edge() {}

    public static void registerExtension() {}
    /** Without the SDK there is no Edge network: the event is dropped. */
    public static void sendEvent(ExperienceEvent experienceEvent, EdgeCallback callback) {
    }
}
