/*
 * Serializable mutable list of candidate PayIDs with their terms and conditions.
 */
package payid

import java.io.Serializable

class PayIdSelection(
    val candidatePayIdList: MutableList<PayIdAccount2>,
    val termsAndConditions: PayIdTermsAndConditions
) : Serializable
