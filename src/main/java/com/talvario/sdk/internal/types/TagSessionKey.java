/*
 * Holds a tag session key as Base64 text, its decoded bytes and a short hash label. When no hash
 * is supplied, the label is derived from the key's leading bytes through StringUtils.getHex.
 */
package com.talvario.sdk.internal.types;

import android.util.Base64;

import com.talvario.sdk.util.StringUtils;

import java.util.Arrays;
import java.util.Objects;

public class TagSessionKey {
    public final String key_b64;
    public final byte[] key;
    public final String hash_b64;

    public TagSessionKey(String key_b64, String hash_b64)
    {
        this.key_b64 = key_b64;
        // Flag 0 is Base64.DEFAULT. A null key_b64 leaves key null, and then a null hash stays
        // null.
        this.key = key_b64 != null ? Base64.decode(key_b64, 0) : null;
        // if only a key is present (and no hash) then compute a fake hash from the key
        this.hash_b64 = (hash_b64 == null && key != null) ? StringUtils.getHex(key, 0, 4) : hash_b64;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagSessionKey that = (TagSessionKey) o;

        if (!java.util.Objects.equals(key_b64, that.key_b64)) return false;
        if (!java.util.Objects.equals(hash_b64, that.hash_b64)) return false;
        // Arrays.equals compares the key bytes by content, not by array identity.
        return java.util.Arrays.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        int result = java.util.Objects.hash(key_b64, hash_b64);
        // Arrays.hashCode follows the content-based comparison in equals.
        result = 31 * result + java.util.Arrays.hashCode(key);
        return result;
    }

    public String toString() {
        // hash can be null
        return hash_b64 == null ? "" : hash_b64;
    }
}
