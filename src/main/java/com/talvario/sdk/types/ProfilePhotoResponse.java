package com.talvario.sdk.types;

/**
 * The server's answer to a profile photo update.
 */
public class ProfilePhotoResponse extends AppServerResponse {
}
