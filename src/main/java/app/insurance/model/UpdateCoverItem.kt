/*
 * One update-cover link, named by a string resource or by plain text, with an optional message
 * made of title and body resources.
 */
package app.insurance.model

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import java.net.URI

@StabilityInferred(parameters = 0)
data class UpdateCoverItem(
    @StringRes val nameResId: Int? = null,
    val name: String? = null,
    val url: URI,
    val message: Message? = null
) : Serializable {

    @StabilityInferred(parameters = 0)
    data class Message(
        @StringRes val title: Int,
        @StringRes val message: Int
    ) : Serializable {}

    /**
     * A set nameResId wins and is resolved through the caller's function; otherwise name is used,
     * and a null name gives "".
     */
    fun resolveName(getNameFunc: (resId: Int) -> String): String
            = nameResId?.let { getNameFunc(it) } ?: name.orEmpty()
}
