package com.talvario.sdk.internal.types;

/**
 * Tells the server that new data was uploaded; it carries no fields.
 */
public class NotifyDataUploadRequest {
}
