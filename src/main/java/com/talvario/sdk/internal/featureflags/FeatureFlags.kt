package com.talvario.sdk.internal.featureflags

/**
 * Feature switches of the SDK.
 */
interface FeatureFlags {
    /** True when data is collected through the OneCMT sensor engine. */
    val dataCollectionOneCmt: Boolean
}
