package com.talvario.sdk.types;

/**
 * The server's answer to preactivate.
 */
public class PreactivateResponse extends AppServerResponse {
}
