package com.talvario.sdk.internal.types;

import androidx.annotation.NonNull;
import androidx.work.Operation;

import java.util.UUID;

/**
 * A work request the SDK handed to WorkManager: the request's id and the enqueue operation, so a
 * caller can look the work up or wait for the enqueue to finish.
 */
public final class EnqueuedWorkRequest {
    @NonNull
    private final UUID id;
    @NonNull
    private final Operation operation;

    public EnqueuedWorkRequest(@NonNull UUID id, @NonNull Operation operation) {
        this.id = id;
        this.operation = operation;
    }

    @NonNull
    public UUID getId() {
        return id;
    }

    @NonNull
    public Operation getOperation() {
        return operation;
    }

    @NonNull
    @Override
    public String toString() {
        return "EnqueuedWorkRequest{id=" + id + "}";
    }
}
