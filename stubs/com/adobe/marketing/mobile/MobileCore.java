// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.MobileCore (not served by the registry).
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.Map;

public final class MobileCore {
    private static Application application;
    private static String appId;

    private MobileCore() {}

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Starts the registered extensions; the callback is told once they are started.
     */
    public static void start(AdobeCallback<?> completionCallback) {
        if (completionCallback != null) {
            completionCallback.call(null);
        }
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {}

    public static void lifecyclePause() {}
}
