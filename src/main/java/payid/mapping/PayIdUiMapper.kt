/*
 * Converts PayID domain results into UI list items, selection models and status dialogs, and turns
 * the user's choices back into enrol and OTP requests. Candidate aliases go through
 * toCandidatePayIdUiModel. They are then marked in place by selectCandidatePayId and
 * selectCandidateAccount and given a badge by withAccountName before toPayIdUpdateRequest reads
 * them back. That last step depends on the earlier calls, because it dereferences the badge and
 * the selected account with !!. Each selection helper mutates the items it receives and rebuilds
 * their contentDescription, so the accessibility text keeps matching the selection state.
 */
package payid.mapping

import account.model.AccountNumber
import app.accounttype.AccountTypeIcons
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
import app.ui.util.describeBsb
import app.ui.util.describeAlias
import app.ui.util.describeEmailAddress
import app.ui.util.formatAmount
import app.ui.util.expandPayId
import app.util.MoneyFormat
import model.PayIdAccount as PayIdAccountItem
import model.PayIdListItem
import payid.PayIdAccount2 as CandidatePayIdItem
import payid.PayIdDialogMessage
import payid.PayIdSelection
import payid.PayIdStatusMessage
import payid.PayIdTermsAndConditions
import payid.RegisteredPayIdState
import payid.PayIdStatus
import app.transfer.mapper.TransferMappers.toPayIdType

/**
 * The candidate list is copied into a mutable list, and its items start unselected and without a
 * badge.
 */
fun CandidatePayId.toCandidatePayIdUiModel() =
    PayIdSelection(
        candidatePayIdList = candidatePayIdDetails.toCandidateItems().toMutableList(),
        termsAndConditions = termsAndConditions.toPayIdDetails(),
    )

/**
 * Call this only after withAccountName has set a badge and selectCandidateAccount has marked an
 * account whose id is non-null; otherwise toCandidateDetails throws a NullPointerException.
 */
fun CandidatePayIdItem.toPayIdUpdateRequest(
    oneTimePassword: String,
) = EnrolPayId(
    oneTimePassword = oneTimePassword,
    alias = toCandidateDetails(),
)

/**
 * Builds an OtpChallenge rather than an EnrolPayId; the optional email is passed as extra and may
 * be null.
 */
fun toEnrolRequest(oneTimePassword: String, aliasId: String, email: String?) =
    OtpChallenge(aliasId = aliasId, oneTimePassword = oneTimePassword, extra = email)

fun StatusMessage.toClosePayIdUiModel() =
    PayIdStatusMessage(
        status = status.toCompletionStatus(),
        title = title,
        detail = detail,
    )

fun PayIdMessage.toEnrolPayIdUiModel() =
    PayIdDialogMessage(
        status = status.toCompletionStatus(),
        title = title,
        detail = detail,
    )

/**
 * Besides mapping the status, this converts the single registered PayID into the same list item
 * type used by toRegisteredPayIdItems.
 */
fun RegisteredPayIdResult.toEditLinkedAccountUiModel(): RegisteredPayIdState =
    RegisteredPayIdState(
        status = status.toCompletionStatus(),
        title = title,
        detail = detail,
        registeredPayId = registeredPayId.toRegisteredPayIdItem(),
    )

/**
 * The target status is passed through as a raw string without any checking.
 */
fun toStatusChangeRequest(oneTimePassword: String, aliasId: String, targetStatus: String) =
    PayIdOtpVerification(aliasId = aliasId, oneTimePassword = oneTimePassword, status = targetStatus)

/**
 * Only these three security actions have a PayID action; every other value gives null, which
 * callers must handle.
 */
fun SecurityAction.mapOneTimePasswordType(): PayIdAction? =
    when (this) {
        SecurityAction.CREATE_PAYID -> PayIdAction.ENROL_PAYID
        SecurityAction.EDIT_PAYID_ACCOUNT -> PayIdAction.UPDATE_ACCOUNT
        SecurityAction.CLOSE_PAYID -> PayIdAction.CLOSE_PAYID
        else -> null
    }

/**
 * ABNACN and ORGANISATIONID share one resource, and the result serves as the leading or main icon
 * of candidate and registered items.
 */
fun PayIdType.getPayIdTypeNameRes() =
    when (this) {
        PayIdType.PHONE -> ResourceIds.payIdTypeNamePhone
        PayIdType.EMAIL -> ResourceIds.payIdTypeNameEmail
        PayIdType.ABNACN,
        PayIdType.ORGANISATIONID,
        -> ResourceIds.payIdTypeAbnAcn
    }

