/*
 * Named, typed setting with an optional default value and a hook that writes a value into a
 * cache-key digest. Identity rests on the key string alone, so Options can store values under it
 * in a map, and the digest hook gets the key's UTF-8 bytes, computed once and reused, plus
 * whatever value the caller stored.
 */
package image.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {
    private static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(
                @NonNull byte[] keyBytes,
                @NonNull Object value,
                @NonNull MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    @NonNull
    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        // The cast cannot fail at use, as the empty updater never reads its arguments.
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }


    private final String key;
    private final T value;
    private final CacheKeyUpdater<T> updater;

    @Nullable
    private volatile byte[] keyBytes;

    private Option(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    /* equals/hashCode */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only the key is compared: Option.of("a", 1, u) equals keyOnly("a"), whatever their
            // values or updaters.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    @NonNull
    public static <T> Option<T> of(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, value, updater);
    }


    @NonNull
    public static <T> Option<T> keyOnly(@NonNull String key) {
        // With no value, Options.get returns null for this option until one is set.
        return new Option<>(key, null, Option.<T>emptyUpdater());
    }


    @NonNull
    public static <T> Option<T> keyAndValue(@NonNull String key, @NonNull T value) {
        return new Option<>(key, value, Option.<T>emptyUpdater());
    }

    @Nullable
    public T getValue() {
        return value;
    }

    public void updateDigest(@NonNull T value, @NonNull MessageDigest messageDigest) {
        // The value passed in, not this option's default, is what gets digested.
        updater.update(getKeyBytes(), value, messageDigest);
    }



    @NonNull
    private byte[] getKeyBytes() {
        // keyBytes is volatile and filled without a lock; two threads may both encode the key, but
        // both produce the same bytes.
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
