package com.talvario.sdk.types;

/**
 * Activates the account (activate).
 */
public class ActivateRequest {
}