/**
 * This variant feeds the trailing or secondary icon; ABN and organisation ids reuse the same
 * resource as getPayIdTypeNameRes.
 */
private fun PayIdType.getPayIdTypeHintRes() =
    when (this) {
        PayIdType.PHONE -> ResourceIds.payIdTypeHintPhone
        PayIdType.EMAIL -> ResourceIds.payIdTypeHintEmail
        PayIdType.ABNACN,
        PayIdType.ORGANISATIONID,
        -> ResourceIds.payIdTypeAbnAcn
    }

private fun PayIdRegistrationStatus.getStatusIconRes() =
    when (this) {
        // A registered PayID gets no status badge; only the transferred, pending and locked states
        // show one.
        PayIdRegistrationStatus.REGISTERED -> null
        PayIdRegistrationStatus.TRANSFERRED -> ResourceIds.payIdStatusTransferred
        PayIdRegistrationStatus.PENDING -> ResourceIds.payIdStatusPending
        PayIdRegistrationStatus.LOCKED -> ResourceIds.payIdStatusLocked
    }

/**
 * Accounts are matched on number.value, so a null payIdAccount leaves every item unselected. The
 * account field is reassigned only when a match is found, so with no match it keeps its old value,
 * and if two items share a number the last one wins.
 */
fun PayIdListItem.selectLinkedAccount(payIdAccount: PayIdAccountItem?) =
    apply {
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
 * Unlike selectLinkedAccount, this matches with ==, so what counts as a match depends on the
 * account item's equals, and no account field is updated.
 */
fun CandidatePayIdItem.selectCandidateAccount(payIdAccount: PayIdAccountItem) =
    apply {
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
 * Mutates and returns the same list; every item other than the one that is equal to
 * candidatePayIdItem is cleared.
 */
fun selectCandidatePayId(candidatePayIds: List<CandidatePayIdItem>, candidatePayIdItem: CandidatePayIdItem) =
    candidatePayIds.apply {
        forEach { item ->
            item.isSelected = item == candidatePayIdItem
            item.contentDescription = formatAliasSelected(item.type, item.display, item.isSelected)
        }
    }

fun List<RegisteredPayId>.toRegisteredPayIdItems() =
    map { it.toRegisteredPayIdItem() }

fun PayIdListItem.withEligibleAccounts(eligibleEditAccountList: List<PayIdAccount>) =
    apply {
        // Replaces the whole list, so any isSelected flags set earlier are lost and every new item
        // starts unselected.
        this.eligibleAccountList = eligibleEditAccountList.toEligibleAccounts()
    }

/**
 * A null display number becomes an empty string. The visible balance is formatted by MoneyFormat,
 * while the content description is built from the raw balance's string form, which formatAmount
 * formats separately.
 */
fun toPayIdAccountItem(payIdAccount: PayIdAccount) =
    PayIdAccountItem(
        number = AccountNumber(
            value = payIdAccount.number.value,
            display = payIdAccount.number.display.orEmpty(),
        ),
        bsb = payIdAccount.bsb,
        type = AccountSummaryMapper.toAccountType(payIdAccount.type),
        name = payIdAccount.name,
        availableBalance = MoneyFormat.formatDollarsOrEmpty(payIdAccount.availableBalance),
        accountIcon = AccountTypeIcons.getAccountIcon(AccountSummaryMapper.toAccountType(payIdAccount.type)),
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

/**
 * Copies the terms fields one to one; only the footer needs its own conversion.
 */
private fun CandidatePayId.TermsAndConditions.toPayIdDetails(): PayIdTermsAndConditions =
    PayIdTermsAndConditions(
        title = title,
        subTitle = subTitle,
        conditions = conditions,
        footer = footer.toBankAccountDetails(),
    )

private fun CandidatePayId.TermsAndConditions.Footer.toBankAccountDetails(): PayIdTermsAndConditions.Footer =
    PayIdTermsAndConditions.Footer(
        title = title,
        buttonText = buttonText,
        termsAndConditionsUrl = termsAndConditionsUrl,
    )

/**
 * A null account list yields an empty list, so UI items never hold null accounts.
 */
private fun List<PayIdAccount>?.toEligibleAccounts() =
    this
        ?.map { toPayIdAccountItem(it) }
        ?: emptyList()

/**
 * The alias id becomes the item id, and the initial content description is built as unselected to
 * match the default selection state.
 */
private fun List<CandidatePayId.CandidatePayIdDetails>.toCandidateItems() =
    map { item ->
        CandidatePayIdItem(
            id = item.aliasId,
            account = item.eligibleAccounts.toEligibleAccounts(),
            display = item.alias.display,
            type = toPayIdType(item.type),
            leadingIconRes = item.type.getPayIdTypeNameRes(),
            trailingIconRes = item.type.getPayIdTypeHintRes(),
            contentDescription = formatAliasSelected(
                payIdType = toPayIdType(item.type),
                alias = item.alias.display,
                isSelected = false,
            ),
        )
    }

private fun CandidatePayIdItem.toCandidateDetails() =
    EnrolPayId.Alias(
        id = id,
        aliasName = toCandidatePayIdName(),
        account = toAccountRef(),
    )

/**
 * Throws a NullPointerException unless withAccountName has supplied the badge.
 */
private fun CandidatePayIdItem.toCandidatePayIdName() =
    EnrolPayId.CandidatePayIdName(id = badge!!.id)

/**
 * Throws if no account is flagged as selected or if the selected account has a null id.
 */
private fun CandidatePayIdItem.toAccountRef() =
    EnrolPayId.Account(
        id = findSelectedAccount()!!.id!!,
    )

/**
 * Returns a new item rather than mutating the given one; every field is copied, and only the badge
 * is taken from the name details' id and name.
 */
fun CandidatePayIdNameDetails.withAccountName(candidatePayIdItem: CandidatePayIdItem) =
    CandidatePayIdItem(
        id = candidatePayIdItem.id,
        account = candidatePayIdItem.account,
        display = candidatePayIdItem.display,
        type = candidatePayIdItem.type,
        leadingIconRes = candidatePayIdItem.leadingIconRes,
        badge = CandidatePayIdItem.IdValuePair(id = id, value = name),
        trailingIconRes = candidatePayIdItem.trailingIconRes,
        isSelected = candidatePayIdItem.isSelected,
        contentDescription = candidatePayIdItem.contentDescription,
    )

/**
 * The subtitle and the content description both use statusDisplay (the description falls back to
 * an empty string) rather than name, and isEnabled follows hasLinkedPayTo.
 */
private fun RegisteredPayId.toRegisteredPayIdItem() =
    PayIdListItem(
        id = id,
        account = toPayIdAccountItem(account),
        display = display,
        value = value,
        payIdType = toPayIdType(type),
        name = name,
        status = status.toRegistrationStatus(),
        subtitle = statusDisplay,
        iconRes = type.getPayIdTypeNameRes(),
        badgeRes = status.getStatusIconRes(),
        secondaryIconRes = type.getPayIdTypeHintRes(),
        contentDescription = formatAliasWithName(
            payIdType = toPayIdType(type),
            display = display,
            name = statusDisplay.orEmpty(),
        ),
        isEnabled = hasLinkedPayTo,
    )

private fun PayIdProcessStatus.toCompletionStatus(): PayIdStatus =
    when (this) {
        PayIdProcessStatus.COMPLETED -> PayIdStatus.COMPLETED
        PayIdProcessStatus.IN_PROGRESS -> PayIdStatus.IN_PROGRESS
    }

/**
 * Email aliases get the email-specific spoken form, and every other kind uses the generic alias
 * form.
 */
fun PayIdKind.formatAlias(alias: String) =
     when (this) {
        PayIdKind.EMAIL -> alias.describeEmailAddress()
        else -> alias.describeAlias()
    }

private fun formatAliasWithName(payIdType: PayIdKind, display: String, name: String) =
    "${payIdType.formatAlias(display)} $name".expandPayId()

private fun formatAliasSelected(payIdType: PayIdKind, alias: String, isSelected: Boolean) =
    if (isSelected) {
        "${payIdType.formatAlias(alias)} selected"
    } else {
        payIdType.formatAlias(alias)
    }

/**
 * Builds the spoken account summary, with two spaces between parts and three before the balance
 * label. For example, name Everyday, selected true gives "Everyday  <bsb>  <number>   available
 * balance  <amount>  selected".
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
    append(bsb.describeBsb())
    append("  ")
    append(number.describeAccountNumber())
    append("   available balance  ")
    append(balance.formatAmount())
    if (selected) {
        append("  selected")
    }
}

/**
 * Same layout as formatAccountSummary, but without a balance or selection suffix, and it takes an
 * AccountNumber, reading only its value.
 */
fun formatPayIdSummary(name: String, bsb: String, number: AccountNumber) =
    buildString {
        append(name)
        append("  ")
        append(bsb.describeBsb())
        append("  ")
        append(number.value.describeAccountNumber())
    }

/**
 * Returns the first account flagged isSelected, or null when none is.
 */
private fun CandidatePayIdItem.findSelectedAccount() = account.find { it.isSelected }
