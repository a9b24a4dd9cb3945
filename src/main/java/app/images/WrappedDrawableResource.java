/*
 * Concrete DrawableResource for any Drawable. It can only be created through wrap, which maps null
 * to null.
 */
package app.images;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

final class WrappedDrawableResource extends DrawableResource<Drawable> {
    private WrappedDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    static Resource<Drawable> wrap(@Nullable Drawable toWrap) {
        return toWrap != null ? new WrappedDrawableResource(toWrap) : null;
    }

    @NonNull @Override
    public Class<Drawable> getResourceClass() {
        // Reports the runtime class, for example BitmapDrawable, cast to Class<Drawable>.
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Assumes 4 bytes per pixel. Android reports -1 for a missing intrinsic size, so a
        // 100-wide drawable with no height gives -400, which is clamped to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // no-op
    }
}
