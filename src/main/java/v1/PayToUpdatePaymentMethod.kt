package v1

import app.payid.PayIdType

/**
 * Represents PayTo amendment data
 *
 * @property linkId of the paymentMethod
 * @property paymentMethodType indicates the paymentMethod type
 * @property bankAccount contains the account number of the selected bank account
 * @property bsb contains the BSB of the selected bank account
 * @property accountTitle contains the account title of the selected bank account
 * @property payeeName contains the payee name of the selected Payment Method
 * @property previousPaymentMethodType indicates previous paymentMethod type
 * @property payId contains the pay ID value of the selected Pay Id
 * @property type indicates the Pay Id type [PayIdType]
 */
data class PayToUpdatePaymentMethod(
    val linkId: String = "",
    val paymentMethodType: String = "",
    val bankAccount: String? = null,
    val bsb: String? = null,
    val accountTitle: String? = null,
    val payeeName: String? = null,
    val previousPaymentMethodType: String? = null,
    val payId: String? = null,
    val type: PayIdType? = null
)
