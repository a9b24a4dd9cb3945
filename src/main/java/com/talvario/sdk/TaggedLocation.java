/*
 * Pairs a string tag with a location that may be null, both fixed at construction.
 */
package com.talvario.sdk;

import androidx.annotation.Nullable;

import com.talvario.sdk.types.SimpleLocation;

class TaggedLocation {

    @Nullable
    final SimpleLocation location;
    final String tag;

    TaggedLocation(String tag, @Nullable SimpleLocation current) {
        this.tag = tag;
        this.location = current;
    }
}
