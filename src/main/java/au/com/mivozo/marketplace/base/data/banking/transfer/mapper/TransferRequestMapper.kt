/*
 * Turns the app's transfer, payee and biller objects into RequestBody envelopes, each tagged with
 * a fixed type string and carrying a request model as its attributes. Every transfer mapper builds
 * its source account through mapAccountForTransferRequest, which relies on
 * mapAccountNumberForTransferRequest, and passes the amount through roundToCents. The functions
 * hold no state, so they can be called in any order.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.mapper

import app.account.biller.Account2
import app.util.roundToCents
import app.account.biller.BillerData
import app.account.biller.ExternalAccountTransfer
import app.account.biller.OtherPartyTransfer
import app.account.biller.PayeeDraft
import app.account.biller.BillerTransfer
import app.account.biller.SelfTransfer
import app.account.biller.StringList
import account.model.AccountNumber as BankAccountNumber
import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber
import au.com.mivozo.marketplace.base.data.banking.payid.model.PayIdPayee
import au.com.mivozo.marketplace.base.data.banking.payid.model.TransferToPayIdRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.AddBillerRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.Payee
import au.com.mivozo.marketplace.base.data.banking.transfer.model.SavePayeeRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToBillerRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToOthersRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToSelfRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.ValidateTransferRequest
import au.com.mivozo.marketplace.common.data.base.model.RequestBody

/**
 * PayID and BankAccount are paymentType tags placed inside the payee, not RequestBody types; PayID
 * transfers reuse the paySomeone request type.
 */
private const val TRANSFER_TYPE_PAYID = "PayID"
private const val TRANSFER_TYPE_OTHER = "paySomeone"
private const val TRANSFER_TYPE_BANKACCOUNT = "BankAccount"
private const val TRANSFER_TYPE_SELF = "transferSelf"
private const val TRANSFER_TYPE_BPAY = "bpayPayment"
private const val TRANSFER_TYPE_ADD_BILLER = "bpayBiller"
private const val VALIDATE_TRANSFER = "validateTransfer"
private const val SAVE_PAYEE = "paySomeonePayee"

/**
 * Builds a transfer-side Account that carries only the number; type, bsb, name, balance and
 * features keep their null defaults.
 */
fun mapAccountForTransferRequest(account: Account2): au.com.mivozo.marketplace.base.data.banking.transfer.model.Account =
    au.com.mivozo.marketplace.base.data.banking.transfer.model.Account(
        number = mapAccountNumberForTransferRequest(account.number)
    )

/**
 * The first AccountNumber argument is always null; only the raw value is copied from the bank
 * account number.
 */
fun mapAccountNumberForTransferRequest(number: BankAccountNumber): AccountNumber =
    AccountNumber(
        null,
        number.value
    )

/**
 * An empty biller nickname is sent as null rather than as a blank string, while code and crn are
 * copied unchanged.
 */
fun mapBillerDataToAddBillerRequest(billerData: BillerData): RequestBody<AddBillerRequest> =
    RequestBody(
        type = TRANSFER_TYPE_ADD_BILLER,
        attributes = AddBillerRequest(
            code = billerData.billerCode,
            reference = billerData.crn,
            nickname = billerData.billerNickname.ifEmpty { null }
        )
    )

/**
 * The account number is wrapped in SavePayeeRequest's own AccountNumberToSave type, not in the
 * AccountNumber used for transfers.
 */
fun mapSavePayeeRequest(payee: PayeeDraft): RequestBody<SavePayeeRequest> =
    RequestBody(
        type = SAVE_PAYEE,
        attributes = SavePayeeRequest(
            bsb = payee.bsb,
            number = SavePayeeRequest.AccountNumberToSave(payee.accountNumber),
            name = payee.accountName
        )
    )

/**
 * The biller's code, reference and nickname are copied into a Biller whose name stays null; unlike
 * mapBillerDataToAddBillerRequest, an empty nickname is not turned into null here.
 */
fun mapTransferToBillerRequest(transfer: BillerTransfer): RequestBody<TransferToBillerRequest> =
    RequestBody(
        type = TRANSFER_TYPE_BPAY,
        attributes = TransferToBillerRequest(
            fromAccount = mapAccountForTransferRequest(transfer.fromAccount),
            toBiller = au.com.mivozo.marketplace.base.data.banking.transfer.model.Biller(
                code = transfer.toAccount.code,
                reference = transfer.toAccount.reference,
                nickname = transfer.toAccount.nickname
            ),
            amount = transfer.amount.roundToCents()
        )
    )

/**
 * The payee's paymentType is fixed to BankAccount. Its acceptsRealTimeExternalPayment and
 * requiresPaymentDescription flags are taken from the domain payee's selected and enabled fields.
 */
fun mapTransferToOthersRequest(transfer: OtherPartyTransfer): RequestBody<TransferToOthersRequest> =
    RequestBody(
        type = TRANSFER_TYPE_OTHER,
        attributes = TransferToOthersRequest(
            fromAccount = mapAccountForTransferRequest(transfer.fromAccount),
            toAccount = Payee(
                number = mapAccountNumberForTransferRequest(transfer.toAccount.number),
                bsb = transfer.toAccount.bsb,
                name = transfer.toAccount.name,
                paymentType = TRANSFER_TYPE_BANKACCOUNT,
                acceptsRealTimeExternalPayment = transfer.toAccount.selected,
                requiresPaymentDescription = transfer.toAccount.enabled
            ),
            amount = transfer.amount.roundToCents(),
            description = transfer.description,
            endToEndPaymentIdentifier = transfer.endToEndPaymentIdentifier,
            realTime = transfer.realTime
        )
    )

/**
 * Shares the paySomeone request type with mapTransferToOthersRequest, and only the payee's PayID
 * paymentType tells the two apart. The end-to-end identifier goes into endToEndId here, not into
 * endToEndPaymentIdentifier.
 */
fun mapTransferToPayIdRequest(transfer: ExternalAccountTransfer): RequestBody<TransferToPayIdRequest> =
    RequestBody(
        type = TRANSFER_TYPE_OTHER,
        attributes = TransferToPayIdRequest(
            fromAccount = mapAccountForTransferRequest(transfer.fromAccount),
            toAccount = PayIdPayee(
                name = transfer.toAccount.name,
                alias = transfer.toAccount.alias,
                type = transfer.toAccount.type,
                paymentType = TRANSFER_TYPE_PAYID
            ),
            amount = transfer.amount.roundToCents(),
            description = transfer.description,
            endToEndId = transfer.endToEndPaymentIdentifier,
            realTime = transfer.realTime
        )
    )

/**
 * Both sides go through mapAccountForTransferRequest, and no end-to-end identifier or real-time
 * flag is sent.
 */
fun mapTransferToSelfRequest(transfer: SelfTransfer): RequestBody<TransferToSelfRequest> =
    RequestBody(
        type = TRANSFER_TYPE_SELF,
        attributes = TransferToSelfRequest(
            fromAccount = mapAccountForTransferRequest(transfer.fromAccount),
            toAccount = mapAccountForTransferRequest(transfer.toAccount),
            amount = transfer.amount.roundToCents(),
            description = transfer.description
        )
    )

/**
 * The given strings are passed through unchanged, including an empty list.
 */
fun mapValidateTransferRequest(validateTransfer: StringList): RequestBody<ValidateTransferRequest> {
    return RequestBody(
        type = VALIDATE_TRANSFER,
        attributes = ValidateTransferRequest(
            strings = validateTransfer.strings
        )
    )
}
