/*
 * Holds resource IDs for an error message and its content description, plus nullable URIs.
 */
package rewards.items

import androidx.annotation.StringRes
import java.net.URI

data class EwalletErrorMessageItem(
    @StringRes val message: Int,
    val clickableUris: List<URI?>,
    @StringRes val contentDescription: Int,
)
