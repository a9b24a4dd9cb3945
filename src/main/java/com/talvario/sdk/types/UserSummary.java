package com.talvario.sdk.types;

import java.util.Objects;

/**
 * The user's summary from the app server (get_user_summary); AccountManager caches it.
 */
public class UserSummary extends AppServerResponse {
    public boolean competitionMode;
    /** The user's driving score, 0 while nothing is scored. */
    public double score;
    /** The trips and distance the score is taken over; absent while nothing is scored. */
    public TripMetrics tripMetrics;

    public static class TripMetrics {
        public int userScoreTrips;
        public double userScoreKm;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof TripMetrics)) return false;
            TripMetrics other = (TripMetrics) o;
            return userScoreTrips == other.userScoreTrips && userScoreKm == other.userScoreKm;
        }

        @Override
        public int hashCode() {
            return Objects.hash(userScoreTrips, userScoreKm);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserSummary)) return false;
        UserSummary other = (UserSummary) o;
        return competitionMode == other.competitionMode && score == other.score
                && Objects.equals(tripMetrics, other.tripMetrics);
    }

    @Override
    public int hashCode() {
        return Objects.hash(competitionMode, score, tripMetrics);
    }
}
