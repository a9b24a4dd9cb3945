package com.talvario.sdk;

import com.talvario.sdk.internal.types.BtScanRestart;

/**
 * Enables and disables BT scanning without needing a BtScanBootstrapper.
 **/
public interface BtScanEnabler {

    /**
     * Enable all scan tasks that are listening for BT beacons.
     */
    void enableScans(BtScanRestart restart);

    /**
     * Cancel all scan tasks.
     */
    void disableScans(BtScanRestart restart);

    Companion companion = Companion.INSTANCE;

    static BtScanEnabler get() {
        return companion.get();
    }

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Creates a new BtScanEnablerImpl on every call, wrapping the current bootstrapper.
         * Callers should not rely on instance identity.
         */
        public final BtScanEnabler get() {
            return new BtScanEnablerImpl(BtScanBootstrapper.companion.get());
        }
    }
}
