/*
 * An action with a required name and sentiment; the link defaults to null.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

data class BsbInfoMetaActions(
    val name: String,
    val sentiment: String,
    val link: String? = null,
)
