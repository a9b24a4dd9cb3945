package com.talvario.sdk;

/**
 * Builds a TagConnectionManager for one connection.
 */
public interface TagConnectionManagerFactory {
    TagConnectionManager create(TagConnectionListener tagConnectionListener, TagSynchronousAccess tagSynchronousAccess);
}
