package com.talvario.sdk.internal.types;

/**
 * Outcome status of a request to the server or a transfer.
 */
public enum NetworkResultStatus {
    SUCCESS, NO_ACTION, NO_NETWORK, NETWORK_FAILURE, CLIENT_ERROR, LOCAL_FAILURE, CREDENTIALS_EXPIRED
}
