// Stand-in for the Adobe Experience Platform Mobile SDK (not served by the package registry): only the members this app calls.
package com.adobe.marketing.mobile;

public final class Edge {
    private Edge() {}

    /** Without the SDK there is no Edge network: the event is dropped. */
    public static void sendEvent(ExperienceEvent experienceEvent, EdgeCallback callback) {
    }
}
