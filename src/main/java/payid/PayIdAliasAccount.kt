/*
 * Extends payee account details with a PayID alias, its id and its kind. The bank fields go
 * unchanged to the parent constructor, and the alias fields stay reassignable.
 */
package payid

import app.account.summary.AccountNumber2
import app.payid.kind.PayIdKind
import app.payments.model.PayeeAccountDetails

class PayIdAliasAccount(
    bsb: String,
    number: AccountNumber2,
    name: String,
    enabled: Boolean,
    required: Boolean,
    var alias: String,
    var aliasId: String,
    var payIdType: PayIdKind
) : PayeeAccountDetails(
    bsb = bsb,
    number = number,
    name = name,
    enabled = enabled,
    required = required
)
