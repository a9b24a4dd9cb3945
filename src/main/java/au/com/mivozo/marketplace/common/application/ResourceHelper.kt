/*
 * Resolves strings, formatted strings, booleans, string arrays and tinted drawables from resource
 * ids through the given Context, so callers can read resources without holding a Context
 * themselves.
 */
package au.com.mivozo.marketplace.common.application

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ui.util.tintDrawable

class ResourceHelper(val context: Context) {

    fun getFormattedString(@StringRes id: Int, vararg fieldValues: Any): String {
        // fieldValues are spread as format arguments; a mismatch with the string's format
        // specifiers throws at runtime.
        return context.getString(id, *fieldValues)
    }

    fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    fun getBoolean(@BoolRes resId: Int): Boolean {
        return context.resources.getBoolean(resId)
    }

    fun getTintedDrawable(@DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable? {
        // Tinting is skipped and null is returned when getDrawable yields null.
        return ContextCompat.getDrawable(context, drawableId)?.tintDrawable(colorId, context)
    }

    fun getStringArray(@ArrayRes id: Int): Array<String> {
        return context.resources.getStringArray(id)
    }
}
