package com.talvario.sdk.types;

/**
 * Whether the user takes part in a competition; AccountManager posts a change on the bus.
 */
public enum CompetitionMode {
    ACTIVE,
    NOT_ACTIVE
}
