/*
 * Turns a drawable resource into a map marker icon by drawing it onto a bitmap sized from its
 * intrinsic size times scale.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Map marker icons drawn from drawable resources, scaled by a factor of their own size. */
object IconFactory {
    fun iconFromResource(context: Context, @DrawableRes resId: Int, scale: Float = 1f): BitmapDescriptor {
        val drawable = requireNotNull(ContextCompat.getDrawable(context, resId))
        // A 48-pixel-wide drawable at scale 1.5 gives 72. A result below 1, from a tiny scale or a
        // drawable with no intrinsic size, is raised to 1 so the bitmap can be created.
        val width = (drawable.intrinsicWidth * scale).toInt().coerceAtLeast(1)
        val height = (drawable.intrinsicHeight * scale).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
