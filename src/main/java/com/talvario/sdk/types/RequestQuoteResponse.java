package com.talvario.sdk.types;

/**
 * The server's answer to a quote request.
 */
public class RequestQuoteResponse extends AppServerResponse {
}
