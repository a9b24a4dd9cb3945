package image.options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface to encode resources to some persistent cache on disk.
 *
 * @param <T> T is the type of object encapsulated by this resource.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    /**
     * Returns the {@link DiskCacheStrategy} that callers should use to determine when this encoder should
     * be used.
     *
     * @param options The options that are requesting the encode.
     */
    @NonNull
    DiskCacheStrategy getEncodeStrategy(@NonNull Options options);
}
