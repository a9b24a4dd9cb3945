package com.talvario.sdk.types;

/**
 * The user's summary from the app server (get_user_summary); AccountManager caches it.
 */
public class UserSummary extends AppServerResponse {
    public boolean competitionMode;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserSummary)) return false;
        return competitionMode == ((UserSummary) o).competitionMode;
    }

    @Override
    public int hashCode() {
        return competitionMode ? 1 : 0;
    }
}
