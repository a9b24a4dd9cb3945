package app.summary;

import io.reactivex.rxjava3.core.y_2;

import app.interest.BelleRen;

/**
 * Provides interest summary data with cache invalidation support.
 */
public interface BelleRenSource {
    /**
     * Returns the interest summary.
     */
    y_2<BelleRen> getBelleRen();

    /**
     * Clears the internal cache.
     */
    void invalidateCache();
}
