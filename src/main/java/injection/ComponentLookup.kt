package injection

import android.content.Context
import android.content.ContextWrapper
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Finds the Hilt component that a view's context belongs to and returns it as the given entry
 * point type. The context chain is unwrapped to the nearest component holder (such as the
 * activity); the application context is used when the chain holds none.
 */
object ComponentLookup {

    @JvmStatic
    fun <T> get(context: Context, entryPoint: Class<T>): T {
        var current: Context? = context
        while (current != null) {
            if (current is GeneratedComponentManager<*>) {
                return EntryPoints.get(current, entryPoint)
            }
            current = (current as? ContextWrapper)?.baseContext
        }
        return EntryPoints.get(context.applicationContext, entryPoint)
    }
}
