/*
 * Converts an account-details response body into the domain AccountDetails model by copying each
 * section into its matching domain type. Optional sections are wrapped with let or map, so a
 * section missing from the response stays null rather than becoming an empty object. Nullable
 * flags become plain booleans, with null read as false in most places. ISO date strings are turned
 * into local dates along the way. Scheduled-payment features and the loan filter label are
 * delegated to the helpers at the bottom of the file.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.mapper

import app.datetime.parseLocalDate
import app.model2.AccountDetails
import app.model2.Balances
import app.model2.ButtonToggle2
import app.model2.InterestDetails
import app.model2.InterestEarned2
import app.model2.InterestPaid2
import app.model2.InterestRates2
import app.model2.LinkedOffsetAccount2
import app.model2.LoanDetails
import app.model2.LoanLinkedOffsetAccount
import app.model2.LoanTerm
import app.model2.NextPayment
import app.model2.NonResidentWithholdingTax
import app.model2.PaymentSummary
import app.model2.PaymentsInAdvance
import app.model2.ResidentWithholdingTax
import app.model2.Summary
import app.model2.ButtonTogglePair
import app.model2.Tier2
import app.model2.TwoToSignAction
import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountDetailsResponse
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.mapper.mapToDomainFlexiRates
import au.com.mivozo.marketplace.bankingcommon.data.sheduledpayment.model.ScheduledPaymentFeatures
import au.com.mivozo.marketplace.common.data.base.mapper.SelbeZoMapperKt.mapSelbeZoType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import account.model.AccountNumber
import account.model.AccountSettings
import account.model.CarbonFootprintInformation
import formatting.DatePattern
import scheduledpayment.ScheduledPaymentFeatures as ScheduledPaymentFeatures2

/**
 * Builds the whole domain object in one expression. summary and features are dereferenced without
 * a safe call, so this mapper relies on the response types to make them non-null and does no null
 * handling for them itself.
 */
