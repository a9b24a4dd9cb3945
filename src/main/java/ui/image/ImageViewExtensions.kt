/*
 * Small ImageView helpers: one loads a URI through Picasso with a shared placeholder, the other
 * sets a drawable resource and tints it.
 */
package ui.image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ui.util.tintDrawable
import app.ui.util.toAndroidUri
import com.squareup.picasso.Picasso
import images.Drawables
import java.net.URI

/**
 * A null URI is passed straight to Picasso, so the placeholder is shown.
 */
fun ImageView.loadImage(uri: URI?) {
    Picasso.get().load(if (uri != null) uri.toAndroidUri() else null)
        .placeholder(Drawables.imagePlaceholder)
        .error(Drawables.imagePlaceholder).into(this)
}

/**
 * Returns the same view so calls can be chained; the tint is applied after the resource is set.
 */
fun ImageView.setImageResourceTinted(context: Context, @DrawableRes drawableId: Int, @ColorRes colorId: Int): ImageView {
    setImageResource(drawableId)
    drawable.tintDrawable(colorId, context)
    return this
}
