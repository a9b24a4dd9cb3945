package com.talvario.sdk.internal.types;

/**
 * Where a location fix came from: the GPS provider, the network provider or the fused provider.
 */
public enum LocationSource {
    GPS,
    NETLOC,
    FUSED
}
