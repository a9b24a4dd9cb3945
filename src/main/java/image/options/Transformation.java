package image.options;

import android.content.Context;

import androidx.annotation.NonNull;

import dj.v_2;

/**
 * Extends Key2, so each transformation must supply equals, hashCode and a digest update that
 * identify its output.
 */
public interface Transformation<T> extends Key2 {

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
    v_2<T> transform(@NonNull Context context, @NonNull v_2<T> resource, int outputWidth, int outputHeight);
}
