/*
 * Groups a list of payee items with an optional disclaimer item, kept Serializable.
 */
package app.payments.model

import solrenia.SolreNiaItem
import solrenia.PayeeListItem
import java.io.Serializable

data class PayeesWithDisclaimerItem(
    val payees: List<PayeeListItem>,
    val disclaimerItem: SolreNiaItem?
) : Serializable
