package com.talvario.sdk.internal.types;

import androidx.annotation.NonNull;

/**
 * A message of a numbered series posted to the server: its JSON body, the adapter that says where
 * it goes, its series id and counter, and whether it ends the series.
 */
public interface EventMessage {
    @NonNull
    String toJson();

    @NonNull
    EventMessageAdapter getAdapter();

    int getCounter();

    @NonNull
    String getId();

    boolean isLast();
}
