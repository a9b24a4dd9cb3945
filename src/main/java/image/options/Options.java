/*
 * Map of Option to value that acts as a cache Key: get falls back to an option's default, set and
 * putAll add or replace entries, and updateDiskCacheKey feeds every stored pair through its
 * option's digest hook. Equality and hash come from the map contents.
 */
package image.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {

    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            updateDigest(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // containsKey, not a null test, decides; for example keyAndValue("q", 90) reads 90 until
        // set(q, 50) makes it 50.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public void putAll(@NonNull Options options) {
        // Entries from options overwrite same-keyed entries already here.
        // Cast picks SimpleArrayMap.putAll; ArrayMap also has putAll(Map), and the call is ambiguous.
        values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        // Setting an option already present replaces its value, as keys compare by name only.
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

    private static <T> void updateDigest(
            @NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest md) {
        // The map stores values as Object; this cast restores the option's type so its updater can
        // be called.
        option.updateDigest((T) value, md);
    }
}
