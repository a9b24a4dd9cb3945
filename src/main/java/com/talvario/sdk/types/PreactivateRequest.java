package com.talvario.sdk.types;

/**
 * Checks that the account can be activated (preactivate).
 */
public class PreactivateRequest {
}
