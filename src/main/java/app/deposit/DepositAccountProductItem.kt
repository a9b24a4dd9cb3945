/*
 * Data model for one deposit account product and its nested feature and action entries. All three
 * types are Serializable, and isExpanded is the only mutable field, so a list can toggle an item's
 * expanded state in place.
 */
package app.deposit

import androidx.annotation.DrawableRes
import java.io.Serializable

data class DepositAccountProductItem(
    val category: String,
    val type: String,
    val display: String,
    val summary: String,
    val summaryContentDescription: String,
    val disclaimer: String?,
    val features: List<DepositAccountProductFeature>,
    val actions: List<DepositAccountProductAction>,
    var isExpanded: Boolean
) : Serializable {

    data class DepositAccountProductFeature(
        @DrawableRes val icon: Int,
        val title: String,
        val description: String,
        val contentDescription: String
    ) : Serializable

    /**
     * An action always has a name, but its launchStrategy and link may each be null, so consumers
     * must handle either being absent.
     */
    data class DepositAccountProductAction(
        val name: String,
        val launchStrategy: String?,
        val link: String?
    ) : Serializable
}
