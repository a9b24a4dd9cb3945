/*
 * Extends Policy with a policy's extra term dates, premium, discounts, reward, documents,
 * coverage, contact and history details, and nests the value types for them. The constructor
 * passes the shared fields to Policy in that class's own order, with null in one slot and
 * missedInstalment after it. It keeps renewable privately for isRenewable2 and does not pass it to
 * Policy. Every nested type is Serializable, CardPremium through Premium. Document is also
 * Parcelable and writes and reads its four fields in one fixed order.
 */
package app.banking

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.action.Action
import brand.Brand
import java.io.Serializable
import java.math.BigDecimal
import java.net.URI
import java.util.Calendar
import policy.DocumentType
import policy.PaymentMethod
import policy.PolicyStatus
import product.ProductType

@StabilityInferred(parameters = 0)
class Policy2(
    val policyId: String,
    brand: Brand,
    policyNumber: String,
    productType: ProductType?,
    description: String,
    termStartDate: Calendar,
    risks: List<ProductInfo>,
    status: PolicyStatus,
    policyName: String?,
    val displayName: String?,
    renewable: Boolean,
    val reference3: String?,
    val cancellationLink: CancellationLink?,
    val termExpiryDate: Calendar,
    val effectiveDate: Calendar,
    val premium2: Premium,
    val discounts: List<String>,
    val reward: Reward?,
    val documents: List<Document>,
    val coverage: Action?,
    val personalDetails: PersonalDetails?,
    active: Boolean,
    val insuranceAndCriminalHistory: InsuranceAndCriminalHistory?,
    missedInstalment: MissedInstalment?
) : Policy(
    brand, policyNumber, productType, description,
    termStartDate, risks, null, missedInstalment,
    policyName, status, active
) {

    /**
     * renewable is a plain constructor parameter, not a property, so this copy is the only thing
     * isRenewable2 can read, and it is fixed at construction.
     */
    private val renewable2 = renewable

    val isRenewable2: Boolean
        get() = renewable2

    @StabilityInferred(parameters = 0)
    data class CancellationLink(
        val name: String,
        val url: String
    ) : Serializable

    /**
     * Open so CardPremium can add card fields; frequency and amount are both nullable, so a
     * premium may carry neither value.
     */
    open class Premium(
        val frequency: String?,
        val amount: BigDecimal?
    ) : Serializable {

        class CardPremium(
            val type: PaymentMethod,
            val description: String,
            val number: String,
            val fee: Int?,
            frequency: String?,
            amount: BigDecimal?,
            coverage: Action?
        ) : Premium(frequency, amount) {

            /**
             * The parameter is kept in a private field and exposed read-only through coverage2, so
             * coverage is not public on CardPremium.
             */
            private val coverage = coverage

            val coverage2: Action?
                get() = coverage
        }
    }

    data class Reward
    constructor(
        val name: String,
        val type: String,
        val creditAmount: BigDecimal
    ) : Serializable

    @StabilityInferred(parameters = 0)
    data class Document(
        val title: String,
        val description: String?,
        val url: URI?,
        val type: DocumentType
    ) : Serializable, Parcelable {

        override fun describeContents() = 0

        /**
         * Writes the title, then the description, then the url as a Serializable, then the enum by
         * its name; createFromParcel must read in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(description)
            out.writeSerializable(url)
            out.writeString(type.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Document> = DocumentCreator()
        }

        class DocumentCreator : Parcelable.Creator<Document> {
            /**
             * If the title or type string comes back null, !! throws. If the type name is not a
             * DocumentType constant, valueOf throws IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel): Document {
                return Document(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as URI?,
                    DocumentType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Document?> {
                return arrayOfNulls(size)
            }
        }
    }

    @StabilityInferred(parameters = 0)
    data class InsuranceAndCriminalHistory(
        val hasInsuranceCancelled: Boolean,
        val hasCriminalOffence: Boolean
    ) : Serializable

    @StabilityInferred(parameters = 0)
    data class PersonalDetails
    constructor(
        val postalAddress: String,
        val emailAddress: String?,
        val contactNumbers: List<String>?,
        val contactPreference: String?,
        val url: String?
    ) : Serializable
}
