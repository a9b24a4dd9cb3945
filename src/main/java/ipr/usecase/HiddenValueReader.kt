/*
 * Returns the value of the node's hidden-value callback, as fetched by Node.getCallback.
 */
package ipr.usecase

import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.HiddenValueCallback

class HiddenValueReader {

    fun readHiddenValue(node: Node): String {
        return node.getCallback(HiddenValueCallback::class.java).value
    }
}
