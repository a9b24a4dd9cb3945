/*
 * Holds card provisioning input as nested value records: the top-level record carries card display
 * data and an optional cardholder, which carries an optional address. Being data classes, each
 * gets value equality and copy().
 */
package au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.model

data class CardWalletProvisioningDetails(
    val opaquePaymentCard: String?,
    val flow: String,
    val cardNetwork: String,
    val tokenServiceProvider: String,
    val walletId: String?, //optional
    val deviceId: String?, //optional
    val tokenReferenceId: String?,
    val cardDisplay: CardDisplay,
    val cardholder: Cardholder?
    ) {

        /**
         * A nullable lastDigits lets a display carry only a name.
         */
        data class CardDisplay(
            val name: String,
            val lastDigits: String?
        )

        data class Cardholder(
            val name: String,
            val address: CardholderAddress?,
            val mobilePhone: String?
        ) {
            /**
             * locality is the only field here with a default, so callers may omit it; every other
             * address field must be passed.
             */
            data class CardholderAddress(
                val addressLine1: String,
                val locality: String? = null,
                val city: String,
                val postalCode: String,
                val state: String,
                val countryCode: String
            )
        }
    }
