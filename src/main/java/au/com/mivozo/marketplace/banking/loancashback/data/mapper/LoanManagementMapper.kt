/*
 * Maps three loan-management response bodies into domain models: the manage-loan section, the
 * redraw registration screen and the redraw confirmation. Each public entry point unwraps the body
 * through mapAttributes and then calls private list mappers, which turn free-text type strings
 * into row-type enums. Registration items are flattened, so a steps-title row is followed directly
 * by its own step rows in one list. Null lists become empty lists throughout.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.mapper

import au.com.mivozo.marketplace.banking.loancashback.data.model.LoanManagementManageLoanResponse
import au.com.mivozo.marketplace.banking.loancashback.data.model.OnboardingAction
import au.com.mivozo.marketplace.banking.loancashback.data.model.OnboardingItem
import au.com.mivozo.marketplace.banking.loancashback.data.model.RegisterRedrawConfirmationResponse
import au.com.mivozo.marketplace.banking.loancashback.data.model.RegisterRedrawResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody

import app.cashback.model.ManageLoan as ManageLoanSection
import app.cashback.model.RegisterRedraw
import app.cashback.model.RegisterRedrawConfirmation

import onboarding.ItemRowType
import onboarding.NoteSectionType
import onboarding.OnboardingItemType

private const val ITEM_TYPE_GENERAL = "General"

/**
 * Maps The type to our set of supported types
 * */
private fun mapDataToLoanManagementItemType(type: String?) = when (type) {
    // The match is exact and case-sensitive. Only "General" gives GENERAL_ITEM; "GENERAL", null or
    // any other value gives DIVIDER_ITEM.
    ITEM_TYPE_GENERAL -> ItemRowType.GENERAL_ITEM
    else -> ItemRowType.DIVIDER_ITEM
}

fun mapDataToDomainLoanManagementManageLoan(loanManagementManageLoanResponse: ResponseBody<LoanManagementManageLoanResponse>): ManageLoanSection {
    return loanManagementManageLoanResponse.mapAttributes {
        ManageLoanSection(
            title = this.manageLoan.title,
            description = this.manageLoan.description,
            items = mapDataToDomainManageLoanItems(this.manageLoan.items)
        )
    }
}

/**
 * Each entry keeps only type, title and iconUrl, and output order follows input order.
 */
private fun mapDataToDomainManageLoanItems(list: List<LoanManagementManageLoanResponse.LoanManagementManageLoan.ManageLoanItem>?): List<ManageLoanSection.MangeLoanDetails> {
    return list?.map {
        ManageLoanSection.MangeLoanDetails(
            type = mapDataToLoanManagementItemType(it.type),
            title = it.title,
            iconUrl = it.iconUrl
        )
    } ?: emptyList()
}

private const val ITEM_TYPE_STEPS = "Steps"

/**
 * The match is exact and case-sensitive. "Steps" gives ONBOARDING_STEPS_TITLE, while null, "STEPS"
 * or any other value is treated as a general item.
 */
private fun mapDataToOnboardingType(type: String?) = when (type) {
    ITEM_TYPE_STEPS -> OnboardingItemType.ONBOARDING_STEPS_TITLE
    else -> OnboardingItemType.ONBOARDING_GENERAL_ITEM
}

/**
 * Every step is tagged ONBOARDING_STEPS_ITEM so it can be told apart from the title row placed
 * before it.
 */
fun mapRegisterRedrawStepsToOnboardingSteps(list: List<OnboardingItem.StepItem>?): List<RegisterRedraw.OnboardingItem> {
    return list?.map {
        RegisterRedraw.OnboardingItem(
            type = OnboardingItemType.ONBOARDING_STEPS_ITEM,
            title = it.title,
            description = it.description,
            iconUrl = it.iconUrl
        )
    } ?: emptyList()
}

/**
 * Builds one flat list in input order. map is used only for its side effect of appending to
 * onBoardingItems, and its result is ignored. Example: [General A, Steps B with steps s1, s2]
 * gives [A(GENERAL_ITEM), B(STEPS_TITLE), s1(STEPS_ITEM), s2(STEPS_ITEM)].
 */
