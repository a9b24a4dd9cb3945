package com.talvario.sdk.hardbrake;

import androidx.annotation.NonNull;

/**
 * Told of each hard-braking event the SDK detects; see HardBrakeDetector.setListener.
 */
public interface HardBrakeEventListener {
    void onHardBrake(@NonNull HardBrakeEvent event);
}
