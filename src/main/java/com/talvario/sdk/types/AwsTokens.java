package com.talvario.sdk.types;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Temporary AWS credentials from the app server (get_aws_tokens), used to download trip results
 * from S3. The current set is held process-wide: get returns null once it has expired or been
 * invalidated, so callers fetch a new set.
 */
public class AwsTokens {
    public String accessKey;
    public String secretKey;
    public String sessionToken;
    public Date expiration;

    private static AwsTokens current;

    @Nullable
    public static synchronized AwsTokens get() {
        if (current != null && current.expiration != null
                && current.expiration.getTime() <= System.currentTimeMillis()) {
            current = null;
        }
        return current;
    }

    public static synchronized void set(AwsTokens tokens) {
        current = tokens;
    }

    public static synchronized void invalidate() {
        current = null;
    }
}
