package com.talvario.sdk.types;

/**
 * Whether the phone authorizes a tag before using it: NEVER skips authorization, OPTIONAL
 * authorizes only tags that require it, ALWAYS rejects a tag that cannot be authorized.
 */
public enum TagEncryptionMode {
    NEVER, OPTIONAL, ALWAYS
}
