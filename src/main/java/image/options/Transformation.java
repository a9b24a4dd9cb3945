package image.options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * Extends Key, so each transformation must supply equals, hashCode and a digest update that
 * identify its output.
 */
public interface Transformation<T> extends Key {

    /**
     * Transforms the given resource and returns the transformed resource.
     *
     * @param context        A {@link android.content.Context}.
     * @param resource       The resource being transformed.
     * @param outputWidth    The target width of the transformed resource in pixels, if
     *                       known.
     * @param outputHeight   The target height of the transformed resource in pixels, if
     *                       known.
     */
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outputWidth, int outputHeight);
}
