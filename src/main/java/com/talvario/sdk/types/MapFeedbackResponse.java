package com.talvario.sdk.types;

/**
 * The server's answer to map feedback.
 */
public class MapFeedbackResponse extends AppServerResponse {
}
