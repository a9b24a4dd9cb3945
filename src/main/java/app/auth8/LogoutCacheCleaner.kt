/*
 * Wipes per-user state across many repositories in one synchronous pass when a session ends.
 * clearAllCachedData calls each repository in a fixed sequence with no return value and no error
 * handling, so an exception thrown by any call stops every later step. Push messaging and identity
 * are cleared first, then user, product, config, offer and claim data, then the optional
 * account-linked cache, stored notification targets, review prompt counters and the remaining
 * flags. Several stores are reset by writing null or false instead of calling a dedicated clear
 * method.
 */
package app.auth8

import app.push.FirebasePushService
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import app.account.repository.UserLocalStore
import app.spending.repository.SpendingRepository
import app.product.api.BankingProductApi
import app.config.api.ConfigRepository
import app.target.repository.TargetRepository
import repository.ClaimRepository
import chat.navigation.SessionRepository
import banking.braravio.BraraVioStorage
import banking.braravio.BraraVioRepository
import repository.NotificationsRepository
import review.ReviewPromptStore
import meltatec.MeltaTecSessionRestarter
import lorvivel.RefreshBraraVioWidgetsUseCase
import app.account.repository.MarketingPreferencesService
import repository.TelematicsRepository

class LogoutCacheCleaner(
    private val firebaseRepository: FirebasePushService,
    private val identityRepository: IdentityRepository,
    private val userRepository: UserLocalStore,
    private val spendingRepository: SpendingRepository,
    private val productRepository: BankingProductApi,
    private val configRepository: ConfigRepository,
    private val targetRepository: TargetRepository,
    private val claimRepository: ClaimRepository,
    private val usecaseRouterComponent: SessionRepository,
    private val braraVioAccountIdRepository: BraraVioStorage,
    private val braraVioRepository: BraraVioRepository,
    private val notificationsRepository: NotificationsRepository,
    private val inAppReviewRepository: ReviewPromptStore,
    private val storeEmailVerificationTokenUseCase: SetEmailVerificationTokenUseCase,
    private val meltaTecRestartWithNewCustomerSessionIdUseCase: MeltaTecSessionRestarter,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase,
    private val consentRepository: MarketingPreferencesService,
    private val telematicsRepository: TelematicsRepository
) {
    fun clearAllCachedData() {
        // The messaging token is invalidated and deregistered, and delivered push notifications
        // are cleared, before any identity or user data is touched.
        firebaseRepository.invalidateFirebaseCloudMessagingToken()
        firebaseRepository.deRegisterFirebaseCloudMessagingToken()
        firebaseRepository.clearFirebasePushNotifications()
        identityRepository.clearLowLevelAssuranceToken()
        identityRepository.hardLogout()
        userRepository.clearUserDetails()
        userRepository.clearUserLoginPreference()
        spendingRepository.clearSpendingCache()
        productRepository.clearProductSettings()
        productRepository.resetEmailDistributionSetting()
        productRepository.resetMySelviTecBannerDisplay()
        productRepository.resetQuaviNiaBannerSetting()
        configRepository.invalidateConfigurationCache()
        configRepository.clearAndroidHomeShortcuts()
        // Passing null clears the next offer dates for both insurance and banking.
        targetRepository.setNextInsuranceOfferAvailableDate(null)
        targetRepository.setNextBankingOfferAvailableDate(null)
        claimRepository.invalidateClaimSummariesCache()
        usecaseRouterComponent.resetSelectedWallpaperPreference()
        usecaseRouterComponent.notifyForceLogout()

        // The id must be read before clearBraraVioAccountId because invalidateBraraVioCache needs
        // it; when no id is stored, the whole block is skipped, including the widget refresh.
        braraVioAccountIdRepository.getBraraVioAccountId()?.let { id ->
            braraVioRepository.invalidateLastCachedBraraVio()
            braraVioRepository.invalidateBraraVioCache(id)
            braraVioAccountIdRepository.clearBraraVioAccountId()
            // Widgets refresh only after both the cache and the stored id are gone.
            refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
        }

        // Clears each stored notification target: the id, weather alert link, claim number,
        // purchase link and bank transaction link.
        notificationsRepository.clearStoredNotificationId()
        notificationsRepository.clearStoredWeatherAlertDeepLinkUri()
        notificationsRepository.clearStoredClaimNumber()
        notificationsRepository.clearStoredJalroBexPurchaseDeepLinkUri()
        notificationsRepository.clearStoredBankTransactionDeepLinkUri()

        // Count, first displayed date and next display date are reset together, so no earlier
        // prompt schedule survives.
        inAppReviewRepository.resetReviewPromptCount()
        inAppReviewRepository.resetReviewPromptFirstDisplayedDate()
        inAppReviewRepository.resetReviewPromptNextDisplayDate()

        // Null clears the stored email verification token before the MeltaTec session is
        // restarted.
        storeEmailVerificationTokenUseCase.setEmailVerificationToken(null)
        meltaTecRestartWithNewCustomerSessionIdUseCase.restartSession()
        consentRepository.resetTermsAndConditionsLatestVersion()
        
        telematicsRepository.resetTripDetailsTutorialDisplay()
        telematicsRepository.resetOptIn()
        // Telematics state is reset by writing false for the recorded trip and null for the policy
        // association banner.
        telematicsRepository.setRecordedTrip(false)
        telematicsRepository.setPolicyAssociationBanner(null)
    }
}
