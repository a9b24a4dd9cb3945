package testing

import android.view.View
import android.view.ViewGroup

/** Every view of type [type] in this view's tree, itself included, in layout order. */
fun <T : View> View.viewsOf(type: Class<T>): List<T> = when {
    type.isInstance(this) -> listOf(type.cast(this)!!)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).viewsOf(type) }
    else -> emptyList()
}
