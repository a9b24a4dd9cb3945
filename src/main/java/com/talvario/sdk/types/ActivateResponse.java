package com.talvario.sdk.types;

/**
 * The activated profile, which AccountManager stores.
 */
public class ActivateResponse extends Profile {
}
