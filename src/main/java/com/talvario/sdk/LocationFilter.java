package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.tuple.Location;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the best recent location the phone-only detector has seen (BgTripDetector): a new
 * location replaces the kept one when it is at least as accurate, or when the kept one is more
 * than two minutes older; otherwise the kept one stands in for it. The kept location also serves
 * as an estimate while it is under ten minutes old.
 */
class LocationFilter {
    @VisibleForTesting
    static final long REPLACE_AFTER_MILLIS = TimeUnit.MINUTES.toMillis(2);
    @VisibleForTesting
    static final long ESTIMATE_MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(10);

    @Nullable
    private Location best;

    @NonNull
    synchronized Location filter(@NonNull Location location) {
        Location kept = best;
        if (kept == null
                || location.getEpoch() - kept.getEpoch() > REPLACE_AFTER_MILLIS
                || !hasAccuracy(kept)
                || (hasAccuracy(location) && location.getHorizontalAccuracy() <= kept.getHorizontalAccuracy())) {
            best = location;
            return location;
        }
        return kept;
    }

    /** The kept location while it is recent enough to stand for the phone's position, else null. */
    @Nullable
    synchronized Location estimate() {
        Location kept = best;
        if (kept == null || Clock.now() - kept.getEpoch() > ESTIMATE_MAX_AGE_MILLIS) {
            return null;
        }
        return kept;
    }

    private static boolean hasAccuracy(@NonNull Location location) {
        return location.getHorizontalAccuracy() >= 0;
    }
}
