package payid.mapping

import accounticon.AccountTypeMapper
import app.account.summary.AccountNumber2
import app.accounttype.AccountSummaryMapper
import app.auth2.SecurityAction
import app.payid.PayIdAction
import app.payid.PayIdProcessStatus
import app.payid.PayIdRegistrationStatus
import app.payid.PayIdType
import app.payid.kind.PayIdKind
import app.payid.kind.RegistrationStatus
import app.payid.model.CandidatePayId
import app.payid.model.CandidatePayIdNameDetails
import app.payid.model.EnrolPayId
import app.payid.model.OtpChallenge
import app.payid.model.PayIdAccount
import app.payid.model.PayIdMessage
import app.payid.model.PayIdOtpVerification
import app.payid.model.RegisteredPayId
import app.payid.model.RegisteredPayIdResult
import app.payid.model.StatusMessage
import app.res.ResourceIds
import app.ui.util.describeAccountNumber
import app.ui.util.describeAlias
import app.ui.util.describeBsb
import app.ui.util.describeEmailAddress
import app.ui.util.expandPayId
import app.ui.util.formatAmount
import app.util.MoneyFormat
import payid.PayIdAccount2
import model.PayIdListItem
import payid.CandidatePayIdItem
import payid.PayIdDialogMessage
import payid.PayIdSelection
import payid.PayIdStatusMessage
import payid.PayIdTermsAndConditions
import payid.RegisteredPayIdState
import payid.PayIdStatus
import app.transfer.mapper.toPayIdType

fun toCandidatePayIdUiModel(candidatePayId: CandidatePayId) =
    PayIdSelection(
        candidateItems = candidatePayId.candidatePayIdDetails.toCandidateItems(),
        termsAndConditions = candidatePayId.termsAndConditions.toPayIdDetails(),
    )

/**
 * The one-time password becomes the token. Both the name and the selected account must already be
 * set, or this throws.
 */
fun toPayIdUpdateRequest(
    oneTimePassword: String,
    candidatePayIdItem: CandidatePayIdItem,
) = EnrolPayId(
    token = oneTimePassword,
    newPayIdDetails = candidatePayIdItem.toCandidateDetails(),
)

fun toEnrolRequest(oneTimePassword: String, aliasId: String, email: String?) =
    OtpChallenge(aliasId = aliasId, token = oneTimePassword, email = email)

fun toClosePayIdUiModel(closePayIdResponse: StatusMessage) =
    PayIdStatusMessage(
        status = closePayIdResponse.status.toCompletionStatus(),
        title = closePayIdResponse.title,
        detail = closePayIdResponse.detail,
    )

fun toEnrolPayIdUiModel(enrolPayIdResponse: PayIdMessage) =
    PayIdDialogMessage(
        status = enrolPayIdResponse.status.toCompletionStatus(),
        title = enrolPayIdResponse.title,
        detail = enrolPayIdResponse.detail,
    )

fun toEditLinkedAccountUiModel(
    editLinkedAccountResult: RegisteredPayIdResult,
): RegisteredPayIdState =
    RegisteredPayIdState(
        status = editLinkedAccountResult.status.toCompletionStatus(),
        title = editLinkedAccountResult.title,
        detail = editLinkedAccountResult.detail,
        registeredPayIdItem = editLinkedAccountResult.registeredPayId.toRegisteredPayIdItem(),
    )

/**
 * targetStatus is sent as given; it is not checked here.
 */
fun toStatusChangeRequest(oneTimePassword: String, aliasId: String, targetStatus: String) =
    PayIdOtpVerification(aliasId = aliasId, token = oneTimePassword, status = targetStatus)

/**
 * Security actions with no PayID flow map to null.
 */
fun mapOneTimePasswordType(oneTimePasswordType: SecurityAction): PayIdAction? =
    when (oneTimePasswordType) {
        SecurityAction.CREATE_PAYID -> PayIdAction.ENROL_PAYID
        SecurityAction.EDIT_PAYID_ACCOUNT -> PayIdAction.UPDATE_ACCOUNT
        SecurityAction.CLOSE_PAYID -> PayIdAction.CLOSE_PAYID
        else -> null
    }

fun getPayIdTypeNameRes(status: PayIdType) =
    when (status) {
        PayIdType.PHONE -> ResourceIds.payIdTypeNamePhone
        PayIdType.EMAIL -> ResourceIds.payIdTypeNameEmail
        // ABN/ACN and organisation ID share one name resource.
        PayIdType.ABNACN,
        PayIdType.ORGANISATIONID,
        -> ResourceIds.payIdTypeAbnAcn
    }

private fun PayIdType.getPayIdTypeHintRes() =
    when (this) {
        PayIdType.PHONE -> ResourceIds.payIdTypeHintPhone
        PayIdType.EMAIL -> ResourceIds.payIdTypeHintEmail
        // For business types the hint reuses the ABN/ACN name resource.
        PayIdType.ABNACN,
        PayIdType.ORGANISATIONID,
        -> ResourceIds.payIdTypeAbnAcn
    }

