package com.talvario.sdk.types;

/**
 * The user's feedback on a trip map, sent as a support email.
 */
public class MapFeedbackRequest {
}
