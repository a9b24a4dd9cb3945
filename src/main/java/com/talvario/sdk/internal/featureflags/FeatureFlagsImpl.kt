/*
 * Copies isDataCollectionOneCmt into dataCollectionOneCmt once, at construction, so later config
 * changes don't reach this flag.
 */
package com.talvario.sdk.internal.featureflags

import com.talvario.sdk.InternalConfigExtensions

internal class FeatureFlagsImpl(
    internalConfig: InternalConfigExtensions,
) : FeatureFlags {

    override val dataCollectionOneCmt: Boolean = internalConfig.isDataCollectionOneCmt

}
