package com.talvario.sdk;

import androidx.annotation.Nullable;

import com.talvario.sdk.internal.types.EnqueuedWorkRequest;

/**
 * A part of the SDK that hands work to WorkManager, and tells which request it enqueued last so
 * that callers (tests in particular) can wait for it.
 */
public interface WorkEnqueuer {
    /**
     * The request enqueued most recently, or null if none has been enqueued yet.
     */
    @Nullable
    EnqueuedWorkRequest getLastWorkRequest();
}
