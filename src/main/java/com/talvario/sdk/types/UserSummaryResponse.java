package com.talvario.sdk.types;

/**
 * The app server's answer to get_user_summary.
 */
public class UserSummaryResponse extends UserSummary {
}
