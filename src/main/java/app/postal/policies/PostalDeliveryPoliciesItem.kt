/*
 * Holds the contact details and the list of policies shown for postal delivery. Each policy
 * carries icons and a paperless flag that starts as true.
 */
package app.postal.policies

import androidx.annotation.DrawableRes
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

data class PostalDeliveryPoliciesItem(
        var emailAddress: String,
        var mobileNumber: String,
        val policies: List<Policy>
) {
  /**
   * Because this is a data class, equality also compares the mutable icon and paperless fields.
   */
  data class Policy(val policyId: String,
                    val policyNumber: String,
                    @DrawableRes var brandIcon: Int,
                    @DrawableRes var policyIcon: Int,
                    val brand: String,
                    val description: String,
                    val risks: ItemDetails.SubtitleItem,
                    var shouldSwitchToPaperless: Boolean = true)
}