fun mapDataToDomainAccountDetails(accountDetailsResponse: ResponseBody<AccountDetailsResponse>): AccountDetails {
    // Inside the block, the response's fields such as summary, twoToSign and features are read
    // unqualified as members of the block's receiver. The AccountDetails built here becomes the
    // function's result.
    return accountDetailsResponse.mapAttributes {
        // Nullable values are collapsed into fixed defaults. A missing twoToSign or
        // pawWaveEligible becomes false, and a missing anyoneToSignMessage becomes an empty
        // string. In the summary, a missing number value becomes an empty string while display
        // stays null, and Balances is always built, with all three amounts null when the response
        // has no balances. ButtonToggle2 and ButtonTogglePair take positional arguments, so their
        // order must follow the constructors' parameter order: the eight button flags in the order
        // listed, then resident before non-resident tax. Each button flag is false unless the
        // response says true.
        AccountDetails(
            summary = summary.let { it ->
                Summary(
                    number = AccountNumber(
                        value = it.number?.value ?: "",
                        display = it.number?.display
                    ),
                    bsb = it.bsb,
                    productType = it.productType,
                    nickname = it.nickname,
                    productIconCategory = mapSelbeZoType(it.productIconCategory),
                    balances = Balances(
                        available = it.balances?.available,
                        current = it.balances?.current,
                        topUp = it.balances?.topUp
                    ),
                    creditLimit = it.creditLimit,
                    paymentOverdue = it.paymentOverdue,
                    overLimit = it.overLimit,
                    flexiRates = it.flexiRates?.let { flexiRates ->
                        Summary.RalreNia(
                            totalCount = flexiRates.totalCount,
                            totalAmount = flexiRates.totalAmount
                        )
                    },
                    carbonFootprintInformation = it.carbonFootprintInformation?.let { info ->
                        CarbonFootprintInformation(
                            title = info.title,
                            learnMore = info.learnMore,
                            action = CarbonFootprintInformation.Action(
                                title = info.action.title,
                                subtitle = info.action.subtitle,
                                message = info.action.message
                            )
                        )
                    },
                    hasTransactions = it.hasTransactions,
                )
            },
            twoToSign = twoToSign == true,
            twoToSignAction = twoToSignAction?.let {
                // Built only when the response carries a two-to-sign action. The five text fields
                // are copied unchanged.
                TwoToSignAction(
                    url = it.url,
                    title = it.title,
                    dialogBody = it.dialogBody,
                    primaryButtonTitle = it.primaryButtonTitle,
                    secondaryButtonTitle = it.secondaryButtonTitle
                )
            },
            anyoneToSignMessage = anyoneToSignMessage ?: "",
            paymentSummary = paymentSummary?.let {
                // The next payment date is parsed with the ISO date pattern only when present; a
                // missing date leaves the parsed date null while the amount is still copied.
                // paymentsInAdvance is copied field for field.
                PaymentSummary(
                    nextPayment = it.nextPayment?.let { nap ->
                        NextPayment(
                            date = nap.date?.let { date ->
                                date.parseLocalDate(DatePattern.ISO_DATE_PATTERN)
                            },
                            amount = nap.amount
                        )
                    },
                    paymentsInAdvance = it.paymentsInAdvance?.let { pia ->
                        PaymentsInAdvance(
                            totalAmount = pia.totalAmount,
                            availableCashback = pia.availableCashback
                        )
                    }
                )
            },
            flexiRates = flexiRates?.map { mapToDomainFlexiRates(it) },
            interestDetails = interestDetails?.let { details ->
                InterestDetails(
                    interestEarned = details.interestEarned?.let { it ->
                        InterestEarned2(
                            loanLinkedOffsetAccount = it.loanLinkedOffsetAccount?.let {
                                // Keeps only the account number of the loan-linked offset account.
                                // lastYearDate below is passed through as-is, without the ISO
                                // parsing applied to effectiveDate and rateExpiry.
                                LoanLinkedOffsetAccount(
                                    accountNumber = it.accountNumber
                                )
                            },
                            currentYearAmount = it.currentYearAmount,
                            lastYearDate = it.lastYearDate,
                            lastYearAmount = it.lastYearAmount
                        )
                    },
                    interestRates = details.interestRates?.let { it ->
                        InterestRates2(
                            effectiveDate = it.effectiveDate?.let {
                                // Parsed only when present, so an absent effective date stays null
                                // instead of reaching the parser.
                                it.parseLocalDate(DatePattern.ISO_DATE_PATTERN)
                            },
                            legend = it.legend,
                            rateExpiry = it.rateExpiry?.let {
                                // Same handling as effectiveDate: a null expiry stays null.
                                it.parseLocalDate(DatePattern.ISO_DATE_PATTERN)
                            },
                            tiers = it.tiers?.map {
                                // Maps tiers one to one in response order. A null list stays null
                                // and an empty list gives an empty list.
                                Tier2(
                                    description = it.description,
                                    rate = it.rate
                                )
                            }
                        )
                    },
                    linkedOffsetAccounts = details.linkedOffsetAccounts?.map {
                        // Same list handling as tiers: each offset account keeps its display name
                        // and account number, in order.
                        LinkedOffsetAccount2(
                            displayName = it.displayName,
                            accountNumber = it.accountNumber
                        )
                    },
                    interestPaid = details.interestPaid?.let {
                        // Same three values as the resident tax block, copied without parsing the
                        // date.
                        InterestPaid2(
                            currentYearAmount = it.currentYearAmount,
                            lastYearDate = it.lastYearDate,
                            lastYearAmount = it.lastYearAmount
                        )
                    }
                )
            },
            taxPaid = taxPaid?.let { tax ->
                ButtonTogglePair(
                    tax.residentWithholdingTax?.let { it ->
                        ResidentWithholdingTax(
                            disclaimer = it.disclaimer,
                            callUsNumber = it.callUsNumber,
                            currentYearAmount = it.currentYearAmount,
                            lastYearDate = it.lastYearDate,
                            lastYearAmount = it.lastYearAmount
                        )
                    },
                    tax.nonResidentWithholdingTax?.let { it ->
                        NonResidentWithholdingTax(
                            currentYearAmount = it.currentYearAmount,
                            lastYearDate = it.lastYearDate,
                            lastYearAmount = it.lastYearAmount
                        )
                    }
                )
            },
            loanDetails = loanDetails?.let { details ->
                LoanDetails(
                    loanTerm = details.loanTerm?.let {
                        // The original term length is copied as-is. Only the expiry goes through
                        // date parsing.
                        LoanTerm(
                            originalTermLength = it.originalTermLength,
                            termExpiry = it.termExpiry?.let {
                                // A missing term expiry stays null. A present one is read with the
                                // ISO date pattern, like the other parsed dates in this mapper.
                                it.parseLocalDate(DatePattern.ISO_DATE_PATTERN)
                            },
                        )
                    },
                    loanPurposeDescription = details.loanPurposeDescription
                )
            },
            buttonToggle = ButtonToggle2(
                buttonToggle?.transferToSelfButton == true,
                buttonToggle?.transferToOtherButton == true,
                buttonToggle?.transferBpayButton == true,
                buttonToggle?.transactionButton == true,
                buttonToggle?.belleRenButton == true,
                buttonToggle?.accountDetailsButton == true,
                buttonToggle?.canEditNickname == true,
                buttonToggle?.canManageLoan == true,
            ),
            pawWave = pawWaveEligible == true,
            features = features.let {
                // The two payment-identifier flags default to false when absent. The other
                // flags have defaults: supportsManageCards defaults to true when absent, while
                // redraw, quick balance and approval default to false.
                AccountSettings(
                    isActive = it.supportsRedraw ?: false,
                    isVisible = it.supportsBraraVio ?: false,
                    minimumAmount = it.minimumRedrawAmount,
                    maximumAmount = it.maximumRedrawAmount,
                    isEnabled = it.supportsManageCards ?: true,
                    isAllowed = it.supportsRealTimeExternalPayment ?: false,
                    isRequired = it.supportsEndToEndPaymentIdentifier ?: false,
                    isDeferred = it.requiresApproval ?: false,
                    scheduledPaymentFeatures = mapDataToDomainScheduledPaymentFeatures(it.scheduledPayments),
                    ralreNia = it.flexiRates?.let { ralreNia ->
                        AccountSettings.RalreNia(
                            isEligible = ralreNia.isEligible,
                            maximumFlexiRatesAllowed = ralreNia.maximumFlexiRatesAllowed
                        )
                    },
                    manageLoan = it.manageLoan?.let { manageLoan ->
                        AccountSettings.ManageLoan(
                            label = manageLoan.label,
                            filterType = mapDataToDomainFilterType(manageLoan.isBusinessLoan),
                            nextScreenTitle = manageLoan.nextScreenTitle,
                        )
                    },
                )
            }
        )
    }
}

