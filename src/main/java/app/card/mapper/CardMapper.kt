/*
 * Builds the presentation models for card settings screens: a lock widget for a card, a
 * locked-details item, lost-and-stolen navigation data, and lists of LockedInformation rows.
 * Spoken text is assembled from the card fields plus localised strings taken through the
 * ResourceHelper that each public method receives. Missing titles fall back to a not-available
 * string. Rows for settings come from toTransactionItems, which both toUnlockedItems and
 * buildCardDetailItems reuse, so a change there shows in both lists. Icon resources are chosen
 * through the exhaustive iconForType mapping.
 */
package app.card.mapper

import app.card.CardIconType
import app.card.CardSettingType
import app.card.CardSettings
import app.card3.LinkedCard
import app.dispute.LostAndStolenPresentationItems
import app.links.AppUrl
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.support.CardActionItem
import app.support.DiallerLockedInformation
import app.support.GamblingLockWidget
import app.support.LockedDetailsItem
import app.support.LockedInformation
import app.support.NoteLockedInformation
import app.support.PlainSettingItem
import app.support.SettingWithNextScreen
import app.ui.util.spaceOutAcronym
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import java.util.Calendar

object CardMapper {
    /**
     * The title is the full card number and the description is the spoken sentence from
     * buildCardSubtitle; enabled is always true.
     */
    fun toCardItem(
        cardDetails: CardSettings.CardDetails,
        isLocked: Boolean,
        stringResolver: ResourceHelper,
    ): GamblingLockWidget {
        val icon = cardIconFor(isLocked)
        val title = cardDetails.number
        val captionText = buildCardSubtitle(cardDetails, isLocked, stringResolver)
        val caption = ItemDetails.SubtitleItem(false, listOf(cardDetails.description), false, AppColors.highlight)
        return GamblingLockWidget(
            iconRes = icon,
            title = title,
            enabled = true,
            subtitle = caption,
            description = captionText,
        )
    }

    /**
     * Example: description "Debit", number ending "5678", locked gives "Debit <ending-in text>
     * 5678 <locked text>". takeLast(4) returns the whole number when it has fewer than four
     * characters.
     */
    private fun buildCardSubtitle(
        cardDetails: CardSettings.CardDetails,
        isLocked: Boolean,
        stringResolver: ResourceHelper,
    ): String {
        return "${cardDetails.description} " +
            "${stringResolver.getString(StringResources.cardEndingIn)} " +
            cardDetails.number.takeLast(4) +
            if (isLocked) {
                " ${stringResolver.getString(StringResources.cardLockedStatus)}"
            } else {
                " ${stringResolver.getString(StringResources.cardUnlockedStatus)}"
            }
    }

    /**
     * Copies title, notes and other settings across unchanged; only the icon type is turned into a
     * drawable resource.
     */
    internal fun toLockedCardItem(lockedCardDetails: CardSettings.LockedDetails): LockedDetailsItem {
        return LockedDetailsItem(
            title = lockedCardDetails.title,
            iconType = iconForType(lockedCardDetails.iconType),
            lockedStatusNotes = lockedCardDetails.lockedStatusNotes,
            otherCardSettings = lockedCardDetails.otherCardSettings,
        )
    }

    /**
     * Plain field copy: lastSyncDate becomes transactionDate, and the nullable ids and linked card
     * stay null when absent.
     */
    fun createCardDetails(
        cardId: String,
        cardAddress: String,
        nextScreenTitle: String,
        transactionId: String?,
        accountId: String?,
        lastSyncDate: Calendar?,
        linkedCard: LinkedCard?,
    ): LostAndStolenPresentationItems =
        LostAndStolenPresentationItems(
            cardId = cardId,
            cardAddress = cardAddress,
            screenTitle = nextScreenTitle,
            transactionId = transactionId,
            accountId = accountId,
            transactionDate = lastSyncDate,
            linkedCard = linkedCard,
        )

    /**
     * Null becomes the localised not-available string; an empty string is kept as it is.
     */
    fun orNotAvailable(
        value: String?,
        stringResolver: ResourceHelper,
    ): String =
        value ?: stringResolver.getString(StringResources.notAvailable)

