package com.talvario.sdk.types;

/**
 * The server's answer to a support message.
 */
public class EmailSupportResponse extends AppServerResponse {
}
