/*
 * Gives the name of the first NameCallback whose prompt matches exactly; a null node or no match
 * yields null.
 */
package ipr.usecase

import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.NameCallback

class NameCallbackValueReader {
    fun findNameCallbackValue(node: Node?, prompt: String): String? = node?.callbacks?.find { callback ->
        callback is NameCallback && callback.prompt == prompt
    }?.let { (it as NameCallback).name.toString() }
}
