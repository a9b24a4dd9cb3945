/*
 * Holds one process-wide SvrNotificationProvider in a static field read through get;
 * shouldExpedite is true exactly while a provider is set.
 */
package com.talvario.sdk;

public final class SvrNotification {
    private static SvrNotificationProvider provider;

    public static final SvrNotification INSTANCE = new SvrNotification();

    private SvrNotification() {
    }

    final public static SvrNotificationProvider get() {
        return provider;
    }

    final public static boolean shouldExpedite() {
        return provider != null;
    }

    final public void set$DriveWellLibrary_release(SvrNotificationProvider provider) {
        SvrNotification.provider = provider;
    }
}