private fun PayIdRegistrationStatus.getStatusIconRes() =
    when (this) {
        // Registered PayIDs show no status icon.
        PayIdRegistrationStatus.REGISTERED -> null
        PayIdRegistrationStatus.TRANSFERRED -> ResourceIds.payIdStatusTransferred
        PayIdRegistrationStatus.PENDING -> ResourceIds.payIdStatusPending
        PayIdRegistrationStatus.LOCKED -> ResourceIds.payIdStatusLocked
    }

/**
 * Changes the item and its accounts in place and returns the same item. Accounts are matched by
 * account number value, and a null payIdAccount leaves all of them unselected. If nothing matches,
 * account keeps its previous value; if several numbers match, the last one wins.
 */
fun selectLinkedAccount(registeredPayIdItem: PayIdListItem, payIdAccount: PayIdAccount2?) =
    registeredPayIdItem.apply {
        this.eligibleAccountList
            .forEach {
                it.isSelected = it.number.value == payIdAccount?.number?.value
                it.contentDescription = formatAccountSummary(
                    name = it.name,
                    bsb = it.bsb,
                    number = it.number.value,
                    balance = "${it.availableBalance}",
                    selected = it.isSelected,
                )

                if (it.isSelected) {
                    account = it
                }
            }
    }

/**
 * Changes the item in place and matches by whole-object equality, not by account number. The
 * item's own selected account is never set here; findSelectedAccount reads it back from the flags.
 */
fun selectCandidateAccount(candidatePayIdItem: CandidatePayIdItem, payIdAccount: PayIdAccount2) =
    candidatePayIdItem.apply {
        this.account
            .forEach {
                it.isSelected = it == payIdAccount
                it.contentDescription = formatAccountSummary(
                    name = it.name,
                    bsb = it.bsb,
                    number = it.number.value,
                    balance = "${it.availableBalance}",
                    selected = it.isSelected,
                )
            }
    }

/**
 * Marks only the items equal to the chosen one. Each description is rebuilt, so the selection is
 * announced.
 */
fun selectCandidatePayId(candidatePayIds: List<CandidatePayIdItem>, candidatePayIdItem: CandidatePayIdItem) =
    candidatePayIds.apply {
        forEach { item ->
            item.isSelected = item == candidatePayIdItem
            item.contentDescription = formatAliasSelected(item.type, item.display, item.isSelected)
        }
    }

fun toRegisteredPayIdItems(registeredPayIds: List<RegisteredPayId>) =
    registeredPayIds.map { it.toRegisteredPayIdItem() }

/**
 * Replaces the list in place and returns the same item. Each account starts unselected.
 */
fun withEligibleAccounts(registeredPayIdItem: PayIdListItem, eligibleEditAccountList: List<PayIdAccount>) =
    registeredPayIdItem.apply {
        this.eligibleAccountList = eligibleEditAccountList.toEligibleAccounts()
    }

/**
 * A null display number becomes an empty string. The description uses the raw balance, not the
 * formatted availableBalance, and starts unselected.
 */
fun toPayIdAccountItem(payIdAccount: PayIdAccount) =
    PayIdAccount2(
        number = AccountNumber2(
            value = payIdAccount.number.value,
            display = payIdAccount.number.display.orEmpty(),
        ),
        bsb = payIdAccount.bsb,
        type = AccountSummaryMapper.toAccountType(payIdAccount.type),
        name = payIdAccount.name,
        availableBalance = MoneyFormat.formatDollarsOrEmpty(payIdAccount.availableBalance),
        icon = AccountTypeMapper.toIconRes(payIdAccount.type),
        id = payIdAccount.id,
        contentDescription = formatAccountSummary(
            name = payIdAccount.name,
            bsb = payIdAccount.bsb,
            number = payIdAccount.number.value,
            balance = "${payIdAccount.availableBalance}",
            selected = false,
        ),
    )

private fun PayIdRegistrationStatus.toRegistrationStatus(): RegistrationStatus =
    when (this) {
        PayIdRegistrationStatus.REGISTERED -> RegistrationStatus.REGISTERED
        PayIdRegistrationStatus.TRANSFERRED -> RegistrationStatus.TRANSFERRED
        PayIdRegistrationStatus.PENDING -> RegistrationStatus.PENDING
        PayIdRegistrationStatus.LOCKED -> RegistrationStatus.LOCKED
    }

private fun CandidatePayId.TermsAndConditions.toPayIdDetails(): PayIdTermsAndConditions =
    PayIdTermsAndConditions(
        title = title,
        subtitle = subTitle,
        description = conditions,
        footer = footer.toBankAccountDetails(),
    )

private fun CandidatePayId.TermsAndConditions.Footer.toBankAccountDetails(): PayIdTermsAndConditions.TermsFooter =
    PayIdTermsAndConditions.TermsFooter(
        title = title,
        description = buttonText,
        link = termsAndConditionsUrl,
    )

/**
 * A null list gives an empty list, so a missing account list shows no choices.
 */
