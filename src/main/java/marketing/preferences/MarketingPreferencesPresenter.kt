/*
 * Drives a marketing-preferences screen: it keeps one master consent flag and five per-channel
 * consent flags, shows them on a Display, and loads and saves them through use cases. onStart
 * starts a load, and its success handler copies the server values into the local channel objects
 * and the display. User actions such as updateChannel and setAllChannels then change those same
 * objects, which are the ones inside the preferences value that the save use case receives. After
 * a save completes there is a fixed 2-second delay before the success handler navigates back, and
 * an analytics event summarising the enabled channels is published when the save chain ends.
 * attachView must run before any callback, because display and router are lateinit.
 */
package marketing.preferences

import android.view.View
import annotations.ObservedAnnotation
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.marketing.GetMarketingPreferencesUseCase
import app.marketing.SetOwnBrandOnlyMarketingPreferencesUseCase
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.MarketingPreferencesAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.error.AppFailure as DomainException
import app.error.XmlFailure
import consent.MarketingPreferences
import consent.MarketingConsentType.EMAIL_CONSENT_TYPE
import consent.MarketingConsentType.MAIL_CONSENT_TYPE
import consent.MarketingConsentType.ONLINE_CONSENT_TYPE
import consent.MarketingConsentType.PHONE_CONSENT_TYPE
import consent.MarketingConsentType.SMS_CONSENT_TYPE
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MarketingPreferencesPresenter constructor(
    private val setPreferencesUseCase: SetOwnBrandOnlyMarketingPreferencesUseCase,
    private val getPreferencesUseCase: GetMarketingPreferencesUseCase,
    private val analyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    companion object {
        private const val VISIBILITY_VISIBLE = View.VISIBLE
        private const val VISIBILITY_GONE = View.GONE
        private const val LOADING_DELAY_MS = 2000L
    }

    /**
     * Each channel starts with consent true. These five objects are the same instances listed in
     * preferences.channels, so assigning mailConsent.consent also changes what the save use case
     * and buildChannelSummary see.
     */
    private val mailConsent =
        MarketingPreferences.MarketingChannel(MAIL_CONSENT_TYPE.consentType, true)
    private val phoneConsent =
        MarketingPreferences.MarketingChannel(PHONE_CONSENT_TYPE.consentType, true)
    private val emailConsent =
        MarketingPreferences.MarketingChannel(EMAIL_CONSENT_TYPE.consentType, true)
    private val smsConsent =
        MarketingPreferences.MarketingChannel(SMS_CONSENT_TYPE.consentType, true)
    private val onlineConsent =
        MarketingPreferences.MarketingChannel(ONLINE_CONSENT_TYPE.consentType, true)

    /**
     * Only consent and the channels' own flags are changed in this class; the list is never
     * replaced, so its order (mail, phone, email, SMS, online) stays fixed.
     */
    private var preferences = MarketingPreferences(
        true,
        listOf(
            mailConsent,
            phoneConsent,
            emailConsent,
            smsConsent,
            onlineConsent
        )
    )

    /**
     * Set only by attachView; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: MarketingPreferencesPresenter.Display
    private lateinit var router: MarketingPreferencesPresenter.Router

    /**
     * The Single built in loadPreferences is handed to this subscriber, which sends the result to
     * onGetMarketingPreferencesSuccess or onGetMarketingPreferencesFailure.
     */
    @ObservedAnnotation
    private val loadSubscription = SingleSubscriber<MarketingPreferences>(
        this::onGetMarketingPreferencesSuccess,
        this::onGetMarketingPreferencesFailure)

    /**
     * Receives the save chain from savePreferences and sends completion or error to the two save
     * handlers below.
     */
    @ObservedAnnotation
    private val saveSubscription = CompletableSubscriber(
        this::onSetMarketingPreferencesSuccess,
        this::onSetMarketingPreferencesFailure)

    /**
     * The flags are inverted against each other: isVisible true passes View.GONE with the "on"
     * text, and false passes View.VISIBLE with the "off" text.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        display.setProgressVisibility(
            visible = isVisible,
            visibility = if (isVisible) VISIBILITY_GONE else VISIBILITY_VISIBLE,
            text = if (isVisible) {
                StringResources.preferencesOnText
            } else {
                StringResources.preferencesOffText
            }
        )
    }

    /**
     * isButtonEnabled is the channel's new consent value from updateChannel. The display's
     * save-button state is always refreshed. The master switch on the display is turned off only
     * when that channel was just turned off and all five channels are now off; preferences.consent
     * is left unchanged here.
     */
    private fun updateSaveButtonState(isButtonEnabled: Boolean) {
        display.updateSaveButtonState()
        if (!isButtonEnabled && allConsentsMatch(false)) display.setMarketingEnabled(false)
    }

    /**
     * True only when every one of the five channel fields equals consent; with only SMS still
     * true, allConsentsMatch(false) is false.
     */
    private fun allConsentsMatch(consent: Boolean): Boolean {
        return mailConsent.consent == consent &&
            phoneConsent.consent == consent &&
            emailConsent.consent == consent &&
            smsConsent.consent == consent &&
            onlineConsent.consent == consent
    }

    /**
     * Walks preferences.channels in list order and joins the names of consenting channels with
     * "-". Mail adds no separator because it is first in the list. For example, mail off with
     * phone and SMS on gives "Mobile app | MKTG pref ON | Phone-SMS", and with no channel on
     * nothing follows the last "| ". The "ON" text does not depend on preferences.consent, and
     * unknown types are skipped.
     */
    private fun buildChannelSummary(): String {
        var channelTypes = ""
        for (channel in preferences.channels) {
            when (channel.channelType) {
                MAIL_CONSENT_TYPE.consentType -> {
                    if (channel.consent) {
                        channelTypes += "Mail"
                    }
                }
                PHONE_CONSENT_TYPE.consentType -> {
                    if (channel.consent) {
                        if (!channelTypes.isEmpty()) channelTypes += "-"
                        channelTypes += "Phone"
                    }
                }
                EMAIL_CONSENT_TYPE.consentType -> {
                    if (channel.consent) {
                        if (!channelTypes.isEmpty()) channelTypes += "-"
                        channelTypes += "Email"
                    }
                }
                SMS_CONSENT_TYPE.consentType -> {
                    if (channel.consent) {
                        if (!channelTypes.isEmpty()) channelTypes += "-"
                        channelTypes += "SMS"
                    }
                }
                ONLINE_CONSENT_TYPE.consentType -> {
                    if (channel.consent) {
                        if (!channelTypes.isEmpty()) channelTypes += "-"
                        channelTypes += "Online"
                    }
                }
            }
        }
        return "Mobile app | MKTG pref ON | $channelTypes"
    }

    /**
     * showContent runs when the subscription starts. hideProgress runs after the success or
     * failure handler has been called, so it follows every load that ends.
     */
    private fun loadPreferences() {
        loadSubscription.subscribe(getPreferencesUseCase.getMarketingPreferences()
            .doOnSubscribe { display.showContent() }
            .doAfterTerminate { display.hideProgress() })
    }

    // Completes after a fixed delay; shows progress and ready state once subscribed
    private fun createLoadingDelay(): Completable {
        // Because it is chained with andThen, this is subscribed only after the save completes.
        // The 2000 ms wait runs on the computation scheduler and completion arrives on the main
        // thread, so the save success handler fires at least two seconds after the use case
        // completes.
        return Completable.complete()
            .hide()
            .delay(LOADING_DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                display.showProgress()
                display.showReady()
            }
    }

    /**
     * The parameter shadows the field, so this.preferences is the local state. Channel flags are
     * copied only when the response's master consent is true; otherwise the local channel fields
     * keep their previous values (true at first) and the display disables all channels. An unknown
     * channel type throws IllegalArgumentException mid-loop, after earlier channels were applied,
     * and enableSaveButton is then not reached.
     */
    private fun onGetMarketingPreferencesSuccess(preferences: MarketingPreferences) {
        display.setMarketingEnabled(preferences.consent)
        this.setProgressVisible(preferences.consent)

        this.preferences.consent = preferences.consent

        if (preferences.consent) {
            preferences.channels.forEach {
                when (it.channelType) {
                    MAIL_CONSENT_TYPE.consentType -> {
                        display.setMailConsent(it.consent)
                        mailConsent.consent = it.consent
                    }
                    PHONE_CONSENT_TYPE.consentType -> {
                        display.setPhoneConsent(it.consent)
                        phoneConsent.consent = it.consent
                    }
                    EMAIL_CONSENT_TYPE.consentType -> {
                        display.setEmailConsent(it.consent)
                        emailConsent.consent = it.consent
                    }
                    SMS_CONSENT_TYPE.consentType -> {
                        display.setSmsConsent(it.consent)
                        smsConsent.consent = it.consent
                    }
                    ONLINE_CONSENT_TYPE.consentType -> {
                        display.setOnlineConsent(it.consent)
                        onlineConsent.consent = it.consent
                    }
                    else -> throw IllegalArgumentException(
                        "Only MAIL, PHONE, EMAIL, SMS and ONLINE channel types are allowed"
                    )
                }
            }
        } else {
            display.setAllConsentsEnabled(false)
        }
        display.enableSaveButton()
    }

    /**
     * The cast requires the load error to be an AppFailure; any other Throwable raises
     * ClassCastException here before either branch. XmlFailure selects the network error, and
     * anything else the load-failure state.
     */
    private fun onGetMarketingPreferencesFailure(e: Throwable) {
        if ((e as DomainException) is XmlFailure) {
            display.showNetworkError()
        } else {
            display.showLoadFailure()
        }
    }

    /**
     * No cast is done here, so any Throwable is accepted. Progress is shown first, then the retry
     * or generic message, and the error dialog is shown in every case.
     */
    private fun onSetMarketingPreferencesFailure(e: Throwable) {
        display.showProgress()
        if (e is XmlFailure) {
            display.showRetryError()
        } else {
            display.showGenericError()
        }
        display.showErrorDialog()
    }

    /**
     * Reached only after both the save and the 2-second delay have completed.
     */
    private fun onSetMarketingPreferencesSuccess() {
        router.navigateBack()
        display.showSaveSuccess()
    }

    /**
     * The shared preferences object is sent as it is. doAfterTerminate runs on success and on
     * failure, so the save analytics event is published either way. Its summary is built at that
     * moment from the current channel state, not from the state at submit time.
     */
    private fun savePreferences() {
        saveSubscription.subscribe(setPreferencesUseCase.setOwnBrandOnlyMarketingPreferences(this.preferences)
            .doOnSubscribe { display.showSaving() }
            .andThen(createLoadingDelay())
            .doAfterTerminate {
                analyticsUseCase.publish(
                    MarketingPreferencesAnalyticsEvents.buildMarketingPreferencesSaveAnalyticsEvent(buildChannelSummary())
                )
            })
    }

    override fun onResume() {
        loadSubscription.subscribeIfNeeded()
        saveSubscription.subscribeIfNeeded()
    }

    /**
     * Every onStart begins a fresh load and publishes the page-view event, so returning to the
     * screen reloads the preferences.
     */
    override fun onStart() {
        loadPreferences()
        analyticsUseCase.publish(MarketingPreferencesAnalyticsEvents.MARKETING_PREFERENCES_PAGE)
    }

    /**
     * Must be called before onStart, because loading and every handler use display, and the save
     * handlers use router.
     */
    fun attachView(display: MarketingPreferencesPresenter.Display, router: MarketingPreferencesPresenter.Router) {
        this.display = display
        this.router = router
    }

    /**
     * Shows the loading state, then reruns the same load, so results go through the same handlers.
     */
    fun retry() {
        display.showLoading()
        loadPreferences()
    }
    
    /**
     * The stored consent is the inverse of isChecked: updateChannel(MAIL, true) sets mailConsent
     * to false and passes false to the display. That new value then goes to updateSaveButtonState.
     * An unknown type throws before any state changes.
     */
    fun updateChannel(channelType: String, isChecked: Boolean) {
        when (channelType) {
            MAIL_CONSENT_TYPE.consentType -> {
                mailConsent.consent = !isChecked
                display.setMailConsent(mailConsent.consent)
            }
            PHONE_CONSENT_TYPE.consentType -> {
                phoneConsent.consent = !isChecked
                display.setPhoneConsent(phoneConsent.consent)
            }
            EMAIL_CONSENT_TYPE.consentType -> {
                emailConsent.consent = !isChecked
                display.setEmailConsent(emailConsent.consent)
            }
            SMS_CONSENT_TYPE.consentType -> {
                smsConsent.consent = !isChecked
                display.setSmsConsent(smsConsent.consent)
            }
            ONLINE_CONSENT_TYPE.consentType -> {
                onlineConsent.consent = !isChecked
                display.setOnlineConsent(onlineConsent.consent)
            }
            else -> throw IllegalArgumentException(
                "Only MAIL, PHONE, EMAIL, SMS and ONLINE channel types are allowed"
            )
        }
        updateSaveButtonState(!isChecked)
    }

    /**
     * Because preferences.channels holds the five channel fields, this also sets mailConsent and
     * the others. For example, setAllChannels(false) makes allConsentsMatch(false) true and sets
     * preferences.consent to false.
     */
    fun setAllChannels(enabled: Boolean) {
        preferences.consent = enabled
        preferences.channels.forEach {
            it.consent = enabled
        }
        display.setAllConsentsEnabled(enabled)
        this.setProgressVisible(enabled)
        display.updateSaveButtonState()
    }

    /**
     * Saves directly, without the check that onSaveRequested applies.
     */
    fun submitPreferences() {
        savePreferences()
    }

    fun navigateToNext() {
        router.navigateToHome()
    }

    /**
     * Does nothing when hasChanged is false.
     */
    fun showConfirmation(hasChanged: Boolean) {
        if (hasChanged) {
            display.showSuccessMessage()
        }
    }

    fun onBackPressed() {
        router.navigateBack()
    }

    /**
     * True saves, with the delay and the analytics event; false leaves through the discard route
     * without saving.
     */
    fun onSaveRequested(isAccountValidationReguired: Boolean) {
        if(isAccountValidationReguired) {
            savePreferences()
        } else {
            router.navigateToDiscard()
        }
    }

    /**
     * setProgressVisibility receives its text as an Int taken from StringResources, together with
     * a View visibility constant.
     */
    interface Display {
        fun enableSaveButton()
        fun hideProgress()
        fun setMarketingEnabled(enabled: Boolean)
        fun updateSaveButtonState()
        fun setAllConsentsEnabled(enabled: Boolean)
        fun setProgressVisibility(visible: Boolean, visibility: Int, text: Int)
        fun setMailConsent(isChecked: Boolean)
        fun setPhoneConsent(isChecked: Boolean)
        fun setEmailConsent(isChecked: Boolean)
        fun setSmsConsent(isChecked: Boolean)
        fun setOnlineConsent(isChecked: Boolean)
        fun showProgress()
        fun showReady()
        fun showContent()
        fun showLoading()
        fun showSaving()
        fun showLoadFailure()
        fun showSaveSuccess()
        fun showGenericError()
        fun showNetworkError()
        fun showRetryError()
        fun showErrorDialog()
        fun showSuccessMessage()
    }

    interface Router {
        fun navigateBack()
        fun navigateToDiscard()
        fun navigateToHome()
    }
}
