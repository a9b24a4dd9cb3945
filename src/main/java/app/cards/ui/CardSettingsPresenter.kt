/*
 * Drives the card settings screen by loading the settings for the card id given to setCardId,
 * rendering a locked or unlocked layout through the bound view, and sending navigation to the
 * bound router. User actions such as locking, unlocking, toggling a control setting, requesting a
 * PIN change and wallet provisioning each start a reactive call through one of the subscriber
 * fields, whose success and error callbacks update the view and often reload the settings. Wallet
 * provisioning spans several activity results: request codes come back through
 * onActivityResultHandled, which either reports the outcome or repeats the provisioning request.
 * The flags pushInProgress and resumePending decide whether returning to the screen refreshes the
 * token status. bind and setCardId must run before onResume or any action, because the view,
 * router and card id are lateinit.
 */
package app.cards.ui

import analytics.screens.AnalyticsScreen
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import androidx.annotation.StringRes
import app.card.mapper.CardMapper
import app.card.mapper.CardWalletMapper
import app.card2.CardInformationCacheClearer
import app.card2.CardLockUseCase
import app.card2.CardPinChangeUseCase
import app.card2.CardProvisioningStatusUseCase
import app.card2.CardSettingsUseCase
import app.card2.CardUnlockUseCase
import app.card2.ControlSettingUpdateUseCase
import app.cards.model.CardActionButton
import app.dispute.LostAndStolenPresentationItems
import app.error.LoanFailure
import app.error.QueueFailure
import app.error.XmlFailure
import app.googlepay.error.PushVerificationException
import app.cards.model.CardProvisioningFlowType
import app.googlepay.model.CardProvisioningStatus
import app.googlepay.provisioning.CardWalletStatusFetcher
import app.googlepay.provisioning.GooglePayCardProvisioner
import app.googlepay.provisioning.InAppProvisioningChecker
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import annotations.ObservedAnnotation
import app.res.StringResources
import app.support.CardActionItem
import app.support.CardReplacementMessage2
import app.support.CardReplacementSupportNumbers
import app.support.CardWalletProvisioningItem
import app.support.GamblingLockWidget
import app.support.LockedInformation
import app.support.PlainSettingItem
import app.support.SettingWithNextScreen
import au.com.mivozo.marketplace.base.domain.analytics.CardSettingsEvents
import au.com.mivozo.marketplace.base.domain.analytics.ReportLostOrStolenCardAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardStatus
import app.card.CardSettingType
import app.card.CardSettings
import app.card.CardWalletProvisioningDetails2 as CardWalletProvisioningDetails
import app.card4.CardProvisioningTokenDetails
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import java.net.URI

/**
 * All collaborators arrive through the constructor, while the view and router are attached later
 * by bind, so the presenter can be built before the screen exists.
 */
