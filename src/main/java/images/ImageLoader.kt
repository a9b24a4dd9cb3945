package images

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Compose image loader: shows a remote image (fetched through Glide) and a local drawable while it
 * loads or when it fails.
 */
object ImageLoader {

    /** What to show in place of the remote image: a drawable resource. */
    class Options(@DrawableRes val drawableResource: Int)

    fun optionsFor(@DrawableRes drawableResource: Int): Options = Options(drawableResource)

    /**
     * Starts the fetch of [imageUrl] when first composed (again when the address changes) and
     * cancels it when the image leaves the composition.
     */
    @Composable
    fun loadImage(
        imageUrl: Uri,
        contentDescription: String?,
        placeholderOptions: Options,
        errorOptions: Options,
        modifier: Modifier = Modifier,
    ) {
        val context = LocalContext.current
        var loaded by remember(imageUrl) { mutableStateOf<Drawable?>(null) }
        var failed by remember(imageUrl) { mutableStateOf(false) }
        DisposableEffect(imageUrl) {
            val target = object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    loaded = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    failed = true
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    loaded = null
                }
            }
            val requests = Glide.with(context.applicationContext)
            requests.load(imageUrl).into(target)
            onDispose { requests.clear(target) }
        }
        val shown = loaded
            ?: AppCompatResources.getDrawable(
                context,
                if (failed) errorOptions.drawableResource else placeholderOptions.drawableResource
            )
        if (shown != null) {
            Image(painter = remember(shown) { DrawablePainter(shown) }, contentDescription = contentDescription, modifier = modifier)
        }
    }

    /** Draws any Android drawable (shape, bitmap, vector) at the size the layout gives it. */
    private class DrawablePainter(private val drawable: Drawable) : Painter() {
        override val intrinsicSize: Size
            get() = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            } else {
                Size.Unspecified
            }

        override fun DrawScope.onDraw() {
            drawIntoCanvas { canvas ->
                drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                drawable.draw(canvas.nativeCanvas)
            }
        }
    }
}