    /**
     * Example: title "Gambling block", description "Stops gambling payments", enabled gives
     * "Gambling block. Stops gambling payments <on text>". When disabled, the text ends with the
     * off text instead.
     */
    private fun formatTransactionDetail(
        title: String,
        description: String,
        isLocked: Boolean,
        stringResolver: ResourceHelper,
    ): String {
        return if (isLocked) {
            "$title. $description ${stringResolver.getString(StringResources.settingOn)}"
        } else {
            "$title. $description ${stringResolver.getString(StringResources.settingOff)}"
        }
    }

    private fun formatUnlockedDetail(
        title: String,
        description: String,
        stringResolver: ResourceHelper,
    ): String =
        "$title. $description ${stringResolver.getString(StringResources.unlockedSummaryHint)}"

    /**
     * Keeps the order and size of the input list: each setting maps to exactly one row.
     */
    private fun toTransactionItems(
        settings: List<CardSettings.UnlockedDetails.Setting>,
        stringResolver: ResourceHelper,
    ): List<LockedInformation> {
        // Only these two setting types lead to another screen; every other type becomes a simple
        // CardActionItem.
        val transactionTypes = listOf(
            CardSettingType.RESTRICT_GAMBLING_TRANSACTIONS,
            CardSettingType.REPORT_CARD_LOST_STOLEN
        )
        return settings.map { settingDetails ->
            if (transactionTypes.contains(settingDetails.settingType)) {
                // Colours come from the enabled flag. Background and icon colour are active or
                // inactive, and the tint is highlight or inactive. A null title or next-screen
                // title falls back to the not-available string.
                SettingWithNextScreen(
                    title = settingDetails.title,
                    description = settingDetails.description,
                    iconRes = iconForType(settingDetails.iconType),
                    backgroundColorRes = padlockIconFor(settingDetails.enabled),
                    iconColorRes = unlockIconFor(settingDetails.enabled),
                    tintColorRes = lockIconFor(settingDetails.enabled),
                    enabled = settingDetails.enabled,
                    contentDescription = formatTransactionDetail(
                        orNotAvailable(settingDetails.title, stringResolver),
                        settingDetails.description,
                        settingDetails.enabled,
                        stringResolver
                    ),
                    nextScreenTitle = orNotAvailable(
                        settingDetails.nextScreenTitle,
                        stringResolver
                    ),
                    nextScreenDescription = settingDetails.cardControlState,
                    settingType = settingDetails.settingType,
                    supportNumbers = CardReplacementDeliveryMapper.toSupportNumbers(
                        settingDetails.supportNumbers
                    ),
                    action = CardReplacementDeliveryMapper.toCardContact(
                        settingDetails.cardReplacementErrorMessage
                    ),
                )
            } else {
                CardActionItem(
                    title = settingDetails.title,
                    description = settingDetails.description,
                    iconRes = iconForType(settingDetails.iconType),
                    enabled = settingDetails.enabled,
                    url = formatTransactionDetail(
                        settingDetails.title,
                        settingDetails.description,
                        settingDetails.enabled,
                        stringResolver
                    ),
                )
            }
        }
    }

    /**
     * padlockIconFor and unlockIconFor return the same colours for the same input, so the
     * background and icon colour of a row always agree.
     */
    private fun padlockIconFor(isLocked: Boolean): Int =
        if (isLocked) {
            AppColors.active
        } else {
            AppColors.inactive
        }

    private fun unlockIconFor(isLocked: Boolean): Int =
        if (isLocked) {
            AppColors.active
        } else {
            AppColors.inactive
        }

    /**
     * Always appends the on text, whatever the setting's state.
     */
    fun appendDetailLabel(
        title: String,
        stringResolver: ResourceHelper,
    ): String {
        return "$title ${stringResolver.getString(StringResources.settingOn)}"
    }