class CardSettingsPresenter(
    private val stringResolver: ResourceHelper,
    private val getCardSettingUseCase: CardSettingsUseCase,
    private val lockCardUseCase: CardLockUseCase,
    private val unlockCardUseCase: CardUnlockUseCase,
    private val updateControlSettingUseCase: ControlSettingUpdateUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val requestChangeCardPinUseCase: CardPinChangeUseCase,
    private val clearCardKeysUseCase: CardInformationCacheClearer,
    private val isEligibleForGooglePayProvisioningUseCase: InAppProvisioningChecker,
    private val getCardWalletProvisioningDetailsUseCase: GooglePayCardProvisioner,
    private val getGoogleWalletCardStatusUseCase: CardWalletStatusFetcher,
    private val updateCardProvisioningResultStatusUseCase: CardProvisioningStatusUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LifecycleListener {

    /**
     * Assigned only in bind, so any navigation before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: CardSettingsRouter

    /**
     * Navigation targets the presenter calls; the presenter itself only decides which one to call
     * and with what data.
     */
    interface CardSettingsRouter {

        /**
         * Called for the PUSH provisioning flow, with a request built by
         * CardWalletMapper.toWalletCardRequest.
         */
        fun navigateToGooglePayWallet(request: CardWalletProvisioningItem)

        fun navigateBack()

        /**
         * Called for every non-PUSH flow, with a request built by toWalletCardRequestNoAddress.
         */
        fun navigateToWallet(request: CardWalletProvisioningItem)

        fun navigateToCardPinChange(cardId: String)

        fun navigateToGamblingSettings(subtitle: String)

        fun navigateToCardHome()

        fun navigateToReport(card: LostAndStolenPresentationItems)

        fun navigateToCallUs(supportNumbers: CardReplacementSupportNumbers)

        /**
         * Also receives raw phone numbers from dialPhoneNumber, not only URLs.
         */
        fun openUrl(url: String)
    }

    /**
     * Rendering callbacks for the screen; the presenter calls them from the reactive callbacks and
     * from user actions.
     */
    interface CardSettingsView {

        fun showGenericError()

        fun showCardHeader(item: GamblingLockWidget)

        fun clearContent()

        fun showSettingsUnlocked()

        fun showSettingsHeader()

        fun showSettingsMenu(items: List<LockedInformation>)

        fun showCardSettingItems(items: List<LockedInformation>)

        fun clearSettingItemsList()

        fun showLockedState()

        fun showCardDetails()

        fun showCommonError()

        fun showPresentingError()

        /**
         * Receives the shared lockedTitleRes, so the title depends on the last setLockedTitle call
         * made by any instance.
         */
        fun showCardLockTitle(subtitle: Int)

        fun showMessage2(messageResId: Int)

        fun showLockingState()

        fun showWalletState()

        fun refreshStatus()

        fun showProvisionedStatus(@StringRes textResId: Int)

        fun showPendingVerification(@StringRes textResId: Int)

        fun showNotProvisionedStatus(@StringRes textResId: Int)

        fun showTemporarilyUnavailable(@StringRes textResId: Int)

        fun hideSettingItems()

        fun hideLoadingState()

        fun hideProvisioningLoading()

        fun onSettingsRendered()

        fun showUnavailableError()

        fun showLinkError()

        fun showRetryError()

        fun showProgressMessage(resId: Int)

        fun hideProgress()

        fun clearErrorState()

        fun showActionError()

        fun hideCardLoading()

        fun hideSettingsList()

        fun hideCardSettingsProgress()

        fun showLockedHeader()

        fun showCardInformation()

        fun showCardNumber(cardNumber: String)

        fun showCardSubtitle(subtitle: String)

        /**
         * Receives request code 33 for the push flow or 34 for any other flow; the result must
         * come back through onActivityResultHandled with the same code.
         */
        fun showPushMessage(requestCode: Int)

        fun showVerificationToken(token: String)

        fun showLostCardReport(message: CardReplacementMessage2, supportNumber: CardReplacementSupportNumbers)

        fun showServiceError()

        /**
         * showRetryDialog passes getCardSettings as the click action and router.navigateBack as
         * the dismiss action.
         */
        fun showConfirmDialog(
            clickListener: () -> Unit,
            dismissListener: () -> Unit,
        )
    }

    /**
     * Each getCardSettings call subscribes through this loader, so every reload ends in
     * onGetSettingsSuccess or onGetSettingsError.
     */
    @ObservedAnnotation
    private val settingsLoader = SingleSubscriber<CardSettings>(::onGetSettingsSuccess, ::onGetSettingsError)

    @ObservedAnnotation
    private val lockCardLoader = CompletableSubscriber(::onCardLockSuccess, ::onCardLockError)

    @ObservedAnnotation
    private val unlockCardLoader = CompletableSubscriber(::onCardUnlockSuccess, ::onCardUnlockError)

    @ObservedAnnotation
    private val updateControlLoader =
        CompletableSubscriber(::onUpdateControlSettingSuccess, ::onUpdateControlSettingError)

    @ObservedAnnotation
    private val requestPinLoader =
        CompletableSubscriber(::onRequestChangeCardPinSuccess, ::onRequestChangeCardPinFailure)

    /**
     * The error callback is empty because requestCardUnlock handles failures in its own doOnError
     * step.
     */
    @ObservedAnnotation
    private val walletDetailsLoader =
        SingleSubscriber<CardWalletProvisioningDetails>(::onGetCardWalletProvisioningDetailsSuccess) {}

    @ObservedAnnotation
    private val walletStatusLoader = SingleSubscriber<CardProvisioningTokenDetails>(
        ::onGetGoogleWalletCardStatusSuccess,
        ::onGetGoogleWalletCardStatusFailure,
    )

    /**
     * Used only by reportProvisioningResult; both callbacks ignore the outcome, so a failed status
     * report has no visible effect.
     */
    @ObservedAnnotation
    private val clearKeysLoader = CompletableSubscriber({}, {})

    private lateinit var display: CardSettingsView

    /**
     * Stays -1 until the first item click; updateSelectedControlSetting reads it and is only
     * reached from onSettingItemClicked after this is set.
     */
    private var selectedIndex: Int = -1
    /**
     * Assigned by showLockedSettings, or by showUnlockedSettings only when the details are
     * UnlockedDetails; item clicks and showCardSettingItems throw if no list has been rendered
     * yet.
     */
    private lateinit var cardSettingItemList: List<LockedInformation>

    /**
     * Set by onProvisioningReturn and cleared by handleActivityResult or onResume; while true, the
     * next onResume also refreshes the provisioning status.
     */
    private var resumePending: Boolean = false
    /**
     * Set by lock and unlock failures; the next unlockCard call clears it and sends no unlock
     * request.
     */
    private var errorPending: Boolean = false
    /**
     * True from the verification prompt until its activity result arrives, so onProvisioningReturn
     * does not refresh status while the prompt is unanswered.
     */
    private var pushInProgress = false
    /**
     * Filled by a successful status fetch or a request-code-31 result, and cleared when a status
     * fetch fails; refreshProvisioningStatus uses it to fetch one token instead of reloading
     * everything.
     */
    private var tokenReference: String? = null
    /**
     * The last successful provisioning details; reportProvisioningResult sends nothing while this
     * is null.
     */
    private var provisioningDetails: CardWalletProvisioningDetails? = null

    private lateinit var cardId: String
    /**
     * Refreshed on every successful settings load and passed along when navigating to the lost or
     * stolen report.
     */
    private lateinit var cardAddress: String

    private companion object {

        /**
         * Lives in the companion object, so one value is shared by every presenter instance and
         * survives a new presenter being created.
         */
        private var lockedTitleRes: Int = StringResources.cardSettingsLockTitle
    }

    // region Display Setup

    private fun showUnlockedSettings(details: CardSettings.CardDetails, detailsUnlock: CardSettings.SettingsDetails?) {
        // The header is always built as unlocked here, whatever the details say.
        display.showCardHeader(CardMapper.toCardItem(details, isLocked = false, stringResolver = stringResolver))
        display.clearContent()
        // For any other details type, including null, the item list keeps its previous value and
        // nothing new is shown.
        if (detailsUnlock is CardSettings.UnlockedDetails) {
            cardSettingItemList = CardMapper.toUnlockedItems(detailsUnlock, stringResolver)
            display.showCardSettingItems(cardSettingItemList)
            display.clearSettingItemsList()
        }
        display.showSettingsUnlocked()

        // Published on every render, including the reloads that follow each successful action.
        publishAnalyticsUseCase.publish(CardSettingsEvents.CARD_SETTINGS_UNLOCKED)
    }

    /**
     * Hides the normal items and shows locked state views before drawing the header, so the
     * unlocked layout does not stay visible underneath.
     */
    private fun showLockedSettings(details: CardSettings.CardDetails, detailsLocked: CardSettings.LockedDetails) {
        display.hideSettingItems()
        display.showLockedState()
        display.showLockingState()
        display.showCardHeader(CardMapper.toCardItem(details, isLocked = true, stringResolver = stringResolver))
        display.showSettingsHeader()
        val lockedDetails = CardMapper.toLockedCardItem(detailsLocked)
        display.showCardInformation()
        // The locked item's title serves as the card number and is also the base of the subtitle.
        val cardNumber = lockedDetails.title
        display.showCardNumber(cardNumber)
        display.showCardSubtitle(CardMapper.appendDetailLabel(cardNumber, stringResolver))
        // Built from the locked status notes plus other settings; the indexes onSettingItemClicked
        // receives refer to this list.
        cardSettingItemList = CardMapper.buildCardDetailItems(lockedDetails.lockedStatusNotes, stringResolver, lockedDetails.otherCardSettings)
        display.showSettingsMenu(cardSettingItemList)

        publishAnalyticsUseCase.publish(CardSettingsEvents.CARD_SETTINGS_LOCKED)
    }

    private fun showPushVerificationPrompt(provisioningFlowType: CardProvisioningFlowType) {
        // Set before the prompt appears so that returning from the prompt's screen does not
        // trigger a status refresh ahead of its activity result.
        pushInProgress = true
        // Request codes 33 (push) and 34 (manual) come back through onActivityResultHandled
        when (provisioningFlowType) {
            CardProvisioningFlowType.PUSH -> { display.showPushMessage(33) }
            else -> { display.showPushMessage(34) }
        }
    }

    private fun showProvisioningStatus(status: CardProvisioningStatus) {
        // Clears loading and list views first so only the status chosen below is visible.
        resetProvisioningViews()
        when (status) {
            CardProvisioningStatus.NOT_PROVISIONED ->
                display.showNotProvisionedStatus(StringResources.walletStatusNotProvisioned)

            CardProvisioningStatus.PROVISIONED ->
                display.showProvisionedStatus(StringResources.walletStatusProvisioned)
            CardProvisioningStatus.PENDING_VERIFICATION ->
                display.showPendingVerification(StringResources.walletStatusPendingVerification)
            CardProvisioningStatus.TEMPORARILY_UNAVAILABLE ->
                display.showTemporarilyUnavailable(StringResources.walletStatusTemporarilyUnavailable)
            else -> { /* Do nothing */ }
        }
        // Runs for every status, including those that match no branch and show nothing.
        display.refreshStatus()
    }

    // endregion

    // region Use Cases

    private fun getCardSettings() {
        // showCardDetails and hideCardLoading run when the request starts, and
        // hideCardSettingsProgress runs after either success or error.
        settingsLoader.subscribe(
            getCardSettingUseCase.getCardSettings(cardId).doOnSubscribe {
                display.showCardDetails()
                display.hideCardLoading()
            }.doAfterTerminate { display.hideCardSettingsProgress() },
        )
    }

    private fun handleCardWalletDetails(result: CardSettings) {
        // Three cases: a null google token list shows TEMPORARILY_UNAVAILABLE, an empty one shows
        // NOT_PROVISIONED, and a list such as two token ids fetches the statuses of both.
        result.cardPushProvisioningTokens?.google?.let { tokenReferences ->
            if (tokenReferences.isNotEmpty()) {
                requestProvisioningStatus(tokenReferences)
            } else {
                showProvisioningStatus(CardProvisioningStatus.NOT_PROVISIONED)
            }
        } ?: {
            // The let branch returns Unit rather than null, so this immediately invoked lambda
            // runs only when the google list, or cardPushProvisioningTokens itself, is null.
            showProvisioningStatus(CardProvisioningStatus.TEMPORARILY_UNAVAILABLE)
        }.invoke()
    }

    private fun handleSettingsResponse(response: CardSettings) {
        // The card's inAppProvisioning value decides whether the wallet section appears at all.
        if (isEligibleForGooglePayProvisioningUseCase.isInAppProvisioningAvailable(
                response.cardDetails.inAppProvisioning,
            )
        ) {
            handleCardWalletDetails(response)
            display.showWalletState()
        } else {
            // Without in-app provisioning no status is fetched; the items are hidden and the
            // locked header is shown instead.
            display.hideSettingItems()
            display.showLockedHeader()
        }
    }

    private fun lockCard() {
        lockCardLoader.subscribe(
            lockCardUseCase.lockCard(cardId)
                .doOnSubscribe {
                    display.showProgressMessage(StringResources.progressLockCard)
                }.doAfterTerminate {
                    display.hideProgress()
                }.doOnComplete {
                    // The context change and the locked event happen only on completion, while the
                    // progress message is hidden after both success and error.
                    meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_LOCK_CARD)
                    publishLockedEvent()
                },
        )
    }

    /**
     * Fetches wallet provisioning details for the given flow and token reference; success goes to
     * onGetCardWalletProvisioningDetailsSuccess and failures are handled here in doOnError.
     */
    private fun requestCardUnlock(
        cardProvisioningFlowType: CardProvisioningFlowType,
        tokenReferenceId: String?,
    ) {
        walletDetailsLoader.subscribe(
            getCardWalletProvisioningDetailsUseCase.provisionCard(
                cardId = cardId,
                provisioningFlow = cardProvisioningFlowType.flow,
                clientDeviceId = tokenReferenceId,
            ).doOnError {
                // A PushVerificationException turns into a verification prompt whose activity
                // result repeats this request, so the same flow can pass through here more than
                // once.
                handleUnlockVerificationError(it, cardProvisioningFlowType)
            }.doOnSubscribe {
                display.showProgressMessage(StringResources.progressWalletProvisioning)
            }.doFinally {
                display.hideProgress()
            },
        )
    }

    private fun requestPinChange() {
        requestPinLoader.subscribe(
            requestChangeCardPinUseCase.requestPinChange(cardId)
                .doOnSubscribe {
                    display.showProgressMessage(StringResources.progressRequestPinChange)
                }.doAfterTerminate {
                    display.hideProgress()
                },
        )
    }

    private fun requestProvisioningStatus(tokenReferences: List<String>) {
        // Every reference in the list is sent in one call, and the outcome arrives as a single
        // CardProvisioningTokenDetails.
        walletStatusLoader.subscribe(getGoogleWalletCardStatusUseCase.fetchCardWalletStatuses(tokenReferences))
    }

    /**
     * With a known token reference, only that token's status is fetched; without one the whole
     * settings screen reloads and the token list is taken from there again.
     */
    private fun refreshProvisioningStatus() {
        (tokenReference)?.let { tokenRef ->
            requestProvisioningStatus(tokenReferences = listOf(tokenRef))
        } ?: getCardSettings()
    }

    private fun updateSelectedControlSetting() {
        // The index points into the list rendered last, and only CardActionItem entries are
        // toggled here.
        val selectedItem = cardSettingItemList[selectedIndex]
        if (selectedItem is CardActionItem) {
            // The new value is the opposite of the current one, so an item with enabled true is
            // sent as false; the list is updated only by the reload on success.
            updateControlLoader.subscribe(
                updateControlSettingUseCase.updateControlSetting(
                    cardId = cardId,
                    settingTitle = selectedItem.title,
                    value = !selectedItem.enabled,
                ).doOnSubscribe {
                    display.showProgressMessage(StringResources.progressUpdateControlSetting)
                }.doAfterTerminate {
                    display.hideProgress()
                },
            )
        }
    }

    // endregion

    // region Success Handling

    private fun onGetSettingsSuccess(cardSettings: CardSettings) {
        // Stored before rendering so a later lost or stolen report uses the address from this
        // load.
        cardAddress = cardSettings.cardDetails.cardAddress
        // Locked details take the locked layout; any other details, including unlocked or null
        // ones, take the wallet and unlocked path.
        if (cardSettings.settingsDetails is CardSettings.LockedDetails) {
            display.showLockedHeader()
            showLockedSettings(cardSettings.cardDetails, cardSettings.settingsDetails)
        } else {
            // The wallet section is decided before the unlocked content is drawn.
            handleSettingsResponse(cardSettings)
            showUnlockedSettings(cardSettings.cardDetails, cardSettings.settingsDetails)
        }
        // Called after either layout, so the view learns when the rendering is complete.
        display.onSettingsRendered()
    }

    /**
     * The old content is cleared before the message so the reload starts from an empty screen.
     */
    private fun onCardUnlockSuccess() {
        display.clearContent()
        display.showMessage2(StringResources.messageCardUnlocked)
        getCardSettings()
    }

    /**
     * No local change is made; the reload is what shows the new setting value.
     */
    private fun onUpdateControlSettingSuccess() {
        getCardSettings()
    }

    private fun onRequestChangeCardPinSuccess() {
        // Navigation happens only after the PIN change request has completed without error.
        router.navigateToCardPinChange(cardId = cardId)
    }

    private fun onGetCardWalletProvisioningDetailsSuccess(details: CardWalletProvisioningDetails) {
        // Kept so that later activity results with codes 31 or 32 can report the outcome against
        // these details.
        provisioningDetails = details
        if (details.provisioningFlowType == CardProvisioningFlowType.PUSH) {
            router.navigateToGooglePayWallet(CardWalletMapper.toWalletCardRequest(details))
        } else {
            router.navigateToWallet(CardWalletMapper.toWalletCardRequestNoAddress(details))
        }
    }

    private fun onGetGoogleWalletCardStatusSuccess(tokenDetails: CardProvisioningTokenDetails) {
        // Saved so the next refresh asks only for this token's status.
        tokenReference = tokenDetails.tokenReferenceId
        showProvisioningStatus(tokenDetails.status)
        // Only the pending verification status also shows the token reference id.
        if (tokenDetails.status == CardProvisioningStatus.PENDING_VERIFICATION) {
            display.showVerificationToken(tokenDetails.tokenReferenceId)
        }
    }

    // endregion

    // region Error Handling

    private fun handleError(
        throwable: Throwable,
        onRetry: () -> Unit,
    ) {
        // QueueFailure reloads the settings and shows a generic error without calling onRetry;
        // XmlFailure shows a service error and any other failure a generic error, and both then
        // run onRetry right away.
        when (throwable) {
            is QueueFailure -> {
                getCardSettings()
                display.showGenericError()
            }

            is XmlFailure -> {
                display.showServiceError()
                onRetry()
            }

            else -> {
                display.showGenericError()
                onRetry()
            }
        }
    }

    private fun onCardLockError(throwable: Throwable) {
        // Set for every failure type, so the next unlockCard call is consumed without a request.
        errorPending = true
        // The recovery redraws the list from cardSettingItemList, which the failed call left
        // unchanged.
        handleError(
            throwable = throwable,
            onRetry = {
                display.clearSettingItemsList()
                display.showCardSettingItems(cardSettingItemList)
            },
        )
    }

    private fun onCardLockSuccess() {
        // The locked state is shown right away, and the reload that follows draws the full locked
        // layout.
        display.showMessage2(StringResources.messageCardLocked)
        display.showLockedState()
        display.showLockingState()
        getCardSettings()
    }

    private fun onCardUnlockError(throwable: Throwable) {
        // Same flag as lock failures, so an unlock failure also makes the next unlockCard call a
        // no-op.
        errorPending = true
        handleError(
            throwable = throwable,
            onRetry = { display.showRetryError() },
        )
    }

    /**
     * Unlike lock and unlock failures, this leaves errorPending untouched.
     */
    private fun onUpdateControlSettingError(throwable: Throwable) {
        handleError(
            throwable = throwable,
            onRetry = {
                display.clearSettingItemsList()
                display.showCardSettingItems(cardSettingItemList)
            },
        )
    }

    /**
     * PIN request failures show only an error and never reload the settings.
     */
    private fun onRequestChangeCardPinFailure(throwable: Throwable) {
        when (throwable) {
            is QueueFailure -> { display.showLinkError() }
            is XmlFailure -> { display.showServiceError() }
            else -> { display.showGenericError() }
        }
    }

    /**
     * The flow type is passed through so the prompt uses the matching request code.
     */
    private fun handleUnlockVerificationError(throwable: Throwable, cardProvisioningFlowType: CardProvisioningFlowType) {
        when (throwable) {
            is PushVerificationException -> {
                showPushVerificationPrompt(cardProvisioningFlowType)
            }

            else -> { display.showActionError() }
        }
    }

    private fun onGetGoogleWalletCardStatusFailure(throwable: Throwable) {
        // A known token is cleared before reloading, so if the reload's fetch fails too, this
        // handler shows NOT_PROVISIONED instead of reloading again: token t fails, becomes null,
        // the reload fails, NOT_PROVISIONED is shown.
        tokenReference?.let {
            tokenReference = null
            getCardSettings()
        } ?: showProvisioningStatus(CardProvisioningStatus.NOT_PROVISIONED)
    }

    private fun onGetSettingsError(throwable: Throwable) {
        // XmlFailure shows an unavailable error, LoanFailure offers a retry dialog, and anything
        // else shows a common error; none of them reload on their own.
        when (throwable) {
            is XmlFailure -> display.showUnavailableError()
            is LoanFailure -> showRetryDialog()
            else -> display.showCommonError()
        }
    }

    private fun showRetryDialog() {
        // Confirming retries the settings load, and dismissing leaves the screen.
        display.showConfirmDialog(
            ::getCardSettings, router::navigateBack,
        )
    }

    // endregion

    // region Activity result handling

    private fun handleActivityResult(requestCode: Int, resultCode: Int) {
        // Both flags are cleared so neither onProvisioningReturn nor the next onResume refreshes
        // status for this result.
        pushInProgress = false
        resumePending = false
        // Any result other than RESULT_OK shows an action error and does not repeat the request.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    // Code 34 repeats the manual flow and every other code that reaches here, in
                    // practice 33, repeats the push flow, both with the stored tokenReference.
                    34 -> {
                        requestCardUnlock(
                            cardProvisioningFlowType = CardProvisioningFlowType.MANUAL,
                            tokenReferenceId = tokenReference,
                        )
                    }

                    else -> {
                        requestCardUnlock(
                            cardProvisioningFlowType = CardProvisioningFlowType.PUSH,
                            tokenReferenceId = tokenReference,
                        )
                    }
                }
            }

            else -> display.showActionError()
        }
    }

    // endregion

    // region Provisioning status

    private fun resetProvisioningViews() {
        // Used only by showProvisioningStatus, before one status view is shown.
        display.hideLoadingState()
        display.hideSettingsList()
        display.hideProvisioningLoading()
    }

    // endregion

    // region Publish changes

    private fun reportProvisioningResult(resultCode: Int, tokenReferenceId: String?) {
        // RESULT_CANCELED maps to CANCELLED and RESULT_OK to COMPLETED; any other code, such as a
        // custom error result, shows an action error and maps to FAILED.
        val status = when (resultCode) {
            RESULT_CANCELED -> CardStatus.CANCELLED
            RESULT_OK -> CardStatus.COMPLETED
            else -> {
                display.showActionError()
                CardStatus.FAILED
            }
        }
        // Without stored provisioning details nothing is reported, though an action error may
        // already have been shown above.
        provisioningDetails?.let {
            clearKeysLoader.subscribe(
                updateCardProvisioningResultStatusUseCase.updateProvisioningStatus(
                    CardWalletMapper.toProvisionRequest(
                        cardId = cardId,
                        provisioningResultStatus = status,
                        cardWalletProvisioningDetails = it,
                        tokenReferenceId = tokenReferenceId,
                    ),
                ),
            )
        }
    }

    // endregion

    // region Handle view events

    fun handleCardAction(actionType: CardActionButton, replacementSupportNumbers: CardReplacementSupportNumbers?) =
        when (actionType) {
            // Only CALLUS does anything, and only when support numbers are present; every other
            // action returns Unit.
            CardActionButton.CALLUS -> replacementSupportNumbers?.let { router.navigateToCallUs(it) }
            else -> Unit
        }

    fun onSettingItemClicked(index: Int) {
        // Stored before dispatching so updateSelectedControlSetting can find the same item.
        selectedIndex = index

        // PlainSettingItem shows the lock title, SettingWithNextScreen is handled by its setting
        // type, and any other item toggles a control setting.
        when (cardSettingItemList[index]) {
            is PlainSettingItem -> {
                display.showCardLockTitle(lockedTitleRes)
            }

            is SettingWithNextScreen -> {
                when ((cardSettingItemList[index] as SettingWithNextScreen).settingType) {
                    CardSettingType.REPORT_CARD_LOST_STOLEN -> {
                        // The analytics event is published even when the item is disabled and
                        // nothing else happens.
                        publishReportLostEvent()

                        // A disabled item does nothing after the event.
                        if ((cardSettingItemList[index] as SettingWithNextScreen).enabled) {
                            // An action whose secondary button is anything but NOACTION shows the
                            // replacement message; otherwise the user goes to the report screen.
                            if ((cardSettingItemList[index] as SettingWithNextScreen).action != null &&
                                (cardSettingItemList[index] as SettingWithNextScreen).action?.secondaryButtonActionType != CardActionButton.NOACTION
                            ) {
                                // Publishes an extra event for known replacement codes before the
                                // message is shown.
                                trackReplacementError((cardSettingItemList[index] as SettingWithNextScreen).action!!.code)
                                display.showLostCardReport(
                                    (cardSettingItemList[index] as SettingWithNextScreen).action!!,
                                    (cardSettingItemList[index] as SettingWithNextScreen).supportNumbers!!,
                                )
                            } else {
                                // Only the card id, the cached address and the item's next screen
                                // title are passed; the remaining fields are null.
                                router.navigateToReport(
                                    CardMapper.createCardDetails(
                                        cardId,
                                        cardAddress,
                                        (cardSettingItemList[index] as SettingWithNextScreen).nextScreenTitle,
                                        null,
                                        null,
                                        null,
                                        null,
                                    ),
                                )
                            }
                        }
                    }

                    CardSettingType.RESTRICT_GAMBLING_TRANSACTIONS -> {
                        publishManageGamblingEvent()

                        (cardSettingItemList[index] as SettingWithNextScreen).nextScreenDescription?.let {
                            router.navigateToGamblingSettings(it)
                        }
                    }

                    else -> { /*noop*/ }
                }
            }

            else -> {
                updateSelectedControlSetting()
            }
        }
    }

    private fun trackReplacementError(code: String) {
        // Only the three listed codes publish an event; any other code publishes nothing.
        when (code) {
            "CARD_REPLACEMENT_ERROR_100" ->
                publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.CARD_INTERNATIONAL_ADDRESS_EVENT)

            "CARD_REPLACEMENT_ERROR_101" ->
                publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.CARD_TENURE_CHECK_EVENT)

            "CARD_REPLACEMENT_ERROR_102" ->
                publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.CARD_DESTINATION_BRANCH_EVENT)
        }
    }

    fun setLockedTitle(isLocked: Boolean) {
        // Writes the shared companion value, so it affects every instance, and it is read at the
        // next plain item click.
        lockedTitleRes = if (isLocked) StringResources.cardSettingsLockedTitle else StringResources.cardSettingsLockTitle
    }

    fun onManualProvisioning(tokenReferenceId: String) {
        // The analytics event is published as soon as the request starts, not when it succeeds.
        requestCardUnlock(
            cardProvisioningFlowType = CardProvisioningFlowType.MANUAL,
            tokenReferenceId = tokenReferenceId,
        )
        publishGooglePayEvent()
    }

    fun onProvisioningReturn() {
        // Marked first so the next onResume refreshes even if the refresh below is skipped.
        resumePending = true

        // only refresh if activity result has set to false
        if (!pushInProgress) {
            refreshProvisioningStatus()
        }
    }

    fun onActivityResultHandled(requestCode: Int, resultCode: Int, tokenReferenceId: String?) {
        // Code 31 stores the returned token and reports the result, 32 reports without storing, 33
        // and 34 go to handleActivityResult, and any other code is ignored.
        when (requestCode) {
            31 -> {
                tokenReference = tokenReferenceId
                reportProvisioningResult(
                    resultCode = resultCode,
                    tokenReferenceId = tokenReferenceId,
                )
            }

            32 -> {
                reportProvisioningResult(
                    resultCode = resultCode,
                    tokenReferenceId = tokenReferenceId,
                )
            }

            33 -> {
                handleActivityResult(requestCode, resultCode = resultCode)
            }

            34 -> {
                handleActivityResult(requestCode, resultCode = resultCode)
            }
            else -> { /*noop*/ }
        }
    }

    // endregion

    // region Initialisation

    fun bind(display: CardSettingsView, router: CardSettingsRouter) {
        // Must run before any other presenter call, since every path uses display or router.
        this@CardSettingsPresenter.display = display
        this@CardSettingsPresenter.router = router
    }

    fun setCardId(cardId: String) {
        // Must be set before onResume, because onResume loads settings with this id.
        this.cardId = cardId
    }

    /**
     * Re-attaches the subscriber fields, then always reloads the settings.
     */
    override fun onResume() {
        settingsLoader.subscribeIfNeeded()
        lockCardLoader.subscribeIfNeeded()
        unlockCardLoader.subscribeIfNeeded()
        updateControlLoader.subscribeIfNeeded()
        requestPinLoader.subscribeIfNeeded()
        walletDetailsLoader.subscribeIfNeeded()
        walletStatusLoader.subscribeIfNeeded()
        getCardSettings()

        // Clearing the flag first means one pending return causes exactly one extra refresh.
        if (resumePending) {
            resumePending = false
            refreshProvisioningStatus()
        }

        //Notify Bio catch with card context screen
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_CARD_SETTINGS)
    }

    override fun onPause() {
        // Only the progress message is hidden; requests in flight keep running.
        display.hideProgress()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun openUri(uri: URI) {
        // The URI is passed to the router as its string form.
        router.openUrl(uri.toString())
    }

    fun refreshAfterError() {
        // The error views are reset before the reload so its outcome is shown on a clean screen.
        display.clearErrorState()
        display.showPresentingError()
        getCardSettings()
    }

    fun navigateToCardHome() {
        router.navigateToCardHome()
    }

    fun navigateToSettingsHome() {
        // Goes to the same router target as navigateToCardHome.
        router.navigateToCardHome()
    }

    fun startLockFlow() {
        // Starts the PIN change request; locking is done by lockCardAction.
        requestPinChange()
    }

    fun startGooglePayProvisioning() {
        // Starts the push flow without a token reference, and the analytics event is sent at once.
        requestCardUnlock(
            cardProvisioningFlowType = CardProvisioningFlowType.PUSH,
            tokenReferenceId = null,
        )
        publishGooglePayEvent()
    }

    fun lockCardAction() {
        lockCard()
    }

    fun unlockCard() {
        // After a lock or unlock failure, the first call only clears the flag and the second call
        // unlocks.
        if (!errorPending) {
            unlockCardLoader.subscribe(
                unlockCardUseCase.unlockCard(cardId)
                    .doOnSubscribe {
                        display.showProgressMessage(StringResources.progressUnlockCard)
                    }.doAfterTerminate {
                        display.hideProgress()
                    }.doOnComplete {
                        // Notify Bio catch with card context screen
                        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_UNLOCK_CARD)
                    },
            )
        } else {
            errorPending = false
        }
    }

    // Telephony
    fun dialPhoneNumber(phoneNumber: String) {
        // The number goes to openUrl unchanged, with no formatting added here.
        router.openUrl(phoneNumber)
    }

    fun clearKeysAndNavigateBack() {
        // Cached card information is cleared before leaving the screen.
        clearCardKeysUseCase.clear()
        router.navigateBack()
    }

    fun showCardSettingItems() {
        // Redraws the last rendered list and throws if no settings have rendered yet.
        display.showCardSettingItems(cardSettingItemList)
    }

    // endregion

    // region Analytics

    private fun publishManageGamblingEvent() {
        publishAnalyticsUseCase.publish(CardSettingsEvents.MANAGE_GAMBLING_LOCK_PAGE_CLICKED)
    }

    private fun publishGooglePayEvent() {
        publishAnalyticsUseCase.publish(CardSettingsEvents.GOOGLE_PAY_PROVISIONING)
    }

    private fun publishReportLostEvent() {
        publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.REPORT_LOST_OR_STOLEN_CARD_CLICK_EVENT)
    }

    private fun publishLockedEvent() {
        publishAnalyticsUseCase.publish(CardSettingsEvents.CARD_SETTINGS_LOCKED)
    }

    // endregion
}
