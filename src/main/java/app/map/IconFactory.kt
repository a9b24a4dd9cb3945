package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Map marker icons drawn from drawable resources. */
object IconFactory {
    /** The drawable at its own size times [scale], as a marker icon. */
    fun iconFromResource(context: Context, @DrawableRes resId: Int, scale: Float): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, resId)!!
        val width = maxOf(1, (drawable.intrinsicWidth * scale).toInt())
        val height = maxOf(1, (drawable.intrinsicHeight * scale).toInt())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
