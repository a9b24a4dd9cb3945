/*
 * Converts the gambling-lock disclaimer and lock-state models from the card package into the
 * support package's detail models. Icon type strings become drawable resource ids along the way.
 * Each public conversion copies plain fields and builds its nested parts through the private
 * helpers, and an absent additional-information block stays null. Small helpers pick an analytics
 * screen from a lock state, join text items with blank lines and choose the text for a boolean.
 */
package app.card.mapper

import analytics.screens.AnalyticsScreen
import app.card.CardGamblingLockDisclaimer
import app.card.CardGamblingLockState
import app.card.HomeShortcut
import app.card.StatusIcon
import app.res.ResourceIds
import app.res.StringResources
import app.support.CardGamblingLockDetails
import app.support.CardGamblingLockStateDetails

object CardGamblingLockMapper {
    /**
     * Copies id, title, description and moreAbout across unchanged, and passes the nested lock
     * block and disclaimer list to the helpers below.
     */
    fun toLockDisclaimer(cardGamblingLockDisclaimer: CardGamblingLockDisclaimer) =
        CardGamblingLockDetails(
            cardId = cardGamblingLockDisclaimer.cardId,
            title = cardGamblingLockDisclaimer.title,
            description = cardGamblingLockDisclaimer.description,
            gamblingLock = toDisclaimerLink(cardGamblingLockDisclaimer.gamblingLock),
            disclaimers = toDisclaimerItems(list = cardGamblingLockDisclaimer.disclaimers),
            moreAbout = cardGamblingLockDisclaimer.moreAbout
        )

    /**
     * Only the optional additional-information block is converted here, and it keeps null when the
     * input has none.
     */
    fun toLockState(cardGamblingLockState: CardGamblingLockState) =
        CardGamblingLockStateDetails(
            cardId = cardGamblingLockState.cardId,
            lockState = cardGamblingLockState.lockState,
            maskedCardNumber = cardGamblingLockState.maskedCardNumber,
            additionalInformation = toLockStateAction(additionalInformation = cardGamblingLockState.additionalInformation)
        )

    /**
     * Keeps list order and size, so an empty list gives an empty list. The description and bullet
     * items are taken from enrichedDescription, and the icon comes from the icon type's
     * description text.
     */
    private fun toDisclaimerItems(list: List<CardGamblingLockDisclaimer.Disclaimers>) =
        list.map { item ->
            CardGamblingLockDetails.Disclaimers(
                title = item.title,
                description = item.enrichedDescription.description,
                iconType = item.iconType,
                icon = toIconResource(item.iconType.description),
                items = item.enrichedDescription.items
            )
        }

    private fun toDisclaimerLink(gamblingLock: CardGamblingLockDisclaimer.GamblingLock) =
        CardGamblingLockDetails.GamblingLock(
            lockState = gamblingLock.lockState,
            maskedCardNumber = gamblingLock.maskedCardNumber,
            additionalInformation = toAction(additionalInformation = gamblingLock.additionalInformation)
        )

    /**
     * A null input gives null; otherwise toStatusIcon picks the icon from the iconType string.
     */
    private fun toAction(additionalInformation: CardGamblingLockDisclaimer.AdditionalInformation?) =
        additionalInformation?.let {
            CardGamblingLockDetails.AdditionalInformation(
                iconType = it.iconType,
                description = it.description,
                icon = toStatusIcon(it.iconType)
            )
        } ?: run {
            null
        }

    /**
     * Matching is exact string equality, so a type that differs only in letter case falls through
     * to the default disclaimer icon.
     */
    private fun toIconResource(iconType: String) =
        when (iconType) {
            HomeShortcut.CHATBOT.description -> ResourceIds.chatbotIcon
            HomeShortcut.CLOCK.description -> ResourceIds.clockIcon
            else -> ResourceIds.defaultDisclaimerIcon
        }

    /**
     * Only WARNING_CIRCLE gives a different icon; every other value, known or not, resolves to the
     * tick circle.
     */
    private fun toStatusIcon(iconType: String) =
        when (iconType) {
            StatusIcon.WARNING_CIRCLE.description -> ResourceIds.warningCircleIcon
            StatusIcon.TICK_CIRCLE.description -> ResourceIds.tickCircleIcon
            else -> ResourceIds.tickCircleIcon
        }

    private fun toLockStateAction(additionalInformation: CardGamblingLockState.AdditionalInformation?) =
        additionalInformation?.let {
            CardGamblingLockStateDetails.AdditionalInformation(
                iconType = it.iconType,
                description = it.description,
                icon = toStatusIcon(it.iconType)
            )
        } ?: run {
            null
        }

    /**
     * The state is upper-cased first, so "cooloff" gives the cool-off screen; every value other
     * than LOCKED or COOLOFF gives the unlocked screen.
     */
    fun toCardLockState(lockState: String): AnalyticsScreen =
        when (lockState.uppercase()) {
            "LOCKED" -> AnalyticsScreen.APP_CARD_GAMBLING_LOCK_LOCKED
            "COOLOFF" -> AnalyticsScreen.APP_CARD_GAMBLING_LOCK_COOL_OFF
            else -> AnalyticsScreen.APP_CARD_GAMBLING_LOCK_UNLOCKED
        }

    /**
     * Adds a blank line after every item except the last, so the results can be concatenated in
     * index order. With count 3, indexes 0 and 1 return the item plus two newlines and index 2
     * returns the item alone.
     */
    fun joinWithNewlines(item: String, count: Int, index: Int) =
        if (index < count - 1) "$item\n\n" else "" + item

    fun boolToResource(value: Boolean) =
        when (value) {
            true -> StringResources.trueValueText
            false -> StringResources.falseValueText
        }
}
