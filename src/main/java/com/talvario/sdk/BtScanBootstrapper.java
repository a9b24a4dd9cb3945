/*
 * Declares the operations that start, restart, toggle and fail BT scans and that begin and finish
 * tag linking. It also offers a static get that fetches the bootstrapper held by the SDK component
 * singleton.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.internal.types.BtScanRestart;

import io.reactivex.rxjava3.core.Observer;
/**
 * Entry point that starts and finishes tag linking scans, and manages other BT scan operations.
 */
public interface BtScanBootstrapper {

    void fail();

    void finishLinkingTag();

    BtScanRegistrar getSvrRegistrar();

    BtScanRegistrar getTagRegistrar();

    boolean isTagScanning();

    void ping();

    void restart(BtScanRestart scanRestart);

    void restartIfElapsed(BtScanRestart scanRestart);

    void run();

    void subscribeToScanStartEvent(Observer<BtScanVersion> observer);

    void toggle(String log, long tagLinkingTimeout);

    /**
     * Interface fields are implicitly static and final, so this single Companion is created once,
     * when the interface is initialized.
     */
    Companion companion = Companion.INSTANCE;

    static BtScanBootstrapper get() {
        return companion.get();
    }

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final BtScanBootstrapper get() {
            // Looks the bootstrapper up on every call instead of caching it, so callers always get
            // whatever the current SDK component instance returns.
            return SdkComponentImpl.getInstance().getBtScanBootstrapper();
        }
    }

    void beginLinkingTag();
}
