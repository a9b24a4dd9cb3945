/*
 * Passes an already decoded Drawable straight through. It accepts every source and ignores width,
 * height and options.
 */
package app.images;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import image.options.Options;
import image.options.ResourceDecoder;

/** A simple wrapper decoder for {@link android.graphics.drawable.Drawable}s. */
public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

    /**
     * wrap returns null when given a null source.
     */
    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull Options options) {
        return WrappedDrawableResource.wrap(source);
    }

    @Override
    public boolean handles(@NonNull Drawable source, @NonNull Options options) {
        return true;
    }
}
