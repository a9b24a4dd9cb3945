/*
 * Turns a RegisterRedraw into an OnboardingPage: map copies the title directly and hands the item
 * list and the action buttons to two private helpers that share no state.
 */
package ralrenia.mapping

import app.cashback.model.RegisterRedraw
import app.datetime.toUri
import app.loans.model.OnboardingItem2
import app.loans.model.RegisterRedrawDetails as OnboardingPage
import app.loans.model.RegisterRedrawActionItem
import onboarding.OnboardingItemType
import steps.ContinueAction

object RalreNiaMapper {

    private fun toTerms(list: List<RegisterRedraw.OnboardingAction>?): List<RegisterRedrawActionItem> {
        // A null action list gives an empty list, and every action gets ContinueAction.NEXT
        // whatever its source, keeping only its title and style.
        return list?.map { RegisterRedrawActionItem(it.title, ContinueAction.NEXT, it.style) } ?: emptyList()
    }

    private fun toOnboardingItems(registerRedraw: RegisterRedraw): List<OnboardingItem2> {
        val list = mutableListOf<OnboardingItem2>()

        // The header built from the description always comes first, so the list is never empty,
        // even when onboardingItems is null.
        list.add(OnboardingItem2.OnboardingHeader(registerRedraw.description))

        registerRedraw.onboardingItems
            ?.map {
                // Steps titles keep only the title, while the other two types turn a null
                // description into an empty string and leave a null iconUrl null.
                when (it.type) {
                    OnboardingItemType.ONBOARDING_STEPS_TITLE -> OnboardingItem2.OnboardingStepsTitle(it.title)
                    OnboardingItemType.ONBOARDING_STEPS_ITEM -> OnboardingItem2.OnboardingStepsItem(
                        it.title,
                        it.description ?: "",
                        it.iconUrl?.let { it.toUri() })

                    OnboardingItemType.ONBOARDING_GENERAL_ITEM -> OnboardingItem2.OnboardingGeneralItem(
                        it.title,
                        it.description ?: "",
                        it.iconUrl?.let { it.toUri() })
                }
            }
            ?.also { list.addAll(it) }

        return list
    }

    fun map(registerRedraw: RegisterRedraw): OnboardingPage {
        return OnboardingPage(
            registerRedraw.title,
            toOnboardingItems(registerRedraw),
            toTerms(registerRedraw.onboardingActionItems)
        )
    }
}
