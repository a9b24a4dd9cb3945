package com.talvario.sdk.types;

/**
 * The profile as the server holds it after a profile photo update.
 */
public class ProfilePhotoResponse extends Profile {
}