private fun List<PayIdAccount>?.toEligibleAccounts() =
    this
        ?.map { toPayIdAccountItem(it) }
        ?: emptyList()

private fun List<CandidatePayId.CandidatePayIdDetails>.toCandidateItems() =
    map { item ->
        CandidatePayIdItem(
            id = item.aliasId,
            account = item.eligibleAccounts.toEligibleAccounts(),
            display = item.alias.id,
            type = toPayIdType(item.type),
            prefix = getPayIdTypeNameRes(item.type),
            hint = item.type.getPayIdTypeHintRes(),
            contentDescription = formatAliasSelected(
                payIdType = toPayIdType(item.type),
                alias = item.alias.id,
                isSelected = false,
            ),
        )
    }

private fun CandidatePayIdItem.toCandidateDetails() =
    EnrolPayId.EnrolledAlias(
        aliasId = id,
        name = toCandidatePayIdName(),
        account = toAccountRef(),
    )

/**
 * Requires name to be set through withAccountName first; otherwise this throws
 * NullPointerException.
 */
private fun CandidatePayIdItem.toCandidatePayIdName() =
    EnrolPayId.CandidatePayIdName(candidateId = name!!.id)

/**
 * Requires one selected account with a non-null id; otherwise this throws NullPointerException.
 */
private fun CandidatePayIdItem.toAccountRef() =
    EnrolPayId.AccountRef(
        accountId = findSelectedAccount()!!.id!!,
    )

/**
 * Returns a new item that copies every field and replaces only the name. The original item is not
 * changed.
 */
fun withAccountName(name: CandidatePayIdNameDetails, candidatePayIdItem: CandidatePayIdItem) =
    CandidatePayIdItem(
        id = candidatePayIdItem.id,
        account = candidatePayIdItem.account,
        display = candidatePayIdItem.display,
        type = candidatePayIdItem.type,
        prefix = candidatePayIdItem.prefix,
        name = CandidatePayIdItem.IdValuePair(id = name.candidateId, value = name.candidateName),
        hint = candidatePayIdItem.hint,
        isSelected = candidatePayIdItem.isSelected,
        contentDescription = candidatePayIdItem.contentDescription,
    )

private fun RegisteredPayId.toRegisteredPayIdItem() =
    PayIdListItem(
        id = id,
        account = toPayIdAccountItem(account),
        display = display,
        hasLinkedPayTo = hasLinkedPayTo,
        type = toPayIdType(type),
        name = name,
        status = status.toRegistrationStatus(),
        statusDisplay = statusDisplay,
        prefix = getPayIdTypeNameRes(type),
        statusIcon = status.getStatusIconRes(),
        suffixHint = type.getPayIdTypeHintRes(),
        contentDescription = formatAliasWithName(
            payIdType = toPayIdType(type),
            display = display,
            name = statusDisplay.orEmpty(),
        ),
        message = value,
    )

/**
 * The when is exhaustive, so a new process status fails to compile until it is mapped here.
 */
private fun PayIdProcessStatus.toCompletionStatus(): PayIdStatus =
    when (this) {
        PayIdProcessStatus.COMPLETED -> PayIdStatus.COMPLETED
        PayIdProcessStatus.IN_PROGRESS -> PayIdStatus.IN_PROGRESS
    }

/**
 * Only email addresses get the email reading; every other kind is read as a plain alias.
 */
fun formatAlias(payIdType: PayIdKind, alias: String) =
     when (payIdType) {
        PayIdKind.EMAIL -> describeEmailAddress(alias)
        else -> describeAlias(alias)
    }

private fun formatAliasWithName(payIdType: PayIdKind, display: String, name: String) =
    "${formatAlias(payIdType, display)} $name".expandPayId()

private fun formatAliasSelected(payIdType: PayIdKind, alias: String, isSelected: Boolean) =
    if (isSelected) {
        "${formatAlias(payIdType, alias)} selected"
    } else {
        formatAlias(payIdType, alias)
    }

/**
 * Parts are joined with two spaces, and three before the balance label, e.g. "Savings  <bsb>
 * <number>   available balance  <amount>  selected".
 */
private fun formatAccountSummary(
    name: String,
    bsb: String,
    number: String,
    balance: String,
    selected: Boolean,
) = buildString {
    append(name)
    append("  ")
    append(describeBsb(bsb))
    append("  ")
    append(describeAccountNumber(number))
    append("   available balance  ")
    append(balance.formatAmount())
    if (selected) {
        append("  selected")
    }
}

/**
 * Same layout as formatAccountSummary, without the balance or the selection.
 */
fun formatPayIdSummary(name: String, bsb: String, number: AccountNumber2) =
    buildString {
        append(name)
        append("  ")
        append(describeBsb(bsb))
        append("  ")
        append(describeAccountNumber(number.value))
    }

/**
 * Returns the first selected account, or null when none is selected.
 */
private fun CandidatePayIdItem.findSelectedAccount() = account.find { it.isSelected }
