/*
 * Returns the message of the node's TextOutputCallback, or null when the node has none.
 */
package ipr.usecase

import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.TextOutputCallback

class TextOutputMessageReader {
    fun readTextOutputMessage(node: Node): String? = node.getCallback(TextOutputCallback::class.java)?.message
}
