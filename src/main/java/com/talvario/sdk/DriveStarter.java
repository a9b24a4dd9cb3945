package com.talvario.sdk;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Starts the SDK's trip recording service for the trip detectors, and lets them unblock a
 * foreground-service start that was held back.
 */
interface DriveStarter {
    /** Starts the recording service with the given intent. */
    void launch(Intent intent);

    /** Lets a held-back foreground-service start go ahead; description says what triggered it. */
    void unblockStartForegroundService(@NonNull String description);
}