private fun mapDataToDomainOnboardingItems(list: List<OnboardingItem>?): List<RegisterRedraw.OnboardingItem> {
    val onBoardingItems: MutableList<RegisterRedraw.OnboardingItem> = mutableListOf()
    list?.map {
        when (mapDataToOnboardingType(it.type)) {
            OnboardingItemType.ONBOARDING_STEPS_TITLE -> {
                onBoardingItems.add(
                    RegisterRedraw.OnboardingItem(
                        type = OnboardingItemType.ONBOARDING_STEPS_TITLE,
                        title = it.title,
                        description = it.description,
                        iconUrl = it.iconUrl
                    )
                )
                // The steps are added right after their title row so they appear directly beneath
                // it. A null steps list adds nothing.
                onBoardingItems.addAll(
                    mapRegisterRedrawStepsToOnboardingSteps(it.steps)
                )
            }
            // General items contribute a single row; any steps they hold are not read.
            OnboardingItemType.ONBOARDING_GENERAL_ITEM -> {
                onBoardingItems.add(
                    RegisterRedraw.OnboardingItem(
                        type = OnboardingItemType.ONBOARDING_GENERAL_ITEM,
                        title = it.title,
                        description = it.description,
                        iconUrl = it.iconUrl
                    )
                )
            }
            else -> {}
        }
    }

    return onBoardingItems
}

/**
 * Registration actions carry no URL or description, only title, actionType and style.
 */
private fun mapDataToDomainOnboardingActionItems(list: List<OnboardingAction>?): List<RegisterRedraw.OnboardingAction> {
    return list?.map {
        RegisterRedraw.OnboardingAction(
            title = it.title,
            actionType = it.actionType,
            style = it.style
        )
    } ?: emptyList()
}

/**
 * Title and description come straight from redrawRegistration, while its items and actions pass
 * through the flattening and action mappers.
 */
fun mapDataToDomainRegisterRedraw(registerRedrawResponse: ResponseBody<RegisterRedrawResponse>): RegisterRedraw {
    return registerRedrawResponse.mapAttributes {
        RegisterRedraw(
            title = this.redrawRegistration.title,
            description = this.redrawRegistration.description,
            onboardingItems = mapDataToDomainOnboardingItems(this.redrawRegistration.items),
            onboardingActionItems = mapDataToDomainOnboardingActionItems(this.redrawRegistration.actions)
        )
    }
}

private const val CONFIRMATION_DETAILS_TYPE_HEADER = "HEADER"
private const val CONFIRMATION_DETAILS_TYPE_NOTES = "NOTES"

/**
 * Upper-casing makes the match case-insensitive, so "header" gives HEADER and "Notes" gives NOTES.
 * A null type skips uppercase through the safe call and lands on GENERAL, as does any other value.
 */
private fun mapRedrawRegistrationConfirmationType(type: String?) = when (type?.uppercase()) {
    CONFIRMATION_DETAILS_TYPE_HEADER -> NoteSectionType.HEADER
    CONFIRMATION_DETAILS_TYPE_NOTES -> NoteSectionType.NOTES
    else -> NoteSectionType.GENERAL
}

/**
 * Each submission item maps to one confirmation item, with its type resolved by
 * mapRedrawRegistrationConfirmationType. Items are not flattened here.
 */
private fun mapDataToDomainRegisterRedrawConfirmationItems(list: List<RegisterRedrawConfirmationResponse.RedrawSubmission.RedrawSubmissionItem>?): List<RegisterRedrawConfirmation.RegisterRedrawConfirmationItem> {
    return list?.map {
        RegisterRedrawConfirmation.RegisterRedrawConfirmationItem(
            type = mapRedrawRegistrationConfirmationType(it.type),
            title = it.title,
            description = it.description,
            iconUrl = it.iconUrl
        )
    } ?: emptyList()
}

private fun mapDataToDomainRegisterRedrawConfirmationActions(list: List<RegisterRedrawConfirmationResponse.RedrawSubmission.RedrawSubmissionAction>?): List<RegisterRedrawConfirmation.RegisterRedrawConfirmationAction> {
    return list?.map {
        RegisterRedrawConfirmation.RegisterRedrawConfirmationAction(
            title = it.title,
            actionType = it.actionType,
            style = it.style
        )
    } ?: emptyList()
}

/**
 * The confirmation model is built only from redrawSubmission's items and actions; no title or
 * description is carried over.
 */
fun mapDataToDomainRegisterRedrawConfirmation(registerRedrawConfirmationResponse: ResponseBody<RegisterRedrawConfirmationResponse>): RegisterRedrawConfirmation {
    return registerRedrawConfirmationResponse.mapAttributes {
        RegisterRedrawConfirmation(
            items = mapDataToDomainRegisterRedrawConfirmationItems(this.redrawSubmission.items),
            actions = mapDataToDomainRegisterRedrawConfirmationActions(this.redrawSubmission.actions)
        )
    }
}
