/*
 * Adapts a PayID alias into a PayeeAccount, which is always constructed as selected and enabled.
 */
package app.payid.model

import app.account.biller.PayeeAccount
import app.payid.PayIdType

class PayIdAliasItem(
    name: String,
    val alias: String,
    val aliasId: String,
    val payIdType: PayIdType) : PayeeAccount(
    name = name,
    selected = true,
    enabled = true
)
