/*
 * Supplies the ForegroundInfo for expedited work; static set and Companion.set both store the
 * provider in SvrNotification's static field, so the last call wins and null clears it.
 */
package com.talvario.sdk;

import androidx.work.ForegroundInfo;

public interface SvrNotificationProvider {
    Companion COMPANION = Companion.instance;

    public final static class Companion {
        static final Companion instance = new Companion();

        private Companion() {
        }

        final public void set(SvrNotificationProvider provider) {
            SvrNotification.INSTANCE.set$DriveWellLibrary_release(provider);
        }
    }

    ForegroundInfo getForegroundInfo();

    static void set(SvrNotificationProvider provider) {
        SvrNotificationProvider.COMPANION.set(provider);
    }
}
