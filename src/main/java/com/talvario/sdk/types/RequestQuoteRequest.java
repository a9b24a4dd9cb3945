package com.talvario.sdk.types;

/**
 * Asks for an insurance quote from the user's driving.
 */
public class RequestQuoteRequest {
}