    /**
     * The summary row is always built disabled, and its spoken text ends with the unlocked summary
     * hint instead of an on or off state.
     */
    private fun toUnlockedSummaryItem(
        unlockedDetails: CardSettings.UnlockedDetails,
        stringResolver: ResourceHelper,
    ): PlainSettingItem =
        PlainSettingItem(
            title = unlockedDetails.title,
            description = unlockedDetails.description,
            iconRes = iconForType(unlockedDetails.iconType),
            enabled = false,
            contentDescription = formatUnlockedDetail(
                unlockedDetails.title,
                unlockedDetails.description,
                stringResolver
            )
        )

    /**
     * The summary row always comes first, followed by one row per other card setting in its given
     * order.
     */
    private fun combineUnlockedItems(
        unlockedDetails: CardSettings.UnlockedDetails,
        stringResolver: ResourceHelper,
    ): List<LockedInformation> =
        listOf<LockedInformation>(
            toUnlockedSummaryItem(unlockedDetails, stringResolver)
        ) + toTransactionItems(unlockedDetails.otherCardSettings, stringResolver)

    /**
     * Unlike the other two colour helpers, this gives an enabled setting the highlight colour,
     * which is used as the row tint.
     */
    private fun lockIconFor(isLocked: Boolean): Int =
        if (isLocked) {
            AppColors.highlight
        } else {
            AppColors.inactive
        }

    /**
     * Public entry point that only delegates; the list it returns starts with the summary row.
     */
    fun toUnlockedItems(
        unlockedDetails: CardSettings.UnlockedDetails,
        stringResolver: ResourceHelper,
    ): List<LockedInformation> =
        combineUnlockedItems(unlockedDetails, stringResolver)

    /**
     * Result order is all notes, then one support dialler row, then the transaction rows. A null
     * settings list adds no rows, while an empty notes list still leaves the support row.
     */
    fun buildCardDetailItems(
        notes: List<String>,
        stringResolver: ResourceHelper,
        transactionSettings: List<CardSettings.UnlockedDetails.Setting>?,
    ): List<LockedInformation> {
        val noteItems: List<LockedInformation> =
            notes.map { note ->
                NoteLockedInformation(
                    note = note,
                    contentDescription = note.spaceOutAcronym("ATM")
                )
            }
        val supportItem: LockedInformation = DiallerLockedInformation(
            lockedInformation = supportTitle(stringResolver),
            lockedInformationAccessibilityDescription = phoneLabel(stringResolver),
            diallerUri = AppUrl.CUSTOMER_SUPPORT_PHONE_NUMBER.toUri()
        )
        val transactionItems =
            transactionSettings?.let { toTransactionItems(it, stringResolver) } ?: emptyList()
        return noteItems + supportItem + transactionItems
    }

    private fun supportTitle(stringResolver: ResourceHelper): String {
        return stringResolver.getString(StringResources.supportTitle)
    }

    private fun phoneLabel(stringResolver: ResourceHelper): String {
        return stringResolver.getString(StringResources.supportPhoneLabel)
    }

    /**
     * Only the lock state picks the image; there is no alternate image set here.
     */
    private fun cardIconFor(isLocked: Boolean): Int {
        return if (isLocked) {
            ResourceIds.cardLocked
        } else {
            ResourceIds.cardUnlocked
        }
    }

    /**
     * The when has no else branch, so adding a CardIconType value stops this from compiling until
     * it is mapped here.
     */
    private fun iconForType(cardIconType: CardIconType): Int {
        return when (cardIconType) {
            CardIconType.CARD_IN_HAND -> ResourceIds.cardInHand
            CardIconType.CART -> ResourceIds.cart
            CardIconType.CARD_LOST_OR_STOLEN -> ResourceIds.cardLostOrStolen
            CardIconType.LOCKED_PADLOCK -> ResourceIds.lockedPadlock
            CardIconType.UNLOCKED_PADLOCK -> ResourceIds.unlockedPadlock
            CardIconType.PLANE -> ResourceIds.plane
            CardIconType.CARD_SMALL -> ResourceIds.cardSmall
            CardIconType.GAMBLING_LOCK -> ResourceIds.gamblingLock
        }
    }
}
