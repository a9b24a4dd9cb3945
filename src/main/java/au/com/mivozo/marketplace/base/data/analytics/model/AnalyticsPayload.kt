/*
 * Builds one analytics record from screen, identity, product and form inputs, turning free text
 * into lowercase words joined by underscores. The constructor copies identity fields into a nested
 * DataModel. Its Default block is always built, while Register and Vehicle are set only when their
 * inputs are present. The product list and event details are derived once, during construction,
 * and pageName and productSet stay writable afterwards. Two fields carry Gson SerializedName
 * annotations, so they are written under the keys given there rather than their property names.
 */
package au.com.mivozo.marketplace.base.data.analytics.model

import au.com.mivozo.marketplace.base.data.analytics.mapper.mapFlavorToAnalyticsPageNamePrefix
import app.datetime.replaceMarketplaceBrand
import app.datetime.addMarketplacePrefix
import app.datetime.DateFormatHelper.formatDate
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import formatting.DatePattern
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import com.google.gson.annotations.SerializedName

class AnalyticsPayload(
    pageName: String,
    val screenRef: String,
    val callerClassName: String,
    val marketingCloudId: String,
    val mivozoAnonymousId: String,
    val obfuscatedCustomerId: String? = null,
    val authState: Boolean,
    val events: List<String>? = null,
    val errors: List<String>? = null,
    val jeopardyMessages: List<String>? = null,
    val selfServiceType: String? = null,
    val loginType: String? = null,
    val brandProductPairs: List<Pair<String, String>>,
    val dateOfBirth: Long? = null,
    val postcode: String? = null,
    val vehicleDescription: String? = null,
    val brand: String? = null,
    val type: String? = null,
    val analyticsEventDetails: AnalyticsEvent.AnalyticsEventDetails? = null,
    val claimNumber: String? = null,
    val policyNumber: String? = null,
    val internalCampaignId: String? = null,
    val linkName: String? = null,
    val intraPageElement: String? = null,
    val campaignId: String? = null,
    @field:SerializedName("pegacdhinteractionid")
    val selsaVanInteractionId: String? = null,
    @field:SerializedName("nbclist")
    val nextBestConversationsList: String? = null,
) {

    /**
     * Collapses each run of whitespace into a single underscore, then lowercases with the root
     * locale so the result does not vary with the device locale; for example "Car  Insurance"
     * becomes "car_insurance".
     */
    private fun String.toFormattedAnalytics(): String = replace("""\s+""".toRegex(), "_")
        .lowercase(Locale.ROOT)

    /**
     * The constructor argument of the same name is normalised first, then passed through
     * addMarketplacePrefix, then through replaceMarketplaceBrand using the prefix mapped from a
     * fixed flavor string.
     */
    var pageName: String = (pageName.toFormattedAnalytics().addMarketplacePrefix()).replaceMarketplaceBrand(mapFlavorToAnalyticsPageNamePrefix("au.com.aami.marketplace"))

    /**
     * brandProductPairs, events, errors, jeopardyMessages and the campaign fields are not passed
     * into the data model; they stay top-level.
     */
    val dataModel = DataModel(
        screenRef,
        callerClassName,
        marketingCloudId,
        mivozoAnonymousId,
        obfuscatedCustomerId,
        authState,
        selfServiceType,
        loginType,
        dateOfBirth,
        postcode,
        vehicleDescription,
        brand,
        type
    )

    /**
     * Stays null when no analyticsEventDetails is given; otherwise its type, label and actionType
     * become itemType, itemLabel and itemActionType.
     */
    val eventDetails = analyticsEventDetails?.let {
        EventDetails(
            itemType = it.type,
            itemLabel = it.label,
            itemActionType = it.actionType
        )
    }

    var productSet: List<Product>? = null

    init {
        // An empty list leaves productSet null rather than empty; each pair maps first to brand
        // and second to name, and both are normalised.
        if (brandProductPairs.isNotEmpty()) {
            productSet = brandProductPairs.map { brandProduct ->
                Product(brand = brandProduct.first.toFormattedAnalytics(), name = brandProduct.second.toFormattedAnalytics())
            }
        }
    }

    class Product(
        val brand: String,
        val name: String
    )

    class DataModel(
        screenRef: String,
        callerClassName: String,
        marketingCloudId: String,
        mivozoAnonymousId: String,
        obfuscatedCustomerId: String?,
        authState: Boolean,
        selfServiceType: String? = null,
        loginType: String? = null,
        dateOfBirth: Long? = null,
        postcode: String? = null,
        vehicleDescription: String? = null,
        brand: String? = null,
        type: String? = null,
    ) {
        val default = Default(
            screenRef,
            callerClassName,
            marketingCloudId,
            mivozoAnonymousId,
            obfuscatedCustomerId,
            authState,
            selfServiceType,
            loginType
        )

        var register: Register? = null

        var vehicle: Vehicle? = null

        init {
            // Both brand and type are required; if either is null, no Register is made from them.
            if (brand != null && type != null) {
                register = Register(
                    brand = brand,
                    type = type
                )
            }
            // Date of birth and postcode take precedence over brand and type
            if (dateOfBirth != null && postcode != null) {
                // The epoch millis are read in the device's default time zone, so the day shown
                // follows that zone; the same instant can land on different calendar days in zones
                // on either side of UTC.
                val formattedDate = (Instant.ofEpochMilli(dateOfBirth).atZone(ZoneId.systemDefault()).toLocalDate()).formatDate(DatePattern.AUS_DISPLAY_DATE_PATTERN)
                // This replaces any brand and type Register built above, so those two values are
                // dropped.
                register = Register(
                    dob = formattedDate,
                    postcode = postcode
                )
            }
            // Only a non-null description creates a Vehicle; postcode and date of birth have no
            // effect on it.
            if (vehicleDescription != null) {
                vehicle = Vehicle(vehicleDescription)
            }
        }

        class Default(
            val screenRef: String,
            val appKeyRef: String,
            val mcvid: String? = null,
            val said: String? = null,
            val ocid: String? = null,
            val authState: Boolean = false,
            val selfServiceType: String? = null,
            val loginType: String? = null,
        )

        class Register(
            val dob: String? = null,
            val postcode: String? = null,
            val brand: String? = null,
            val type: String? = null,
        )

        class Vehicle(
            val description: String
        )
    }

    class EventDetails(
        val itemType: String? = null,
        val itemLabel: String? = null,
        val itemActionType: String? = null,
    )
}
