package app.summary;

import io.reactivex.rxjava3.core.Single;

import app.interest.BelleRen;

/**
 * Provides interest summary data with cache invalidation support.
 */
public interface BelleRenSource {
    /**
     * Returns the interest summary.
     */
    Single<BelleRen> getBelleRen();

    /**
     * Clears the internal cache.
     */
    void invalidateCache();
}
