package com.talvario.sdk.internal.types;

/**
 * Where the messages of one kind of EventMessage are posted: the server path.
 */
public interface EventMessageAdapter {
    String getPath();
}