/**
 * Maps the response's scheduled-payment flags to the domain type and is called from the features
 * block above. A present object with a missing flag turns that flag into false. For example,
 * supportsPaySelf = true with the other two null gives (true, false, false).
 */
fun mapDataToDomainScheduledPaymentFeatures(features: ScheduledPaymentFeatures?): ScheduledPaymentFeatures2 {
    // A null object is a separate case from null flags: it uses the domain type's own no-argument
    // defaults rather than three falses.
    return when (features) {
        // No features in the response: fall back to the domain defaults
        null -> ScheduledPaymentFeatures2()

        else -> ScheduledPaymentFeatures2(
            supportsPaySelf = features.supportsPaySelf ?: false,
            supportsPayOther = features.supportsPayOther ?: false,
            supportsPayBiller = features.supportsPayBiller ?: false
        )
    }
}

/**
 * Label returned for business loans by mapDataToDomainFilterType.
 */
private const val FILTER_TYPE_BUSINESS = "Business"
/**
 * Label returned for every loan that is not flagged as business.
 */
private const val FILTER_TYPE_INDIVIDUAL = "Individual"

/**
 * Takes a non-null Boolean, so there are exactly two outcomes: true gives "Business" and false
 * gives "Individual".
 */
private fun mapDataToDomainFilterType(isBusinessLoan: Boolean) =
    if (isBusinessLoan) FILTER_TYPE_BUSINESS else FILTER_TYPE_INDIVIDUAL
