package com.talvario.sdk;

import app.core.FilterEngineConfiguration;

/**
 * Factory for FilterEngineConfiguration objects.
 *
 * @hide
 */
public interface FeConfigFactory {
    /**
     * Returns a configuration for the given production flag.
     */
    FilterEngineConfiguration create(boolean production);
}
