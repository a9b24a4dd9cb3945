/*
 * Base Resource for drawables that holds one non-null drawable. Where the drawable has a
 * ConstantState, get() hands out a new drawable built from it on each call. initialize() prepares
 * pixels ahead of drawing for bitmap and GIF drawables. Subclasses supply the resource class, size
 * and recycling.
 */
package app.images;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public final T get() {
        // Drawables without a ConstantState come back as the single held instance, so all callers
        // share it.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            return (T) constantState.newDrawable();
        }
    }

    @Override
    public void initialize() {
        // For a GifDrawable only the first frame is prepared. Every other drawable type makes this
        // a no-op.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
