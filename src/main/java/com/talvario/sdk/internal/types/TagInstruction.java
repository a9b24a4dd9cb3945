package com.talvario.sdk.internal.types;

import androidx.annotation.Nullable;

/**
 * A signed instruction from the server to write to a tag: data is Base64; characteristic is the
 * UUID to write it to, or null for the tag's instruction characteristic.
 */
public class TagInstruction {
    public String data;
    @Nullable
    public String characteristic;

    @Override
    public String toString() {
        return "TagInstruction{characteristic=" + characteristic + "}";
    }
}
