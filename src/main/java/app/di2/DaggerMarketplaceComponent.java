package app.di2;

import au.com.mivozo.marketplace.base.presentation.product.view.PolicyDocumentsActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyDocumentsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyDocumentsMembersInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.RequestPolicyDocumentActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.RequestPolicyDocumentActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.RequestPolicyDocumentFieldInjector;
import app.creditcard.addproduct.PolicyDocumentsPresenter;
import app.creditcard.addproduct.RequestPolicyDocumentPresenter;
import app.insurance.PolicyDocumentUseCase;
import au.com.mivozo.marketplace.base.presentation.product.view.LifePolicyDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.ListedDriversActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.ListedDriversActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.viewmodel.ListedDriversViewModel;
import au.com.mivozo.marketplace.base.presentation.product.view.LifePolicyDetailsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.LifePolicyDetailsMembersInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.CoverDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.CoverDetailsActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.CoverDetailsActivityInjector;
import app.creditcard.addproduct.PolicyCoverDetailsPresenter;
import app.insurance.CoverValueFormatter;
import app.insurance.HomeCoverDescriptionFormatter;
import app.insurance.RenewalStatusChecker;
import app.creditcard.addproduct.PolicyDetailsPresenter;
import app.creditcard.addproduct.PolicyDetailsPresenter2;
import app.insurance.InsurancePolicyUseCase;
import app.insurance.ListedDriversChecker;
import app.insurance.MotorPolicyChecker;
import app.insurance.MotorPolicyLoader;
import app.insurance.PolicyActionChooser;
import app.vault.DocumentDeleter;
import app.vault.DocumentLoader;
import app.vault.ImageFileProcessor;
import au.com.mivozo.marketplace.base.presentation.common.view.ImagePickerView;
import au.com.mivozo.marketplace.base.presentation.common.view.ImagePickerViewFieldInjector;
import au.com.mivozo.marketplace.base.presentation.common.view.ImagePickerViewInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyDetailsActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyDetailsActivityInjector;
import presentation.imagepicker.ImagePickerPresenter;
import app.insurance.LifePolicyLoader;
import app.di3.InAppReviewModule;
import app.di3.InAppReviewServiceFactory;
import app.di3.InAppReviewDataStoreFactory;
import app.reviewprompt.ReviewPromptCountReader;
import app.reviewprompt.ReviewPromptIncrementer;
import app.reviewprompt.ReviewPromptScheduler;
import inappreview.InAppReviewManager;
import review.ReviewPromptStore;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import app.analytics.Analytics2;
import app.di3.AdobeAnalyticsInitializerFactory;
import app.di3.AppConfigFactory;
import app.di3.CalligraphyModule;
import app.di3.DeviceDataStoreFactory;
import app.di3.DeviceModule;
import app.di3.DeviceRepositoryFactory;
import app.di3.DynatraceModule;
import app.di3.DynatraceServiceFactory;
import app.di3.HttpClientFactory;
import app.di3.MeltaTecDataStoreFactory;
import app.di3.MeltaTecModule;
import app.di3.MeltaTecSessionFactory;
import app.di3.SystemServiceModule;
import app.meltatec.MeltaTecSession;

import au.com.mivozo.marketplace.application.MarketplaceApplication;
import au.com.mivozo.marketplace.application.MarketplaceApplicationMembersInjector;
import au.com.mivozo.marketplace.base.application.WorkScheduler;
import au.com.mivozo.marketplace.base.data.device.DeviceDataStore;
import au.com.mivozo.marketplace.base.data.meltatec.MeltaTecDataStore;
import au.com.mivozo.marketplace.common.application.AdobeAnalyticsInitializer;
import au.com.mivozo.marketplace.common.application.AppConfig;

import account.maintenance.SupportsTransactionsUseCase;
import app.account.repository.FeatureAccessService;
import app.account.repository.MarketingPreferencesService;
import app.account.repository.UserAccountService;
import app.account.repository.UserLocalStore;
import app.auth8.EncryptionUpgrader;
import app.auth6.EmailPromptPresenter;
import app.auth3.LoginPresenter;
import app.auth3.StepUpAnalyticsPresenter;
import app.auth3.InsuranceStepUpPrimerPresenter;
import app.auth3.StepUpNavigationPresenter;
import app.auth8.BankingLoginUseCase;
import app.auth8.BrandTokenRevoker;
import app.auth8.LinkExistingBankingUserUseCase;
import lorvivel.EnsureDeviceLoginUseCase;
import lorvivel.GetBraraVioAccountIdUseCase;
import lorvivel.IsBraraVioRefreshTokenRequiringRefreshUseCase;
import au.com.mivozo.marketplace.base.presentation.identity.view.ConnectBankingActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.BankingPasswordActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.BankingPasswordActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.BankingPrimingActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.BankingPrimingActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingCredentialsActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingCredentialsActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingCredentialsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPasswordActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPrimingActivity;
import app.auth8.IsEmailInUseUseCase;
import app.auth8.LinkAndResetPasswordUseCase;
import app.auth8.LoginUseCase;
import app.auth8.RegisterExistingBankingUserUseCase;
import app.navigation.AppNavigatorImpl;
import views.ActivityViewsInjector;
import au.com.mivozo.marketplace.base.presentation.settings.view.FingerprintSettingsActivity;
import au.com.mivozo.marketplace.base.presentation.settings.view.FingerprintSettingsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.settings.view.FingerprintSettingsActivityMembersInjector;
import app.security.SettingsBinder;
import app.di5.FingerprintDialogController;
import app.di5.FingerprintPromptController;
import app.binding3.TransferBottomSheet;
import app.navigation2.PaymentNavigator;
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.NicknameDialog;
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsViewInjector;
import app.nickname.NicknameEditor;
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivityInjector;
import app.nickname.AccountSettingsPresenter;
import app.nickname.TransactionHistoryPresenter;
import app.transactions2.TransactionHistoryApi;
import app.transactions4.TransactionHistoryFetcher;
import app.transactions4.TransactionHistoryReset;
import app.viewmodels.AccountDetailsViewModel;
import account.maintenance.AccountDetailsUseCase;
import account.maintenance.NicknameUpdateUseCase;
import account.maintenance.ResetNicknameUseCase;
import braravio.BraraVioSupportCheckUseCase;
import braravio.EditNickNameAllowedUseCase;
import lorvivel.CanShowBraraVioOptionsUseCase;
import lorvivel.ClearBraraVioUseCase;
import lorvivel.IsBraraVioAccountUseCase;
import lorvivel.SaveBraraVioAccountUseCase;
import lorvivel.StoreBraraVioAccountUseCase;
import au.com.mivozo.marketplace.base.presentation.home.view.TargetCarouselPage;
import au.com.mivozo.marketplace.base.presentation.home.view.TargetCarouselPageInjections;
import au.com.mivozo.marketplace.base.presentation.home.view.BenefitsFragment;
import au.com.mivozo.marketplace.base.presentation.home.view.BenefitsFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.home.view.BenefitsFragmentInjections;
import au.com.mivozo.marketplace.base.presentation.rewards.view.AAMILuckyClubTab;
import au.com.mivozo.marketplace.base.presentation.rewards.view.LuckyClubTabInjector;
import au.com.mivozo.marketplace.base.presentation.rewards.view.MivozoBenefitsTab;
import au.com.mivozo.marketplace.base.presentation.rewards.view.MivozoBenefitsTabInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingCategoriesTab;
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingCategoriesTabMembersInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingVendorsTab;
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingVendorsTabMembersInjector;
import app.sso.RewardsOverviewPresenter;
import app.sso.LuckyClubPresenter;
import app.home.MarketingUrlPresenter;
import app.home.RewardsPresenter;
import spending.category.SpendingCategoryPresenter;
import spending.category.VendorSpendingPresenter;
import login.fingerprint.EnableBiometricsPresenter;
import app.target2.GetActiveProfile;
import app.target2.GetOffer;
import app.target2.GetRewards;
import app.target2.RewardTypeUrlUseCase;
import app.target2.RewardsVisitorCheck;
import app.target2.RewardsVisitorSetter;
import app.target2.RewardFlagsCalculator;
import app.target2.TargetUrlUseCase;
import app.target2.AamiLuckyClubUseCase;
import app.wallet.EwalletProvider;
import app.wallet.ExpiryChecker;
import app.ewallet.repository.EwalletRepository;
import app.di3.EwalletModule;
import app.di3.EwalletRepositoryFactory;
import app.spending.usecase.VendorSpendingUseCase;
import app.spending.usecase.VendorSpendingProvider;
import app.spending.usecase.EnabledSpendingAccountsUseCase;
import app.auth8.StartFingerprintAuthenticationUseCase;
import app.auth8.FingerprintCancelUseCase;
import app.auth8.ConvertToPinLogin;
import app.auth8.BiometricLoginUseCase;
import app.auth8.RegisterBiometricsUseCase;
import app.account.repository.FingerprintAuthenticator;
import registration.EmailConfirmationPresenter;
import registration.PasswordPresenter;
import registration.PrimingPresenter;
import au.com.mivozo.marketplace.base.presentation.identity.view.ConnectBankingActivityInjections;
import au.com.mivozo.marketplace.base.presentation.identity.view.ConnectBankingActivityInjector;
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpPrimerActivity;
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpPrimerActivityInjector;
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpPrimerInjector;
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpLinkingActivity;
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpLinkingActivityInjections;
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpLinkingActivityInjector;
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpTokenActivity;
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpTokenActivityInjections;
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpTokenActivityInjector;
import app.auth3.EmailVerificationPresenter;
import app.auth3.RouterHost;
import app.auth8.CachedUserCredentialsProvider;
import app.auth8.ResendEmailVerificationUseCase;
import app.auth8.UserDetailsRefresher;
import app.ui.snackbar.SnackbarHelper;
import au.com.mivozo.marketplace.base.presentation.login.view.MessageHolderActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.MessageHolderActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.MessageHolderActivitySubcomponent;
import au.com.mivozo.marketplace.base.presentation.identity.view.EmailVerificationActivity;
import au.com.mivozo.marketplace.base.presentation.identity.view.EmailVerificationActivityInjections;
import au.com.mivozo.marketplace.base.presentation.identity.view.EmailVerificationActivityInjector;
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity;
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivityInjector;
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivityInjections;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.EmailVerificationSentActivity;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.EmailVerificationSentActivityInjection;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.EmailVerificationSentActivityInjector;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.OneLastStepActivity;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.OneLastStepActivityInjection;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.OneLastStepActivityInjector;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsAboutYourselfActivity;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsAboutYourselfActivityInjection;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsAboutYourselfActivityInjector;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.RegistrationBrandSelectionActivity;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.RegistrationBrandSelectionActivityInjection;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.RegistrationBrandSelectionActivityInjector;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsYourPolicyActivity;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsYourPolicyActivityInjection;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsYourPolicyActivityInjector;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.InsuranceOneTimePassVerificationActivity;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.InsuranceOneTimePassVerificationActivityInjection;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.InsuranceOneTimePassVerificationActivityInjector;
import app.auth8.VerifyEmailUseCase;
import app.auth8.EmailVerificationTokenProvider;
import au.com.mivozo.marketplace.base.data.onetimepassword.OneTimePasswordService_Factory;
import app.auth3.OneTimePasswordPresenter;
import app.otp.api.ForgotPasswordCodeValidator;
import app.otp.api.SendAuthorisePayOtp;
import app.otp.api.SendChangeCardPinOtp;
import app.otp.api.TwoFactorAuthenticationValidator;
import app.otp.api.OneTimePasswordService2;
import au.com.mivozo.marketplace.base.presentation.identity.view.ResendVerificationEmailSuccessActivity;
import au.com.mivozo.marketplace.base.presentation.identity.view.ResendVerificationEmailSuccessActivityInjections;
import au.com.mivozo.marketplace.base.presentation.identity.view.ResendVerificationEmailSuccessActivityInjector;
import app.auth8.FeatureAccessSetup;
import app.auth8.FingerprintLoginChecker;
import app.auth8.FullLogoutHandler;
import app.auth8.GuestStatusChecker;
import app.auth8.IsBiometricSupportedUseCase;
import app.auth8.LogoutCacheCleaner;
import app.auth8.ObserveForceLogoutUseCase;
import app.auth8.PinLoginChecker;
import app.auth8.SessionActiveChecker;
import app.auth8.SessionExpiryChecker;
import app.auth8.SessionTimeoutResetter;
import app.auth8.SetEmailVerificationTokenUseCase;
import app.auth8.SoftLogoutUseCase;
import app.catalogue.repository.CatalogueBrandRepository;
import app.config.api.ConfigRepository;
import app.config.features.FeatureAvailabilityUseCase;
import app.config.features.GetDisabledFeaturesUseCase;
import app.data.LocationRepository;
import app.di.ContextModule;
import app.di3.AesCbcEncryptionConverterFactory;
import app.di3.AesGcmEncryptionConverterFactory;
import app.di3.AnalyticsModule;
import app.di3.AnalyticsRepositoryFactory;
import app.di3.ApplicationProviderFactory;
import app.di3.ApplicationStateProviderFactory;
import app.di3.BillingServiceFactory;
import app.di3.BiometricManagerFactory;
import app.di3.BiometricServiceFactory;
import app.di3.BraraVioDataStoreFactory;
import app.di3.BraraVioModule;
import app.di3.CacheManagerFactory;
import app.di3.CardDataStoreFactory;
import app.di3.CardModule;
import app.di3.ClaimModule;
import app.di3.ClaimRepositoryFactory;
import app.di3.ConfigModule;
import app.di3.ConfigRepositoryFactory;
import app.di3.ContextServiceModule;
import app.di3.DepositAccountApplicationDataStoreFactory;
import app.di3.DepositAccountApplicationModule;
import app.di3.EncryptionConverterRouterFactory;
import app.di3.EncryptionModule;
import app.di3.FeatureAccessControlDataStoreFactory;
import app.di3.FeatureAccessServiceFactory;
import app.di3.FirebaseDataStoreFactory;
import app.di3.FirebaseModule;
import app.di3.FirebasePushServiceFactory;
import app.di3.IdentityDataStoreFactory;
import app.di3.IdentityModule;
import app.di3.IdentityRepositoryFactory;
import app.di3.IprModule;
import app.di3.IprRepositoryFactory;
import app.di3.LaunchDarklyClientWrapperFactory;
import app.di3.LaunchDarklyModule;
import app.di3.LocationFetcherFactory;
import app.di3.LocationModule;
import app.di3.LocationRepositoryFactory;
import app.di3.OutagesDataStoreFactory;
import app.di3.ProductDataStoreFactory;
import app.di3.ProductModule;
import app.di3.ProductServiceFactory;
import app.di3.RalreNiaRepositoryFactory;
import app.di3.ReviewPromptStoreFactory;
import app.di3.SecureKeyDataStoreFactory;
import app.di3.ServicesModule;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.AddPayeeActivity;
import au.com.mivozo.marketplace.banking.payto.presentation.view.MileRexTermsActivity;
import au.com.mivozo.marketplace.banking.payto.presentation.view.MileRexTermsInjector;
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.MileRexTermsViewModel;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToListActivity;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToListInjector;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToDetailsActivity;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToDetailsInjector;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToDetailsFieldInjector;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToReceiptActivity;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToReceiptInjector;
import au.com.mivozo.marketplace.banking.payto.presentation.view.MileRexActivity;
import au.com.mivozo.marketplace.banking.payto.presentation.view.MileRexInjector;
import au.com.mivozo.marketplace.banking.payto.presentation.view.MileRexFieldInjector;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToLinkedAccountAndPayIdActivity;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToLinkedAccountAndPayIdInjector;
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToLinkedAccountAndPayIdFieldInjector;
import au.com.mivozo.marketplace.banking.payto.presentation.view.ActivePayToTab;
import au.com.mivozo.marketplace.banking.payto.presentation.view.InactivePayToTab;
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.PayToListViewModel;
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.PayToDetailsViewModel;
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.PayToReceiptViewModel;
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.MileRexViewModel;
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.PayToLinkedAccountAndPayIdViewModel;
import components.PayToTabComponent;
import app.payto.PayToService2;
import app.factory2.IdentityServiceProvider;
import app.factory2.PayToServiceModule;
import app.payto2.GetPayToListUseCase;
import app.payto2.GetPayToByIdUseCase;
import app.payto2.PayToDetailsUseCase;
import app.payto2.UpdatePayToStatusUseCase;
import app.payto2.UpdatePayToPaymentMethodUseCase;
import app.payto2.PayIdsAndProductsUseCase;
import accessibility.TouchExplorationChecker;
import android.view.accessibility.AccessibilityManager;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardsVisitorActivity;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardsVisitorActivityInjector;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardsVisitorInjector;
import au.com.mivozo.marketplace.base.presentation.rewards.viewmodel.RewardsVisitorViewModel;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardsOnboardingActivity;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardsOnboardingInjector;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardLoadingActivity;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardLoadingActivityInjector;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardLoadingInjector;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardDetailsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardDetailsInjector;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardVoucherActivity;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardVoucherActivityInjector;
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardVoucherInjector;
import app.sso.RouterPresenter;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.ElvaVoErrorActivity;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.ElvaVoErrorActivityInjection;
import au.com.mivozo.marketplace.base.presentation.elvavo.view.ElvaVoErrorActivityInjector;
import app.elvavo.PolicyErrorPresenter;
import au.com.mivozo.marketplace.base.presentation.rewards.viewmodel.RewardsOnboardingViewModel;
import app.rewards3.RewardsOnboardingStore;
import app.rewards4.OnboardingMarker;
import app.rewards4.OnboardedChecker;
import app.rewards4.RewardsInfoProvider;
import au.com.mivozo.marketplace.common.presentation.base.viewmodel.MenuOptionViewModel;
import au.com.mivozo.marketplace.base.presentation.home.view.RewardsFragment;
import au.com.mivozo.marketplace.base.presentation.home.view.InsuranceFragment;
import au.com.mivozo.marketplace.base.presentation.home.view.InsuranceFragmentFieldInjector;
import au.com.mivozo.marketplace.base.presentation.home.view.InsuranceFragmentInjector;
import app.home.InsuranceTabPresenter;
import app.insurance.EmailNoticeDismissUseCase;
import app.insurance.InsuranceProductLoader;
import app.insurance.InsuranceProductSummaries;
import app.insurance.SunpayPaymentUrlProvider;
import app.target2.InsuranceOfferAvailability;
import app.target2.InsuranceOfferScheduler;
import app.selsavan.SelsaVanActionUseCase;
import app.selsavan.IdentityParameterSelsaVanService;
import app.selsavan.TimedSelsaVanService;
import app.di3.SelsaVanModule;
import app.di3.SelsaVanRepositoryFactory;
import app.nbc.api.SelsaVanRepository;
import au.com.mivozo.marketplace.base.presentation.home.view.RewardsFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.home.view.MotorConnectFragment;
import au.com.mivozo.marketplace.base.presentation.home.view.MotorConnectFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel;
import app.di3.RewardsModule;
import app.sso.SsoLoginPresenter;
import app.sso.WebPresenter;
import app.auth8.GetAllFeatureRestrictionsUseCase;
import app.auth8.GetFeatureRestrictionsUseCase;
import app.auth8.UserOnboardingStepsUseCase;
import app.auth8.CachedUserStatusProvider;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdUnavailableStateActivity;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdUnavailableStateInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdUnavailableStateMembersInjector;
import app.payid.candidate.PayIdUnavailablePresenter;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.RegisterPayIdLandingActivity;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.RegisterPayIdLandingInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.RegisterPayIdLandingMembersInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdTermsAndConditionsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdTermsAndConditionsInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdTermsAndConditionsMembersInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.CandidatePayIdListActivity;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.CandidatePayIdListInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.CandidatePayIdListMembersInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdAccountListActivity;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdAccountListInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdAccountListMembersInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.RegisteredPayIdListActivity;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.RegisteredPayIdListInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.RegisteredPayIdListMembersInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.ManageCandidatePayIdActivity;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.ManageCandidatePayIdInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.ManageCandidatePayIdMembersInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.ManageRegisteredPayIdActivity;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.ManageRegisteredPayIdInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.ManageRegisteredPayIdMembersInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.AddPayIdActivity;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.AddPayIdInjector;
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.AddPayIdMembersInjector;
import app.payid.candidate.PayIdPresenter;
import app.payid.domain.VerifyPayIdUseCase;
import app.payid.domain.ContactsLookupUseCase;
import app.payid.domain.IsValidPhoneNumberUseCase;
import app.payid.domain.IsValidAustralianBusinessNumberUseCase;
import app.payid.domain.IsValidOrganisationIdUseCase;
import app.payid.domain.IsValidEmailAddressUseCase;
import app.payid.domain.PayIdInfoValidator;
import app.verification.PhoneNumberValidator;
import app.payid.candidate.ManagePayIdPresenter;
import app.payid.candidate.PayIdTermsAndConditionsPresenter;
import app.payid.candidate.CandidatePayIdListPresenter;
import app.payid.candidate.PayIdDetailPresenter;
import app.payid.candidate.PayIdListPresenter;
import app.payid.candidate.PayIdManagePresenter;
import app.payid.candidate.ManageRegisteredPayIdPresenter;
import app.payid.domain.GetCandidatePayIdsUseCase;
import app.payid.domain.GetCandidatePayIdNameUseCase;
import app.payid.domain.IsDifferentAccountUseCase;
import app.payid.domain.GetRegisteredPayIdsUseCase;
import app.payid.domain.GetPayIdEligibleAccountUseCase;
import app.navigation.BankingNavigatorImpl;
import app.navigation.CatalogueNavigatorImpl;
import app.navigation.ManageBankingNavigatorImpl;
import app.navigation.NotificationNavigatorImpl;
import app.di3.SecureStorageFactory;
import payid.api.PayIdApi;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.AddPayeeActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.AddPayeeFieldInjector;
import app.biller.add.AddPayeePresenter;
import app.biller.add.BpayCrnPresenter;
import app.biller.add.AddBillerPresenter;
import app.di3.TransferBillerDataStoreFactory;
import app.di3.TransferBillerServiceFactory;
import app.transfer.AddBillerUseCase;
import app.transfer.BillerNameUseCase;
import app.transfer.ValidateBillerCodeUseCase;
import app.transfer.ValidateBillerNicknameUseCase;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.AddBillerActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.AddBillerActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.AddBillerFieldInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferToAccountPickerActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferToAccountPickerActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferToAccountPickerFieldInjector;
import app.biller.add.TransferSelfPresenter;
import app.transfer.TransferToSelfToAccountsUseCase;
import app.ordering.AccountSorter;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferFromAccountPickerActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferFromAccountPickerActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferFromAccountPickerFieldInjector;
import app.biller.add.SelectAccountPresenter;
import app.transfer.TransferToSelfFromAccountsUseCase;
import app.transfer.LoadBillerFromAccountsUseCase;
import app.transfer.LoadOthersFromAccountsUseCase;
import repository.TransferToBillerRepository;
import app.transfer.ValidateBillerCrnUseCase;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.InputBillerReferenceActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.InputBillerReferenceActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.InputBillerReferenceFieldInjector;
import app.di3.IdentityServiceFactory;
import app.errors.ErrorPresenter;
import au.com.mivozo.marketplace.common.presentation.widget.validation.BankingTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.BankingTextInputLayoutInjector;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldPresenterInjector;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayoutInjector;
import app.transfer.BsbInfoUseCase;
import app.transfer.PayeeSaveUseCase;
import app.transfer.ValidateAccountNameUseCase;
import app.transfer.ValidateAccountNumberUseCase;
import app.transfer.ValidateBsbUseCase;
import repository.TransferToOthersRepository;
import app.di3.SettingsServiceFactory;
import app.di3.SpendingDataStoreFactory;
import app.di3.SpendingModule;
import app.di3.SpendingRepositoryFactory;
import app.di3.TargetDataStoreFactory;
import app.di3.TargetModule;
import app.di3.TargetRepositoryFactory;
import app.di3.UserSettingsDataStoreFactory;
import app.di3.UserSettingsServiceFactory;
import app.factory.AccountModule;
import app.factory.AccountProviderFactory;
import app.factory.HomeUseCaseFactory;
import app.factory.ProfileModule;
import app.factory.ProfileProviderFactory;
import app.location.AustralianStateProvider;
import app.marketing.OptOutAllMarketingPreferencesUseCase;
import app.marketing.SetOwnBrandOnlyMarketingPreferencesUseCase;
import app.network2.AuthInterceptorProvider;
import app.network2.AuthenticatorProvider;
import app.network2.AuthRetrofitProvider;
import app.network2.CertificatePinnerProvider;
import app.network2.ExperienceApiRetrofitCopyProvider;
import app.network2.ExperienceApiRetrofitProvider;
import app.network2.JsonRetrofitBuilderProvider;
import app.di3.JsonModule;
import app.di3.JsonSerializerFactory;
import app.network2.GatewayInterceptorProvider;
import app.network2.HttpClientProvider;
import app.network2.LogInterceptorProvider;
import app.network2.MainClientProvider;
import app.network2.NoAuthClientProvider;
import app.network2.RetrofitBuilderProvider;
import app.network2.RetrofitFactory;
import app.notifications.GetClaimNumberUseCase;
import app.notifications.GetNotificationStatusUseCase;
import app.notifications.GetWeatherAlertDeepLinkUseCase;
import app.notifications.NotificationsCacheUseCase;
import app.notifications.NotificationsPreferencesUseCase;
import app.notifications.NotificationsSettingsUseCase;
import app.notifications.NotificationsStatusUseCase;
import app.notifications.StoreClaimNumberUseCase;
import app.notifications.StoreNotificationIdUseCase;
import app.notifications.StoreWeatherAlertDeepLinkUseCase;
import app.notifications.loader.NotificationStatusUpdater;
import app.onboarding.OnboardingPresenter;
import app.onboarding.SplashPresenter;
import app.onboarding.WelcomePresenter;
import app.product.api.BankingProductApi;
import app.push.FirebasePushService;
import app.auth6.TermsAndConditionsPresenter;
import app.auth8.TermsAndConditionsVersionSaver;
import app.auth6.ResetPasswordPresenter;
import app.auth8.ResetPasswordUserDataSaver;
import app.auth8.ResetPasswordVerifier;
import app.otp.api.TriggerResetPasswordVerification;
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPasswordActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPasswordActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPasswordActivitySubcomponent;
import au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.LoginActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.LoginActivitySubcomponent;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationPersonalDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.PersonalDetailsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.PersonalDetailsActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationContactDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.ContactDetailsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.ContactDetailsActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationPasswordActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationPasswordActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationPasswordActivityFieldInjector;
import registration.PersonalDetailsPresenter;
import registration.ContactDetailsPresenter;
import registration.RegistrationPresenter;
import registration.TermsPresenter;
import registration.ElvaVoPresenter;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingInsuranceStepUpActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.BankingInsuranceStepUpActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.BankingInsuranceStepUpActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationTermsAndConditionsActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.TermsAndConditionsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.TermsAndConditionsActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterBankCustomerActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterBankCustomerActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterBankCustomerActivityFieldInjector;
import app.auth8.RegisterNewUserUseCase;
import app.auth6.LoginPresenter2;
import app.auth8.NavigatedFromElvaVoSetter;
import au.com.mivozo.marketplace.base.presentation.login.view.ResetPasswordVerifyCustomerIdActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.ResetPasswordVerifyCustomerIdActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.ResetPasswordVerifyCustomerIdActivitySubcomponent;
import au.com.mivozo.marketplace.base.presentation.login.view.NewPasswordActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.NewPasswordActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.NewPasswordDependencies;
import au.com.mivozo.marketplace.base.presentation.login.view.BankingLoginTokenActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.BankingLoginTokenActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.BankingLoginTokenDependencies;
import au.com.mivozo.marketplace.base.presentation.login.view.BankingLoginActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.BankingLoginActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.BankingLoginDependencies;
import app.auth8.BankingUserDetailsProvider;
import app.auth6.TokenLoginPresenter;
import app.auth6.NewPasswordPresenter;
import app.auth6.ResetPasswordVerifyCustomerIdPresenter;
import app.auth8.ChangePasswordUseCase;
import app.auth8.ClearResetPasswordDataUseCase;
import app.auth8.CachedResetPasswordUserDataProvider;
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPinActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPinActivitySubcomponent;
import au.com.mivozo.marketplace.base.presentation.login.view.ActivatePinActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.ActivatePinActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.EnablePinPromptActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.EnablePinPromptActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.EnablePinPromptActivitySubcomponent;
import au.com.mivozo.marketplace.base.presentation.login.view.EnableFingerprintPromptActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.EnableFingerprintPromptActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.EnableFingerprintPromptActivitySubcomponent;
import app.auth6.FingerprintPinOnboardingPresenter;
import app.auth6.LandingPresenter;
import app.auth8.PinEnabledChecker;
import app.auth8.FingerprintAndPinOnboardingDismisser;
import au.com.mivozo.marketplace.base.presentation.settings.view.ChangePinActivity;
import au.com.mivozo.marketplace.base.presentation.settings.view.ChangePinActivityInjector;
import au.com.mivozo.marketplace.base.presentation.settings.view.ReauthForPinChangeActivity;
import au.com.mivozo.marketplace.base.presentation.settings.view.ReauthForPinChangeActivityInjector;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterPinActivity;
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterPinActivityInjector;
import au.com.mivozo.marketplace.base.presentation.pin.view.PinVerifyMembersInjector;
import au.com.mivozo.marketplace.base.presentation.pin.view.PinSetupMembersInjector;
import au.com.mivozo.marketplace.base.presentation.pin.view.PinSetupActivity;
import au.com.mivozo.marketplace.base.presentation.pin.view.PinSetupActivityInjector;
import app.pin.PinEntryPresenter;
import app.pin.PinReauthPresenter;
import app.auth8.IsPinCorrectlyFormattedUseCase;
import app.auth8.ChangePinUseCase;
import app.auth8.RegisterPinUseCase;
import app.auth8.ReplacePinUseCase;
import app.auth8.ElvaVoNavigationChecker;
import app.auth8.LoginPreferenceUpgrader;
import app.auth8.PinLoginUseCase;
import au.com.mivozo.marketplace.base.presentation.widget.pin.view.PinVerificationWidget;
import au.com.mivozo.marketplace.base.presentation.widget.pin.view.WidgetFieldInjector;
import au.com.mivozo.marketplace.base.presentation.widget.pin.view.WidgetInjector;
import pinlogin.PinLoginPresenter;
import app.auth8.TermsAndConditionsChecker;
import auth.SetLoginAsPinUseCase;
import app.firebase.AnalyticsDisabler;
import app.firebase.AnalyticsEnabler;
import au.com.mivozo.marketplace.base.presentation.login.view.UpdateTermsAndConditionsActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.UpdateTermsAndConditionsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.UpdateTermsAndConditionsDependencies;
import app.spending.repository.SpendingRepository;
import app.target.repository.TargetRepository;
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore;
import au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.store.DepositAccountApplicationDataStore;
import au.com.mivozo.marketplace.base.data.identity.JwtGeneratingService;
import au.com.mivozo.marketplace.base.data.ipr.IprJwtBuilderComponent;
import au.com.mivozo.marketplace.base.data.launchdarkly.LaunchDarklyClientWrapper;
import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsRepository;
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase;
import au.com.mivozo.marketplace.base.presentation.startup.view.AppMaintenanceActivity;
import au.com.mivozo.marketplace.base.presentation.startup.view.AppMaintenanceInjector;
import au.com.mivozo.marketplace.base.presentation.startup.view.ForcedUpdateActivity;
import au.com.mivozo.marketplace.base.presentation.startup.view.ForcedUpdateInjector;
import au.com.mivozo.marketplace.base.presentation.startup.view.OnboardingActivity;
import au.com.mivozo.marketplace.base.presentation.startup.view.OnboardingInjector;
import au.com.mivozo.marketplace.base.presentation.startup.view.OnboardingMembersInjector;
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivity;
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashInjector;
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashMembersInjector;
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity;
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeInjector;
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeMembersInjector;
import au.com.mivozo.marketplace.base.presentation.startup.viewmodel.ForcedUpdateViewModel;
import au.com.mivozo.marketplace.common.application.BaseActivity;
import au.com.mivozo.marketplace.common.application.LocationFetcher;
import au.com.mivozo.marketplace.common.application.ResourceHelper;
import au.com.mivozo.marketplace.banking.accountdetails.data.AccountService;
import au.com.mivozo.marketplace.banking.accountdetails.data.AccountService_Factory;
import au.com.mivozo.marketplace.banking.document.data.DocumentService;
import au.com.mivozo.marketplace.banking.document.data.DocumentService_Factory;
import au.com.mivozo.marketplace.banking.document.presentation.view.DocumentEmailPreferencesActivity;
import au.com.mivozo.marketplace.banking.document.presentation.view.DocumentEmailPreferencesActivityInjector;
import au.com.mivozo.marketplace.banking.document.presentation.view.DocumentEmailPreferencesActivity_MembersInjector;
import app.quavinia.EmailPreferencesPresenter;
import app.documents2.UpdateEmailPreferenceUseCase;
import au.com.mivozo.marketplace.banking.document.presentation.view.DocumentsActivity;
import au.com.mivozo.marketplace.banking.document.presentation.view.DocumentsActivityInjector;
import au.com.mivozo.marketplace.banking.document.presentation.view.DocumentsActivity_MembersInjector;
import au.com.mivozo.marketplace.banking.document.presentation.view.QuaviNiaActivity;
import au.com.mivozo.marketplace.banking.document.presentation.view.QuaviNiaActivityInjector;
import au.com.mivozo.marketplace.banking.document.presentation.view.QuaviNiaActivity_MembersInjector;
import app.quavinia.DocumentsPresenter;
import app.quavinia.QuaviNiaPresenter;
import app.documents2.GetDocumentsUseCase;
import app.documents2.GetDocumentUrlUseCase;
import app.documents2.GetQuaviNiaUseCase;
import app.documents2.UpdatePaperlessPreferenceUseCase;
import app.wealth.presentation.RouterHolder;
import au.com.mivozo.marketplace.base.presentation.banking.wealth.view.ManageSuperActivity;
import au.com.mivozo.marketplace.base.presentation.banking.wealth.view.ManageSuperInjector;
import au.com.mivozo.marketplace.base.presentation.banking.wealth.view.ManageSuperRouterInjector;
import au.com.mivozo.marketplace.base.presentation.banking.wealth.view.WealthAccountDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.wealth.view.WealthAccountDetailsInjector;
import au.com.mivozo.marketplace.base.presentation.banking.wealth.view.WealthAccountDetailsPresenterInjector;
import app.wealth.presentation.WealthAccountDetailsPresenter;
import app.account.GetAccountDetails;
import app.di3.WealthApiFactory;
import au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view.CarbonEmissionActivity;
import au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view.CarbonEmissionInjection;
import au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view.CarbonEmissionInjector;
import au.com.mivozo.marketplace.base.presentation.banking.carbonemission.viewmodel.CarbonEmissionViewModel;
import app.beldebex.BeldeBexProductsProvider;
import app.account.GetCachedUsername;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.RalreNiaInterestDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.RalreNiaInterestDetailsInjector;
import ralrenia.ReleaseOptionsPresenter;
import app.jalrobex.InstalmentSplitter;
import app.jalrobex.PurchaseAmountCategorizer;
import app.jalrobex.RepaymentDateGenerator;
import app.jalrobex.accountdetails.JalroBexCalculatePaymentsPresenter;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexCalculatePaymentsActivity;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexCalculatePaymentsInjections;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexCalculatePaymentsInjector;
import app.jalrobex.accountdetails.JalroBexAccountDetailsPresenter;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexAccountDetailsActivity;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexAccountDetailsInjections;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexAccountDetailsInjector;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexNextPaymentsActivity;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexNextPaymentsInjections;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexNextPaymentsInjector;
import au.com.mivozo.marketplace.banking.jalrobex.data.service.JalroBexService_Factory;
import app.jalrobex.accountdetails.NextPaymentDatePresenter;
import app.jalrobex.BnplRepaymentDateUpdater;
import data.repository.PurchaseRepository;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexTransactionDetailsActivity;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexTransactionDetailsInjections;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexTransactionDetailsInjector;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexTransactionsActivity;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexTransactionsInjections;
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexTransactionsInjector;
import app.jalrobex.accountdetails.JalroBexPresenter;
import app.jalrobex.CachedPurchaseSummaryLoader;
import app.jalrobex.PurchasesSummaryFetcher;
import app.transfer.AccountEligibilityUseCase;
import au.com.mivozo.marketplace.banking.accountdetails.presentation.view.AccountDetailsActivity;
import au.com.mivozo.marketplace.banking.accountdetails.presentation.view.AccountDetailsActivityInjections;
import au.com.mivozo.marketplace.banking.accountdetails.presentation.view.AccountDetailsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.EditRalreNiaEndPeriodOptionActivity;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.EditRalreNiaEndPeriodOptionInjector;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.ReleaseRalreNiaActivity;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.ReleaseRalreNiaInjector;
import account.maintenance.AccountTypeFilter;
import app.ralrenia.EndPeriodOptionChecker;
import app.ralrenia.EndPeriodOptionsPolicy;
import app.ralrenia.GetReleaseSummaryUseCase;
import app.ralrenia.OptionalFlagChecker;
import app.ralrenia.RalreNiaEligibilityChecker;
import app.ralrenia.RalreNiaOfferFinder;
import app.ralrenia.RalreNiaReleaseUseCase;
import ralrenia.RalreNiaEndOptionPresenter;
import ralrenia.ReleaseRalreNiaPresenter;
import au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.view.TransactionDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.view.TransactionDetailsActivityComponent;
import au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.viewmodel.TransactionDetailsViewModel;
import app.di3.OfferServiceFactory;
import app.transactions5.TransactionDetailsLoader;
import transactiondetails.TransactionDetailsApi;
import app.jalrobex.accountdetails.PurchaseDetailsPresenter;
import app.jalrobex.PurchaseFetcher;
import app.jalrobex.RepaymentSubmitter;
import app.jalrobex.PurchaseCacheInvalidator;
import au.com.mivozo.marketplace.common.application.SessionExpiryPresenter;
import au.com.mivozo.marketplace.common.application.SessionExpirySubject;
import au.com.mivozo.marketplace.common.application.SessionViewModel;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore;
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionService;
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionService;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouter;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository;
import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore;
import au.com.mivozo.marketplace.common.data.ipr.IprRepository;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;
import au.com.mivozo.marketplace.shared.catalogue.data.CatalogueDataStore;
import au.com.mivozo.marketplace.shared.catalogue.data.CatalogueService;
import au.com.mivozo.marketplace.shared.marketingpreferences.data.ConsentService;
import au.com.mivozo.marketplace.shared.notificationpreferences.data.service.NotificationPreferenceService;
import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperDataStore;
import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperService;
import banking.braravio.BraraVioRepository;
import banking.braravio.BraraVioStorage;
import catalogue.GetCatalogueBrandUseCase;
import chat.navigation.SessionRepository;
import feature.toggle.RemoteFeatureToggleSync;
import ipr.usecase.ActiveSessionChecker;
import ipr.usecase.AuthenticateDeepLinkUseCase;
import ipr.usecase.AuthenticateUseCase;
import ipr.usecase.LoggedInStatusChecker;
import java.util.HashMap;
import lorvivel.RefreshBraraVioWidgetsUseCase;
import melnebex.ResetOnboardingUseCase;
import meltatec.MeltaTecContextChanger;
import meltatec.MeltaTecSessionRestarter;
import notification.di.NotificationsModule;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import onboarding3.OnboardingCompletionUseCase;
import onboarding3.OnboardingStatusUseCase;
import repository.CacheApi;
import repository.ClaimRepository;
import repository.HomeRewardsRepository;
import repository.NotificationsRepository;
import repository.TelematicsRepository;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.MoreInfoActivity;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.MoreInfoActivitySubcomponent;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.MoreInfoFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.MoreInfoFragmentSubcomponent;
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.MoreInfoViewModel;
import telematics.settings.GetPolicyAssociationUseCase;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.BluetoothAllowedFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.BluetoothFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.HowItWorksFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingActivityInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingBackgroundLocationFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingLocationAllowedFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingLocationAllowedFragmentSubcomponent;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingLocationFragmentMembersInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingLocationFragmentSubcomponent;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingPhysicalActivityAllowedFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingPhysicalActivityAllowedFragmentMembersInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingPrivacyFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingPrivacyFragmentSubcomponent;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingRewardsActivationFragmentSubcomponent;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingSelectPolicyFragmentSubcomponent;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OptOutFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OptOutPolicyAssociationFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.PhysicalActivityFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.PhysicalActivityFragmentMembersInjector;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.WelcomeComponent;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingBackgroundLocationFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingBluetoothAllowedFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingBluetoothFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingHowItWorksFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingLocationAllowedFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingLocationFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingPhysicalActivityAllowedFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingPhysicalActivityFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingPrivacyFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingRewardsActivationFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingSelectPolicyFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingWelcomeFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OptOutMotorConnectFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OptOutPolicyAssociationMotorConnectFragment;
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel;
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OptOutMotorConnectViewModel;
import app.telemetry.TelematicsManagers;
import telematics.settings.DismissTripDetailsTutorialUseCase;
import telematics.settings.GetPendingDriveUseCase;
import telematics.settings.GetScoredDriveUseCase;
import telematics.settings.PullTripListWithLabelsUseCase;
import telematics.settings.ShouldShowTripDetailsTutorialUseCase;
import telematics.settings.TransportationModeUpdater;
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TripHistoryViewModel;
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TripDetailsViewModel;
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TrendsViewModel;
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.AchievementsViewModel;
import telematics.settings.GetTrendScoresUseCase;
import app.insights2.TripRouteMapper;
import app.insights2.UnscopedTripRouteMapper;
import telematics.settings.CreatePolicyAssociationUseCase;
import telematics.settings.DeauthorizeDeviceUseCase;
import telematics.settings.DeletePolicyAssociationUseCase;
import telematics.settings.IsAuthenticatedUseCase;
import telematics.settings.OptInSetter;
import telematics.settings.PinAuthenticator;
import telematics.settings.PolicyAssociationBannerSetter;
import telematics.settings.RegisterTelematicsUseCase;
import retrofit2.Retrofit;
import selvitec.SelviTecModule;
import wallpaper.GetSelectedWallpaperUseCase;
import wallpaper.ResetSelectedWallpaperPreferenceUseCase;
import wallpaperpreference.WallpaperPreferenceSource;

import au.com.mivozo.marketplace.shared.wallpaper.presentation.view.SelectWallpaperActivity;
import au.com.mivozo.marketplace.shared.wallpaper.presentation.view.SelectWallpaperInjector;
import au.com.mivozo.marketplace.shared.wallpaper.presentation.view.WallpaperActivityInjections;
import wallpaper.SetSelectedWallpaperUseCase;
import app.auth8.CachedUserProfileProvider;
import app.auth8.ConvertToFingerprintLogin;
import app.auth8.LoginAndCleanUpUseCase;
import app.auth8.PostLoginSetupUseCase;
import app.di3.ContentRepositoryFactory;
import app.di3.UserPreferenceModule;
import app.pin.PasswordLoginPresenter;
import au.com.mivozo.marketplace.base.presentation.pin.view.PinEntryActivityInjector;
import au.com.mivozo.marketplace.insurance.myhomerewards.presentation.view.SelviTecActivity;
import au.com.mivozo.marketplace.insurance.myhomerewards.presentation.view.SelviTecActivityInjector;
import au.com.mivozo.marketplace.insurance.myhomerewards.presentation.viewmodel.SelviTecViewModel;
import melnebex.DismissOnboardingUseCase;
import melnebex.GetTasksListsUseCase;
import melnebex.ShouldShowOnboardingUseCase;
import au.com.mivozo.marketplace.base.presentation.pin.view.PinEntryMembersInjector;
import au.com.mivozo.marketplace.base.presentation.pin.view.PinLoginActivity;
import userpreference.UserPreferenceRepository;
import wallpaper.SelectWallpaperPresenter;
import app.config.features.GetOutageWarningsUseCase;
import app.auth8.IsFingerprintAvailableUseCase;
import app.auth8.IsFingerprintAndPinOnboardingDismissedUseCase;
import app.auth8.NavigationFromElvaVoResetter;
import app.config.features.DismissOutageWarningUseCase;
import app.di3.FingerprintAuthenticatorFactory;
import app.di3.FingerprintManagerCompatFactory;
import app.firebase.TokenRegistrar;
import app.home.HomePresenter;
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity;
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivityInjections;
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivityInjector;
import onboarding3.FeaturePromotionSaver;
import onboarding3.FeaturePromotionUseCase;
import app.outage.OutageWarningPresenter;
import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout;
import views.FeatureMaintenanceLayoutInjector;
import au.com.mivozo.marketplace.base.application.MivozoMessagingService;
import au.com.mivozo.marketplace.base.application.MivozoMessagingServiceFieldInjector;
import au.com.mivozo.marketplace.base.application.MivozoMessagingServiceInjector;
import notification.di.NotificationCacheModule;
import app.auth8.StateLocationProvider;
import app.di.FileUtilsModule;
import app.disclaimer.DisclaimerPresenter;
import app.file.RawResourceReader;
import au.com.mivozo.marketplace.base.presentation.support.view.SupportInformationActivity;
import au.com.mivozo.marketplace.base.presentation.support.view.SupportInformationInjector;
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel;
import au.com.mivozo.marketplace.common.presentation.widget.disclaimer.view.DisclaimerActivity;
import au.com.mivozo.marketplace.common.presentation.widget.disclaimer.view.DisclaimerActivityInjector;
import au.com.mivozo.marketplace.common.presentation.widget.disclaimer.view.DisclaimerPresenterInjector;
import app.marketing.GetMarketingPreferencesUseCase;
import au.com.mivozo.marketplace.base.presentation.consent.view.OptOutConsentActivity;
import au.com.mivozo.marketplace.base.presentation.consent.view.OptOutConsentActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.consent.view.OptOutConsentActivityInjector;
import au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view.MarketingPreferencesActivity;
import au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view.MarketingPreferencesActivityInjector;
import au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view.MarketingPreferencesActivity_MembersInjector;
import au.com.mivozo.marketplace.shared.pelsanor.presentation.view.SwitchToPaperlessActivity;
import au.com.mivozo.marketplace.shared.pelsanor.presentation.view.SwitchToPaperlessActivityInjector;
import au.com.mivozo.marketplace.shared.pelsanor.presentation.view.SwitchToPaperlessActivity_MembersInjector;
import app.delivery.DeliveryPolicyService;
import di.notice.PelsaNorModule;
import pelsanor.PostalDeliveryPresenter;
import usecase.GetPostalDeliveryPolicyUseCase;
import usecase.UpdatePostalDeliveryPoliciesUseCase;
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationListActivity;
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationListActivityInjector;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.NotificationPreferenceUpliftActivity;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.NotificationPreferenceUpliftActivityInjector;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.NotificationPreferenceFragment;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.NotificationPreferenceFragmentInjector;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.NotificationPreferenceFragmentMembersInjector;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.BankingPaymentAccountFragment;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.BankingPaymentAccountFragmentInjector;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.BankingPaymentAccountViewModel;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.PaymentThresholdFragment;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.PaymentThresholdFragmentInjector;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.PaymentThresholdViewModel;
import app.notifications.loader.BankingNotificationsLoader;
import app.insurance.BeldeBexProductsUseCase;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.NotificationSettingsViewModel;
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.NotificationSharedViewModel;
import app.notifications.loader.GetNotificationPreferencesUseCase;
import app.notifications.loader.NotificationSettingsChecker;
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationListActivity_MembersInjector;
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationDetailsActivity;
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationDetailsActivityInjector;
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationDetailsActivity_MembersInjector;
import app.notification2.NotificationListPresenter;
import app.notification2.NotificationDetailsPresenter;
import app.notifications.GetNotificationsUseCase;
import app.notifications.DeleteNotificationUseCase;
import app.notifications.GetNotificationDetailsUseCase;
import app.notifications.MarkNotificationReadUseCase;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import device.DeviceRepository;

import io.github.inflationx.viewpump.ViewPump;

import java.util.Collections;
import java.util.Map;

import au.com.mivozo.marketplace.common.data.catalogue.CatalogueWorker;
import au.com.mivozo.marketplace.common.data.catalogue.CatalogueWorker_Factory;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.worker.TransferPaymentReceiptScreenshotPdfCleanupWorker;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.worker.TransferPaymentReceiptScreenshotPdfCleanupWorker_Factory;
import app.di3.MapSnapshotComponentFactory;
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.MotorConnectViewModel;
import telematics.settings.GetBadgesUseCase;
import telematics.settings.GetEffectiveLabelUseCase;
import telematics.settings.GetEncouragementBannerUseCase;
import telematics.settings.GetUserSummaryUseCase;
import telematics.settings.HasRecordedTripUseCase;
import telematics.settings.LoadTripListUseCase;
import telematics.settings.PolicyAssociationBannerSetter;
import telematics.settings.PullUserSummaryUseCase;
import telematics.settings.RecordedTripSetter;
import telematics.settings.ShowPolicyAssociationBannerUseCase;
import app.di3.ScoreRepositoryFactory;
import app.di3.TelematicsDataStoreFactory;
import app.di3.TelematicsModule;
import app.di3.TelematicsRepositoryFactory;
import repository.ScoreRepository;

import javax.inject.Provider;
import app.card2.CardInformationCacheClearer;
import app.card2.CardPinUpdateUseCase;
import app.cards.ui.UpdateCardPinPresenter;
import app.di3.CardRepositoryFactory;
import app.network2.ExperienceApiRetrofitSecondProvider;
import app.network2.StepUpClientProvider;
import app.network2.TemporaryTokenInterceptorProvider;
import app.repository.CardRepository;
import au.com.mivozo.marketplace.base.data.banking.card.CardPinEncryptionConverter_Factory;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.SetCardPinActivity;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.SetCardPinInjector;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.gamblinglock.GamblingLockInjector;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.gamblinglock.GamblingLockMembersInjector;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.gamblinglock.ManageCardGamblingLockActivity;
import au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.gamblinglock.ManageCardGamblingLockViewModel;
import app.card2.GamblingLockDisclaimerUseCase;
import app.card2.GamblingLockUpdateUseCase;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageCardsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageCardsInjector;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageBankingActivity;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageBankingInjector;
import app.cards.ui.ManageBankingPresenter;
import app.activation.GetActivationChecklistEligibilityUseCase;
import app.beldebex.HasBeldeBexProductsProvider;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardSettingsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardSettingsInjector;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardReplacementWhatsNextActivity;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardReplacementWhatsNextInjector;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardReplacementDeliveryDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardReplacementDeliveryDetailsInjector;
import au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.CardReplacementDeliveryDetailsViewModel;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardReplacementConfirmationActivity;
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardReplacementConfirmationInjector;
import au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.CardReplacementConfirmationViewModel;
import app.card2.CardReplacementRequestUseCase;
import au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view.DepositAccountDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view.DepositAccountInjection;
import au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view.DepositAccountInjector;
import au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view.SelectDepositAccountInjection;
import au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view.SelectDepositAccountInjector;
import au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view.SelectDepositAccountProductActivity;
import app.banking.deposit.BankingWebViewPresenter;
import app.banking.deposit.DepositProductSelectorPresenter;
import app.receipt.OloWebviewPresenter;
import app.insurance.ProductCacheInvalidator;
import app.verification.FraudDeviceIdProvider;
import app.verification.FraudSessionIdProvider;
import au.com.mivozo.marketplace.common.application.FraudReportingComponent;
import au.com.mivozo.marketplace.common.application.LocationFetcher;
import au.com.mivozo.marketplace.common.data.identity.FraudHeaderEncryptionConverter;
import meltatec.MeltaTecContextUpdater;
import deposit.BuyNowPayLaterChecker;
import deposit.DepositApplicationUseCase;
import deposit.DepositsApplicationUrlBuilder;
import deposit.InternetBankingUrlChecker;
import app.auth8.OpenStatusChecker;
import au.com.mivozo.marketplace.banking.talsaza.data.service.ActivationChecklistService;
import au.com.mivozo.marketplace.banking.talsaza.data.service.ActivationChecklistService_Factory;
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistActivity;
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistActivityComponent;
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistActivityInjector;
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistTaskActivity;
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistTaskActivityComponent;
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistTaskActivityInjectors;
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistTaskDetailsActivity;
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistTaskDetailsActivityComponent;
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistTaskDetailsActivityInjectors;
import talsaza.ActivationChecklistPresenter;
import talsaza.ActivationChecklistTaskPresenter;
import talsaza.ChecklistWebPresenter;
import usecase.GetActivationChecklistUseCase;
import usecase.GetLastTierCompletedIndexUseCase;
import usecase.GetNextTierInProgressUseCase;
import usecase.SetTaskStatusUseCase;
import au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.CardReplacementWhatsNextViewModel;
import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.GooglePayCardProvisioningService;
import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.GooglePayProvisioningDataStore;
import au.com.mivozo.marketplace.common.application.DeviceFeatureChecker;
import app.cards.ui.ManageCardsPresenter;
import app.cards.ui.CardSettingsPresenter;
import app.card2.CardsWithAccountsUseCase;
import app.card2.CardSettingsUseCase;
import app.card2.CardLockUseCase;
import app.card2.CardUnlockUseCase;
import app.card2.ControlSettingUpdateUseCase;
import app.card2.CardPinChangeUseCase;
import app.card2.CardProvisioningStatusUseCase;
import app.card2.CardReplacementUseCase;
import app.insurance.ProductListUseCase;
import app.insurance.BankingProductFeatureFlags;
import app.googlepay.provisioning.InAppProvisioningChecker;
import app.googlepay.provisioning.GooglePayCardProvisioner;
import app.googlepay.provisioning.CardWalletStatusFetcher;
import app.wallet.provisioning.CardWalletProvisioningService;
import galvelia.GalveLiaClient;
import app.di3.GooglePayModule;
import app.di3.GalveLiaClientFactory;
import app.di3.CardWalletProvisioningServiceFactory;
import app.di3.GooglePayProvisioningDataStoreFactory;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.CashbackRequestActivity;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.CashbackRequestInjector;
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.CashbackRequestViewModel;
import au.com.mivozo.marketplace.banking.loancashback.data.service.LoanCashbackService;
import loan.usecase.LoanCashbackUseCase;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.ManageLoanActivity;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.ManageLoanInjector;
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.ManageLoanViewModel;
import au.com.mivozo.marketplace.banking.loancashback.data.service.LoanManagementService;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.LoanManagementManageLoanActivity;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.LoanManagementManageLoanInjector;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.RegisterRedrawActivity;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.RegisterRedrawInjector;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.RegisterRedrawConfirmationActivity;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.RegisterRedrawConfirmationInjector;
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.RegisterRedrawConfirmationFieldInjector;
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.LoanManagementManageLoanViewModel;
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.RegisterRedrawViewModel;
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.RegisterRedrawConfirmationViewModel;
import loan.usecase.ManageLoanUseCase;
import loan.usecase.RegisterRedrawUseCase;
import loan.usecase.RegisterRedrawWithInvalidation;
import androidx.work.WorkerParameters;
import app.braravio.BraraVioTracker;
import app.lorvivel.BraraVioWidgetAnalyticsInjector;
import app.lorvivel.BraraVioWidgetAnalyticsWorkerFactory;
import app.lorvivel.BraraVioWidgetInjector;
import app.lorvivel.BraraVioWidgetWorkerFactory;
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase_Factory;
import au.com.mivozo.marketplace.base.widget.BraraVioWidgetAnalyticsWorker;
import au.com.mivozo.marketplace.base.widget.BraraVioWidgetWorker;
import lordatra.BraraVioPresenter;
import lorvivel.GetLastCachedBraraVioUseCase;
import lorvivel.RefreshAndGetBraraVioUseCase;

// motor-insurance-claims
import app.account.repository.SingleSignOnService2;
import app.auth8.SingleSignOnRefresher;
import app.binding2.FieldSetters;
import app.binding2.SignInPresenter;
import app.binding2.WebViewActivity;
import app.browser.UrlPresenter;
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.ChatHelpViewModel;
import app.chat.di.ChatApiModule;
import app.chat.di.ChatDataStoreModule;
import app.chat.di.ChatRepositoryModule;
import app.chat.di.ChatServiceModule;
import app.chat.di.ChatbotServiceModule;
import app.chat.repository.ChatRepository;
import app.chat.repository.ChatbotRepository;
import app.chat2.ChatSessionProvider;
import app.chat2.ChatbotContextClearer;
import app.chat2.PushNotificationChecker;
import app.chat2.SendChatbotQueryUseCase;
import app.chat2.ChatEventHistoryProvider;
import app.chat2.ChatEventPoller;
import app.chat2.ChatEventTypeMapper;
import app.chat2.ChatFileUploader;
import app.chat2.OnboardMessageDismisser;
import app.chat2.PostChatEventsUseCase;
import app.chat2.SecureLiveChatLogoutUseCase;
import app.chat2.SetChatSessionIdUseCase;
import app.chat2.SetFileReadyToUploadStatusUseCase;
import app.chat2.ShowAsyncChatOnboardMessageUseCase;
import app.file.FilePathResolver;
import app.file.FileTypeMapper;
import app.file.ThumbnailLoader;
import au.com.mivozo.marketplace.common.application.CountdownController;
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.AsyncChatViewModel;
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatbotWebViewActivity;
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatbotWebViewActivityInjector;
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatbotWebViewMembersInjector;
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatHelpActivity;
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatHelpActivityInjector;
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatbotFragment;
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatbotFragmentInjector;
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatbotFragmentMembersInjector;
import app.browser.ChatbotPresenter;
import app.chat2.ChatDataStoreClearer;
import app.chat2.ChatResponseIdExtractor;
import app.chat2.ChatResponseNameExtractor;
import app.chat2.ExtendedChatEventTypeMapper;
import app.chat2.FileUploadReadinessChecker;
import app.chat2.QueueStatusPoller;
import app.chat2.ResetSecureLiveChatAgentUseCase;
import app.chat2.SecureChatTransferUseCase;
import app.chat2.SecureLiveChatAgentTracker;
import app.chat2.SecureLiveChatStatusChecker;
import app.chat2.SetChatServerIdUseCase;
import app.chat2.SetSecureLiveChatStatusUseCase;
import app.chat2.UserMessageExtractor;
import app.di3.DomainValidatorFactory;
import app.di3.TransferServiceFactory;
import au.com.mivozo.marketplace.base.presentation.claim.view.SunpayActivity;
import au.com.mivozo.marketplace.base.presentation.claim.view.SunpayInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.SunpayPresenterInjector;
import claim.excess.PaymentResultPresenter;
import au.com.mivozo.marketplace.base.presentation.claim.view.UpliftClaimIntroductionActivity;
import au.com.mivozo.marketplace.base.presentation.claim.view.UpliftClaimIntroductionInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.UpliftClaimIntroductionPresenterInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.UpliftClaimLodgementSummaryActivity;
import au.com.mivozo.marketplace.base.presentation.claim.view.UpliftClaimLodgementSummaryInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.UpliftClaimLodgementSummaryFieldInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimLodgementWebviewActivity;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimLodgementWebviewInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimLodgementWebviewPresenterInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimActionActivity;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimActionInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimActionPresenterInjector;
import claim.excess.LodgementIntroPresenter;
import claim.excess.ClaimLodgementSummaryPresenter;
import claim.excess.DisplayRouterPresenter;
import claim.excess.BackNavigationPresenter;
import claim.ClaimLodgementLoader;
import au.com.mivozo.marketplace.base.presentation.claim.view.SelectPolicyActivity;
import au.com.mivozo.marketplace.base.presentation.claim.view.SelectPolicyInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.SelectPolicyPresenterInjector;
import claim.excess.PolicySelectionPresenter;
import claim.BrandLabelMapper;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListActivity;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListFieldInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsInjector;
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsFieldInjector;
import app.ui.injection.ClaimsTabsFragment;
import app.ui.injection.OpenClaimsFragment;
import app.ui.injection.ClosedClaimsFragment;
import au.com.mivozo.marketplace.base.presentation.home.view.ClaimsFragment;
import au.com.mivozo.marketplace.base.presentation.home.view.ClaimsFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.home.view.ClaimsFragmentInjections;
import app.home.RouterAwarePresenter;
import app.ui.injection.FragmentInjector;
import app.ui.injection.OpenClaimsInjector;
import app.ui.injection.ViewInjector;
import app.ui.injection.FragmentHelper;
import app.ui.injection.BaseClaimsFragment;
import app.home.ClaimListPresenter;
import claim.ClaimListLoader;
import claim.ClaimLoader;
import claim.excess.AsyncChatPresenter;
import claim.excess.ClaimExcessPresenter;
import app.insurance.ClaimExcessPaymentUseCase;
import app.insurance.ClaimExcessReceiptUseCase;
import app.di3.DeviceServiceFactory;
import app.contract.NotificationsPresenter;
import au.com.mivozo.marketplace.common.application.TrackerFieldInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import java.util.Set;
import app.product.api.DraraLinApi;
import app.insurance.SortedInsuranceProducts;
import app.ordering.ProductSorter;
import au.com.mivozo.marketplace.base.presentation.common.view.ImagePreviewActivity;
import au.com.mivozo.marketplace.base.presentation.common.view.ImagePreviewActivityInjector;
import au.com.mivozo.marketplace.base.presentation.common.view.ImagePreviewActivityFieldInjector;
import presentation.imagepicker.ImagePreviewPresenter;
import app.vault.DocumentSaver;
import app.vault.ImageFileDeleter;
import app.di3.VaultModule;
import app.di3.VaultServiceFactory;
import vault.AssetStore;

import app.creditcard.addproduct.AddCreditCardPresenter;
import app.creditcard.addproduct.AddProductPresenter;
import app.creditcard.addproduct.AddSelbeZoPresenter;
import app.creditcard.addproduct.BrandPickerPresenter;
import app.di3.ContentServiceFactory;
import app.di3.LoanServiceFactory;
import app.di3.TransferRepositoryFactory;
import app.di3.TransferToSelfRepositoryFactory;
import app.insurance.ProductBrandUrlProvider;
import app.insurance.AddProductUseCase;
import app.product.api.InsuranceProductApi;
import app.summary.BelleRenSource;
import app.verification.BrandListProvider;
import au.com.mivozo.marketplace.banking.belleren.data.BelleRenService_Factory;
import au.com.mivozo.marketplace.banking.belleren.presentation.view.BelleRenActivity;
import au.com.mivozo.marketplace.banking.belleren.presentation.view.BelleRenActivityInjector;
import au.com.mivozo.marketplace.banking.belleren.presentation.view.BelleRenActivity_MembersInjector;
import au.com.mivozo.marketplace.banking.belleren.presentation.view.BelleRenTab;
import au.com.mivozo.marketplace.banking.belleren.presentation.view.BelleRenTab_MembersInjector;
import belleren.BelleRenPresenter;
import belleren.SummaryTabPresenter;
import component.InterestSummaryScopeComponent;
import interest.summary.BelleRenUseCase;
import app.di3.RalreNiaDataStoreFactory;
import app.di3.RalreNiaModule;
import app.di3.RalreNiaServiceFactory;
import app.ralrenia.CreateRalreNiaUseCase;
import app.ralrenia.GetRalreNiaOfferUseCase;
import app.ralrenia.GetRalreNiaOffersUseCase;
import app.ralrenia.GetTermsAndConditionsUseCase;
import app.ralrenia.UpdateRalreNiaUseCase;
import app.ralrenia.api.RalreNiaService2;
import app.transfer.ValidateAmountUseCase;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.AddRalreNiaDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.AddRalreNiaDetailsInjection;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.AddRalreNiaDetailsInjector;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.RalreNiaReceiptActivity;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.RalreNiaReceiptInjector;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.RalreNiaSummaryActivity;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.RalreNiaSummaryInjection;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.RalreNiaSummaryInjector;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.SelectRalreNiaEndPeriodOptionActivity;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.SelectRalreNiaEndPeriodOptionInjection;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.SelectRalreNiaEndPeriodOptionInjector;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.SelectRalreNiaOfferActivity;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.SelectRalreNiaOfferInjection;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.SelectRalreNiaOfferInjector;
import ralrenia.AddRalreNiaPresenter;
import ralrenia.RalreNiaOffersPresenter;
import ralrenia.RalreNiaPresenter;
import ralrenia.RalreNiaReceiptPresenter;
import au.com.mivozo.marketplace.base.presentation.product.view.AddAccountActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.AddAccountActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.AddAccountMembersInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.AddPolicyActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.AddPolicyActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.AddPolicyMembersInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.SelectProductTypeActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.SelectProductTypeActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.SelectProductTypeMembersInjector;
import au.com.mivozo.marketplace.base.presentation.home.manage.view.ManageInsuranceActivity;
import au.com.mivozo.marketplace.base.presentation.home.manage.view.ManageInsuranceActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.home.manage.view.ManageInsuranceActivityInjector;
import au.com.mivozo.marketplace.base.presentation.home.view.GetAQuoteActivity;
import au.com.mivozo.marketplace.base.presentation.home.view.GetAQuoteActivityInjections;
import au.com.mivozo.marketplace.base.presentation.home.view.GetAQuoteActivityInjector;
import ui.insurance.ManageInsurancePresenter;
import app.auth8.AssuranceStateProvider;
import app.home.CategoryPresenter;
import app.auth8.EligibleProductTypeChecker;
import app.auth8.ProductTypeChecker;
import app.productcatalogue.ProductCataloguePresenter;
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueProductListActivity;
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueProductListActivityInjector;
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueProductListMembersInjector;
import usecase.ClearCatalogueCacheUseCase;
import usecase.GetCatalogueProductsUseCase;
import app.productcatalogue.CatalogueHomePresenter;
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueCategoryListActivity;
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueCategoryListActivityInjector;
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueCategoryListMembersInjector;
import wf.GetCatalogueBrandMapUseCase;
import au.com.mivozo.marketplace.base.presentation.product.view.EditProductsActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.EditProductsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.EditProductsMembersInjector;
import app.creditcard.addproduct.ProductReorderPresenter;
import app.insurance.CombinedProductsProvider;
import app.insurance.ProductRemover;
import app.ordering.ProductOrderer;
import app.creditcard.addproduct.MyProductsPresenter;
import app.creditcard.addproduct.AddPolicyPresenter;
import au.com.mivozo.marketplace.base.presentation.product.view.AddCreditCardActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.AddCreditCardActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.AddCreditCardMembersInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.AddSuperannuationActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.AddSuperannuationActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.AddSuperannuationMembersInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.FindMyPolicyActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.FindMyPolicyActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.FindMyPolicyMembersInjector;
import payment.schedule.ScheduledPaymentService;
import repository.TransferRepository;
import repository.TransferToSelfRepository;
import app.auth8.CalnoVoVisitSaver;
import app.deeplink.DeepLinkPresenter;
import app.usecase.HasVisitedCalnoVoUseCase;
import app.verification.IdentityParametersProvider;
import au.com.mivozo.marketplace.base.presentation.services.view.CalnoVoActivity;
import au.com.mivozo.marketplace.base.presentation.services.view.CalnoVoActivityInjector;
import au.com.mivozo.marketplace.base.presentation.services.view.CalnoVoInjector;
import au.com.mivozo.marketplace.base.presentation.vehicle.view.VehicleServicesActivity;
import au.com.mivozo.marketplace.base.presentation.vehicle.view.VehicleServicesInjector;
import au.com.mivozo.marketplace.base.presentation.vehicle.view.VehicleServicesMembersInjector;
import calnovo.CalnoVoPresenter;
import app.creditcard.addproduct.PolicyNavigationPresenter;
import app.creditcard.addproduct.PolicyUpdatePresenter;
import au.com.mivozo.marketplace.base.presentation.product.view.UpdateCoverActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.UpdateCoverActivityInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.SearchVendorTransactionsActivity;
import au.com.mivozo.marketplace.base.presentation.spending.view.SearchVendorTransactionsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.SearchVendorTransactionsActivityMembersInjector;
import spending.category.VendorListPresenter;
import app.spending.usecase.CachedVendorListProvider;
import app.spending.usecase.SelectedDateProvider;
import au.com.mivozo.marketplace.base.presentation.spending.view.ConnectedAccountsActivity;
import au.com.mivozo.marketplace.base.presentation.spending.view.ConnectedAccountsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.ConnectedAccountsActivityMembersInjector;
import spending.category.ConnectedAccountsPresenter;
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingActivity;
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingActivityInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingActivityMembersInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.CategoryDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.spending.view.CategoryDetailsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.CategoryDetailsActivityMembersInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.VendorDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.spending.view.VendorDetailsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.VendorDetailsActivityMembersInjector;
import spending.category.SpendingMonthPresenter;
import spending.category.CategoryDetailsPresenter;
import spending.category.VendorDetailsPresenter;
import app.spending.usecase.SelectedDateSetter;
import app.spending.usecase.SpendingProductsLoader;
import app.spending.usecase.CategoryDetailsUseCase;
import app.spending.usecase.VendorDetailsUseCase;
import app.spending.usecase.TransactionsUseCase;
import app.spending.usecase.DisabledSpendingAccountsSaver;
import au.com.mivozo.marketplace.base.presentation.spending.view.SearchCategoryTransactionsActivity;
import au.com.mivozo.marketplace.base.presentation.spending.view.SearchCategoryTransactionsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.spending.view.SearchCategoryTransactionsActivityMembersInjector;
import spending.category.TransactionsPresenter;
import app.spending.usecase.CachedTransactionsProvider;
import au.com.mivozo.marketplace.base.presentation.product.view.UpdateCoverMembersInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyUpdateWebviewActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyUpdateWebviewActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyUpdateWebviewActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyMissedPaymentActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyMissedPaymentActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyRenewalActivity;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyRenewalActivityFieldInjector;
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyRenewalActivityInjector;
import au.com.mivozo.marketplace.base.presentation.product.viewmodel.PolicyMissedPaymentViewModel;
import app.creditcard.addproduct.RenewPolicyPresenter;
import app.insurance.DraraLinService;
import app.insurance.PolicyRenewalUseCase;
import app.auth6.LoginReAuthPresenter;
import app.auth8.ShouldPromptFingerprintUseCase;
import app.security.SecuritySettingsPresenter;
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPasswordActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPasswordActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPasswordActivitySubcomponent;
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPinActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPinActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPinActivitySubcomponent;
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWelcomeActivity;
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWelcomeActivityInjector;
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWelcomeActivityMembersInjector;
import au.com.mivozo.marketplace.base.presentation.ipr.view.IprLoginActivity;
import au.com.mivozo.marketplace.base.presentation.ipr.view.IprLoginActivityInjector;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.UsernamePasswordLoginViewModel;
import ipr.usecase.IprPostLoginUseCase;
import ipr.usecase.EnableBiometricsLoginUseCase;
import ipr.usecase.EnableQuickLoginUseCase;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EnableQuickLoginViewModel;
import app.auth8.BiometricCryptoObjectProvider;
import app.account.repository.BiometricService;
import ipr.usecase.NavigateToChoiceUseCase;
import ipr.usecase.UsernamePasswordLoginUseCase;
import app.auth6.ReauthWelcomePresenter;
import telematics.settings.DeauthorizeDeviceUseCase;
import telematics.settings.EncouragementBannerRandomizer;
import au.com.mivozo.marketplace.base.presentation.settings.view.ProfileFragment;
import au.com.mivozo.marketplace.base.presentation.home.view.IprProfileFragment;
import au.com.mivozo.marketplace.base.presentation.home.view.IprProfileFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel;
import au.com.mivozo.marketplace.base.presentation.config.viewmodel.DevelopSettingsViewModel;
import app.auth8.IsBiometricsNotEnrolledUseCase;
import ipr.usecase.AuthenticatePageUseCase;
import app.firebase.TokenFetcher;
import telematics.settings.PinAuthenticator;
import telematics.settings.OptInSetter;
import telematics.settings.OptInResetter;
import au.com.mivozo.marketplace.base.presentation.settings.view.ProfileFragmentInjector;
import au.com.mivozo.marketplace.base.presentation.settings.view.ProfileFragmentMembersInjector;
import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.WallpaperImage;
import telematics.settings.GetOnboardingStateUseCase;
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.BannerViewModel;
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.WallpaperViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.DeviceProvisioningViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EnableNewPinViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.ForgotPinViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.LoginWelcomeViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordLoginViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordResetViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinLoginViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.RegPersonalDetailsViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.RegistrationContactDetailsViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SetPasswordViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.TermsAndConditionsViewModel;
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EmailVerificationSentViewModel;
import app.auth8.LoginPreferenceClearer;
import app.insurance.RewardsBannerDismissUseCase;
import app.insurance.RewardsBannerVisibilityUseCase;
import ipr.usecase.AlreadyVerifiedUseCase;
import ipr.usecase.BiometricsLoginUseCase;
import ipr.usecase.DeviceProvisioningUseCase;
import ipr.usecase.EnableNewPinUseCase;
import ipr.usecase.HiddenValueReader;
import ipr.usecase.NameCallbackValueReader;
import ipr.usecase.PasswordLoginUseCase;
import ipr.usecase.PasswordResetUseCase;
import ipr.usecase.RegPersonalUseCase;
import ipr.usecase.RegistrationContactDetailUseCase;
import ipr.usecase.SetPasswordUseCase;
import ipr.usecase.TermsAndConditionsUseCase;
import ipr.usecase.TextOutputMessageReader;
import views.WallpaperImageInjector;
import wallpaper2.WallpaperImagePresenter;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferDetailsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferDetailsFieldInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferSummaryActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferSummaryActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferSummaryFieldInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferReceiptActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferReceiptActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferReceiptFieldInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferToPayeePickerActivity;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferToPayeePickerActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferToPayeePickerFieldInjector;
import au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view.ScheduledPaymentsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view.ScheduledPaymentsActivityComponent;
import au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view.ScheduledPaymentsActivityInjector;
import app.biller.add.TransferPresenter;
import app.biller.add.ScheduledTransferPresenter;
import app.biller.add.ScheduledTransferReceiptPresenter;
import app.biller.add.PayeesPresenter;
import app.biller.add.PaymentDetailsPresenter;
import app.schedule.mapper.ScheduledPaymentReceiptPresenter;
import app.schedule.mapper.ScheduledPaymentsPresenter;
import app.otp.api.RsaTokenValidator;
import app.auth8.AuthenticationMethodReferenceFilter;
import app.di3.AuthenticationMethodServiceFactory;
import app.di3.MarketingServiceFactory;
import app.transfer.ActiveItemChecker;
import app.transfer.BillerToAccountsUseCase;
import app.transfer.DeleteBillerUseCase;
import app.transfer.DeleteOtherAccountUseCase;
import app.transfer.DescriptionValidator;
import app.transfer.EligibilityChecker;
import app.transfer.FilterToAccountsUseCase;
import app.transfer.FlagIdentity;
import app.transfer.PostOtherTransferUseCase;
import app.transfer.PostTransferToSelfUseCase;
import app.transfer.PostTransferUseCase;
import app.transfer.PostTransferToPayIdUseCase;
import app.transfer.ReceiptNumberValidator;
import app.transfer.RedrawAmountValidationUseCase;
import app.transfer.ToAccountsFilterUseCase;
import app.transfer.TransferAmountValidator;
import app.transfer.TransferAvailabilityUseCase;
import app.transfer.TransferEntitlementUseCase;
import app.transfer.TransferToOthersAccountsUseCase;
import app.transfer.TransferTypeUseCase;
import app.transfer.TransferWarningChecker;
import app.transfer.TransferWarningResolver;
import app.transfer.ValidateTransferUseCase;
import app.transfer.ValidateTransferAmountUseCase;
import app.transactions2.TransactionHistoryApi;
import app.scheduledpayments.DeleteScheduledPaymentUseCase;
import app.scheduledpayments.GetScheduledPaymentsUseCase;
import app.scheduledpayments.PostScheduledPaymentToBillerUseCase;
import app.scheduledpayments.PostScheduledPaymentToOthersUseCase;
import app.scheduledpayments.PostScheduledPaymentToSelfUseCase;
import app.scheduledpayments.ScheduleChecker;
import app.scheduledpayments.ScheduleValidator;
import app.scheduledpayments.ScheduledPaymentDiffer;
import app.scheduledpayments.TransferDescriptionValidator;
import app.scheduledpayments.UpdateScheduledPaymentToBillerUseCase;
import app.scheduledpayments.UpdateScheduledPaymentToOthersUseCase;
import app.scheduledpayments.UpdateScheduledPaymentToSelfUseCase;
import meltatec.TransferContextMapper;
import app.di3.RewardsServiceFactory;
import app.disputes.api.TransactionDisputeService2;
import app.dispute2.CardTransactionHistoryUseCase;
import app.dispute2.ShareTransactionDisputeUseCase;
import app.dispute2.SubmitTransactionDisputeUseCase;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.DordeToConfirmationActivity;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.DordeToConfirmationActivityComponent;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.SelectTransactionsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.SelectTransactionsActivityComponent;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.SelectTransactionsActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.SelectTransactionsConfirmAndSubmitActivity;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.SelectTransactionsConfirmAndSubmitActivityComponent;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.SelectTransactionsConfirmAndSubmitActivityInjector;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.ShareTransactionDisputeDetailsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.ShareTransactionDisputeDetailsActivityComponent;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.TransactionDisputeReasonsActivity;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.TransactionDisputeReasonsActivityComponent;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.UploadSupportingEvidenceActivity;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.UploadSupportingEvidenceActivityComponent;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.DordeToConfirmationViewModel;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.SelectTransactionsConfirmAndSubmitViewModel;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.SelectTransactionsViewModel;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.ShareTransactionDisputeDetailsViewModel;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.TransactionDisputeReasonViewModel;
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.UploadSupportingEvidenceViewModel;

/**
 * The app's components, in the shape of Dagger's generated Hilt components: the singleton component
 * (built by Hilt_MarketplaceApplication), the activity-retained component under it, then the activity, fragment and view
 * components, the service component and the view-model component. Bindings come from the project's
 * modules through their factories; singletons are held in DoubleCheck.
 *
 * The screens of the parts are bound here as they come into the build.
 */
public final class DaggerMarketplaceComponent {
  private DaggerMarketplaceComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /** The singleton component, whose bindings live as long as the application. */
  public abstract static class SingletonC implements GeneratedComponent, MarketplaceApplicationInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  }

  public abstract static class ActivityRetainedC implements GeneratedComponent, ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  }

  public abstract static class ActivityC implements GeneratedComponent, ActivityComponent, SplashInjector,
      WelcomeInjector, OnboardingInjector, AppMaintenanceInjector, ForcedUpdateInjector, SelectWallpaperInjector,
      ChatbotWebViewActivityInjector, ChatHelpActivityInjector,
      SunpayInjector,
      UpliftClaimIntroductionInjector, UpliftClaimLodgementSummaryInjector,
      ClaimLodgementWebviewInjector, ClaimActionInjector,
      ClaimListInjector, ClaimDetailsInjector,
      ImagePreviewActivityInjector,
      SelectPolicyInjector,
      MessageHolderActivitySubcomponent, EmailVerificationActivityInjector, ResendVerificationEmailSuccessActivityInjector,
      ConnectBankingActivityInjector, InsuranceStepUpPrimerActivityInjector, InsuranceStepUpLinkingActivityInjector,
      BankingPrimingActivityInjector, RegistrationBankingCredentialsActivityInjector, BankingPasswordActivityInjector,
      OneTimePasswordVerificationActivityInjector,
      EmailVerificationSentActivityInjector,
      OneLastStepActivityInjector,
      TellUsYourPolicyActivityInjector, InsuranceOneTimePassVerificationActivityInjector,
      TellUsAboutYourselfActivityInjector, RegistrationBrandSelectionActivityInjector,
      InsuranceStepUpTokenActivityInjector,
      SetCardPinInjector,
      JalroBexCalculatePaymentsInjector,
      JalroBexAccountDetailsInjector,
      JalroBexNextPaymentsInjector,
      JalroBexTransactionDetailsInjector,
      JalroBexTransactionsInjector,
      RalreNiaInterestDetailsInjector,
      AccountDetailsActivityInjector, EditRalreNiaEndPeriodOptionInjector, ReleaseRalreNiaInjector,
      ManageSuperInjector, WealthAccountDetailsInjector, CarbonEmissionInjector,
      DocumentEmailPreferencesActivityInjector, DocumentsActivityInjector, QuaviNiaActivityInjector,
      GamblingLockInjector,
      ManageCardsInjector, CardSettingsInjector, CardReplacementWhatsNextInjector, CardReplacementDeliveryDetailsInjector, CardReplacementConfirmationInjector, ManageBankingInjector,
      SelectDepositAccountInjector, DepositAccountInjector,
      ActivationChecklistActivityComponent, ActivationChecklistTaskActivityComponent,
      ActivationChecklistTaskDetailsActivityComponent,
      TransactionsActivityInjector,
      CashbackRequestInjector,
      ManageLoanInjector,
      LoanManagementManageLoanInjector, RegisterRedrawInjector, RegisterRedrawConfirmationInjector,
      AddAccountActivityInjector, AddCreditCardActivityInjector, AddSuperannuationActivityInjector, FindMyPolicyActivityInjector,
      AddPolicyActivityInjector,
      SelectProductTypeActivityInjector,
      ManageInsuranceActivityInjector, GetAQuoteActivityInjector,
      CatalogueProductListActivityInjector,
      CatalogueCategoryListActivityInjector,
      EditProductsActivityInjector,
      CalnoVoInjector, VehicleServicesInjector,
      AddPayeeActivityInjector,
      PayIdUnavailableStateInjector,
      RegisterPayIdLandingInjector, PayIdTermsAndConditionsInjector, CandidatePayIdListInjector,
      PayIdAccountListInjector, RegisteredPayIdListInjector, ManageCandidatePayIdInjector, ManageRegisteredPayIdInjector, AddPayIdInjector,
      MileRexTermsInjector,
      PayToListInjector, PayToDetailsInjector, PayToReceiptInjector, MileRexInjector,
      PayToLinkedAccountAndPayIdInjector, PayToTabComponent,
      InputBillerReferenceActivityInjector,
      AddBillerActivityInjector,
      TransferToAccountPickerActivityInjector,
      TransferFromAccountPickerActivityInjector,
      TransferDetailsActivityInjector, TransferSummaryActivityInjector, TransferReceiptActivityInjector,
      TransferToPayeePickerActivityInjector, ScheduledPaymentsActivityComponent,
      PinEntryActivityInjector,
      BottomNavigationActivityInjector,
      UpdateTermsAndConditionsActivityInjector,
      PolicyDocumentsActivityInjector, RequestPolicyDocumentActivityInjector,
      LifePolicyDetailsActivityInjector, ListedDriversActivityInjector, CoverDetailsActivityInjector,
      PolicyDetailsActivityInjector,
      ForgotPasswordActivitySubcomponent,
      LoginActivitySubcomponent,
      PersonalDetailsActivityInjector, ContactDetailsActivityInjector, RegistrationPasswordActivityInjector,
      TermsAndConditionsActivityInjector, RegisterBankCustomerActivityInjector,
      BankingInsuranceStepUpActivityInjector,
      ResetPasswordVerifyCustomerIdActivitySubcomponent, NewPasswordActivityInjector,
      BankingLoginTokenActivityInjector, BankingLoginActivityInjector,
      ForgotPinActivitySubcomponent, RegisterPinActivityInjector, ActivatePinActivityInjector,
      PinSetupActivityInjector,
      ReauthForPinChangeActivityInjector, ChangePinActivityInjector,
      EnablePinPromptActivitySubcomponent,
      SelviTecActivityInjector,
      FeatureMaintenanceLayoutInjector,
      SupportInformationInjector, DisclaimerActivityInjector,
      OptOutConsentActivityInjector, MarketingPreferencesActivityInjector,
      SwitchToPaperlessActivityInjector,
      RewardsVisitorInjector,
      RewardsOnboardingInjector, RewardLoadingInjector, RewardDetailsInjector,
      NotificationListActivityInjector, NotificationDetailsActivityInjector,
      RewardVoucherInjector,
      ElvaVoErrorActivityInjector,
      PolicyUpdateWebviewActivityInjector,
      PolicyMissedPaymentActivityInjector, PolicyRenewalActivityInjector,
      UpdateCoverActivityInjector,
      NotificationPreferenceUpliftActivityInjector,
      SearchVendorTransactionsActivityInjector,
      ConnectedAccountsActivityInjector,
      SpendingActivityInjector, CategoryDetailsActivityInjector, VendorDetailsActivityInjector,
      SearchCategoryTransactionsActivityInjector,
      MoreInfoActivitySubcomponent,
      au.com.mivozo.marketplace.base.presentation.motorconnect.view.TripHistoryComponent, au.com.mivozo.marketplace.base.presentation.motorconnect.view.TripDetailsActivitySubcomponent,
      au.com.mivozo.marketplace.base.presentation.motorconnect.view.TrendsComponent, au.com.mivozo.marketplace.base.presentation.motorconnect.view.AchievementsActivitySubcomponent,
      OnboardingActivityInjector,
      ActivityViewsInjector,
      FingerprintSettingsActivityInjector,
      EnableFingerprintPromptActivitySubcomponent,
      ReauthWithPasswordActivitySubcomponent, WallpaperImageInjector,
      ReauthWithPinActivitySubcomponent, ReauthWelcomeActivityInjector, IprLoginActivityInjector,
      BelleRenActivityInjector, InterestSummaryScopeComponent,
      SelectRalreNiaOfferInjector, SelectRalreNiaEndPeriodOptionInjector, RalreNiaSummaryInjector, RalreNiaReceiptInjector,
      AddRalreNiaDetailsInjector,
      TransactionDisputeReasonsActivityComponent, SelectTransactionsActivityComponent,
      TransactionDetailsActivityComponent,
      ShareTransactionDisputeDetailsActivityComponent, UploadSupportingEvidenceActivityComponent,
      SelectTransactionsConfirmAndSubmitActivityComponent, DordeToConfirmationActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint {
  }

  public abstract static class FragmentC implements GeneratedComponent, FragmentComponent,
      FragmentInjector, OpenClaimsInjector, ViewInjector,
      NotificationPreferenceFragmentInjector,
      BankingPaymentAccountFragmentInjector,
      PaymentThresholdFragmentInjector,
      ChatbotFragmentInjector,
      ClaimsFragmentInjector,
      BenefitsFragmentInjector,
      RewardsFragmentInjector,
      MotorConnectFragmentInjector,
      InsuranceFragmentInjector,
      ProfileFragmentInjector,
      IprProfileFragmentInjector,
      MoreInfoFragmentSubcomponent,
      WelcomeComponent, HowItWorksFragmentInjector, OnboardingPrivacyFragmentSubcomponent,
      OnboardingLocationFragmentSubcomponent, OnboardingLocationAllowedFragmentSubcomponent,
      OnboardingBackgroundLocationFragmentInjector, BluetoothFragmentInjector, BluetoothAllowedFragmentInjector,
      PhysicalActivityFragmentInjector, OnboardingPhysicalActivityAllowedFragmentInjector,
      OnboardingSelectPolicyFragmentSubcomponent, OnboardingRewardsActivationFragmentSubcomponent,
      OptOutFragmentInjector, OptOutPolicyAssociationFragmentInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
  }

  public abstract static class ViewC implements GeneratedComponent, ViewComponent,
      FormFieldTextInputLayoutInjector, BankingTextInputLayoutInjector,
      WidgetInjector, ImagePickerViewInjector {
  }

  public abstract static class ViewWithFragmentC implements GeneratedComponent, ViewWithFragmentComponent {
  }

  public abstract static class ServiceC implements GeneratedComponent, ServiceComponent,
      MivozoMessagingServiceInjector {
  }

  public abstract static class ViewModelC implements GeneratedComponent, ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  }

  private static final class SingletonCImpl extends SingletonC {
    private final ApplicationContextModule applicationContextModule;
    private final SystemServiceModule systemServiceModule = new SystemServiceModule();
    private final DynatraceModule dynatraceModule = new DynatraceModule();
    private final DeviceModule deviceModule = new DeviceModule();
    private final MeltaTecModule meltaTecModule = new MeltaTecModule();
    private final CalligraphyModule calligraphyModule = new CalligraphyModule();

    private final Provider<Context> contextProvider;
    private final Provider<AppConfig> appConfigProvider;
    private final Provider<Analytics2> analyticsProvider;
    private final Provider<DeviceDataStore> deviceDataStoreProvider;
    private final Provider<DeviceRepository> deviceRepositoryProvider;
    private final Provider<MeltaTecDataStore> meltaTecDataStoreProvider;
    private final Provider<MeltaTecSession> meltaTecSessionProvider;
    private final Provider<AdobeAnalyticsInitializer> adobeAnalyticsInitializerProvider;
    private final Provider<ViewPump> viewPumpProvider;
    private final Provider<HiltWorkerFactory> hiltWorkerFactoryProvider;
    private final Provider<WorkScheduler> workSchedulerProvider;

    // The data layer that the splash and the session rest on, from the project's modules.
    private final IdentityModule identityModule = new IdentityModule();
    private final EncryptionModule encryptionModule = new EncryptionModule();
    private final BraraVioModule braraVioModule = new BraraVioModule();
    private final DepositAccountApplicationModule depositAccountApplicationModule = new DepositAccountApplicationModule();
    private final ConfigModule configModule = new ConfigModule();
    private final LaunchDarklyModule launchDarklyModule = new LaunchDarklyModule();
    private final LocationModule locationModule = new LocationModule();
    private final IprModule iprModule = new IprModule();
    private final FirebaseModule firebaseModule = new FirebaseModule();
    private final ProductModule productModule = new ProductModule();
    private final TargetModule targetModule = new TargetModule();
    private final ClaimModule claimModule = new ClaimModule();
    private final SpendingModule spendingModule = new SpendingModule();
    private final ServicesModule servicesModule = new ServicesModule();
    private final InAppReviewModule inAppReviewModule = new InAppReviewModule();
    private final ContextServiceModule contextServiceModule = new ContextServiceModule();
    private final CardModule cardModule = new CardModule();
    private final AnalyticsModule analyticsModule = new AnalyticsModule();
    private final SelviTecModule selviTecModule = new SelviTecModule();
    private final NotificationsModule notificationsModule = new NotificationsModule();
    private final AccountModule accountModule = new AccountModule();
    private final ProfileModule profileModule = new ProfileModule();
    private final HttpClientProvider httpClientProvider = new HttpClientProvider();
    private final RetrofitFactory retrofitFactory = new RetrofitFactory();
    private final JsonModule jsonModule = new JsonModule();

    private Provider<CacheManager> cacheManagerProvider;
    private Provider<SessionExpirySubject> sessionExpirySubjectProvider;
    private Provider<SecureKeyDataStore> secureKeyDataStoreProvider;
    private Provider<EncryptionConverterRouterRepository> encryptionConverterRouterProvider;
    private Provider<IdentityDataStore> identityDataStoreProvider;
    private Provider<UserSettingsDataStore> userSettingsDataStoreProvider;
    private Provider<BraraVioDataStore> braraVioDataStoreProvider;
    private Provider<DepositAccountApplicationDataStore> depositAccountApplicationDataStoreProvider;
    private Provider<CardDataStore> cardDataStoreProvider;
    private Provider<OkHttpClient> mainClientProvider;
    private Provider<OkHttpClient> noAuthClientProvider;
    private Provider<Retrofit> experienceApiRetrofitProvider;
    private Provider<Retrofit> gsonExperienceApiRetrofitProvider;
    private Provider<Retrofit> temporaryTokenRetrofitProvider;
    private Provider<Retrofit> authRetrofitProvider;
    private Provider<JwtGeneratingService> jwtGeneratingServiceProvider;
    private Provider<IdentityRepository> identityRepositoryProvider;
    private Provider<UserLocalStore> userLocalStoreProvider;
    private Provider<UserAccountService> userAccountServiceProvider;
    private Provider<FeatureAccessService> featureAccessServiceProvider;
    private Provider<LaunchDarklyClientWrapper> launchDarklyClientWrapperProvider;
    private Provider<ConfigRepository> configRepositoryProvider;
    private Provider<LocationFetcher> locationFetcherProvider;
    private Provider<LocationRepository> locationRepositoryProvider;
    private Provider<IprRepository> iprRepositoryProvider;
    private Provider<FirebasePushService> firebasePushServiceProvider;
    private Provider<BankingProductApi> bankingProductApiProvider;
    private Provider<TargetRepository> targetRepositoryProvider;
    private Provider<EwalletRepository> ewalletRepositoryProvider;
    private Provider<ClaimRepository> claimRepositoryProvider;
    private Provider<SpendingRepository> spendingRepositoryProvider;
    private Provider<BraraVioStorage> braraVioStorageProvider;
    private Provider<BraraVioRepository> braraVioRepositoryProvider;
    private Provider<CardRepository> cardRepositoryProvider;
    /** The signed-in customer's account details (and their nickname), read with the Gson client. */
    Provider<AccountService> accountDetailsServiceProvider;
    /** The bank's statements and document preferences (Gson models, signed in). */
    Provider<DocumentService> documentServiceProvider;
    private Provider<TransferToOthersRepository> transferToOthersRepositoryProvider;
    private Provider<PayIdApi> payIdApiProvider;
    private Provider<PayToService2> payToServiceProvider;
    private Provider<TransferToBillerRepository> transferToBillerRepositoryProvider;
    private Provider<NotificationsRepository> notificationsRepositoryProvider;
    private Provider<ReviewPromptStore> reviewPromptStoreProvider;
    private Provider<MarketingPreferencesService> marketingPreferencesServiceProvider;
    private Provider<TelematicsRepository> telematicsRepositoryProvider;
    private final TelematicsModule telematicsModule = new TelematicsModule();
    private Provider<ScoreRepository> scoreRepositoryProvider;
    private Provider<CatalogueBrandRepository> catalogueBrandRepositoryProvider;
    private Provider<HomeRewardsRepository> homeRewardsRepositoryProvider;
    private final RewardsModule rewardsModule = new RewardsModule();
    private Provider<RewardsOnboardingStore> rewardsOnboardingStoreProvider;
    private Provider<AssetStore> assetStoreProvider;
    private Provider<WallpaperPreferenceSource> wallpaperPreferenceSourceProvider;
    private Provider<CacheApi> notificationPreferenceServiceProvider;
    private Provider<AnalyticsRepository> analyticsRepositoryProvider;
    private Provider<SessionRepository> sessionRepositoryProvider;
    private Provider<SingleSignOnService2> singleSignOnServiceProvider;
    private Provider<InsuranceProductApi> insuranceProductApiProvider;
    /** Sunpay keeps the payment context it hands out, so the screens that pay a policy share one. */
    private Provider<DraraLinApi> sunpayProvider;
    private Provider<TransferRepository> transferRepositoryProvider;
    private Provider<TransferToSelfRepository> transferToSelfRepositoryProvider;
    private Provider<BelleRenSource> belleRenSourceProvider;
    private Provider<RalreNiaService2> ralreNiaServiceProvider;
    private Provider<ScheduledPaymentService> scheduledPaymentServiceProvider;
    private Provider<TransactionHistoryApi> transactionHistoryApiProvider;
    private Provider<UserPreferenceRepository> userPreferenceRepositoryProvider;
    private Provider<PurchaseRepository> purchaseRepositoryProvider;
    /** GooglePayModule's Tap and Pay client and the card wallet provisioning service built on it. */
    private final GooglePayModule googlePayModule = new GooglePayModule();
    private Provider<GalveLiaClient> galveLiaClientProvider;
    private Provider<CardWalletProvisioningService> cardWalletProvisioningServiceProvider;
    private Provider<TransactionDisputeService2> transactionDisputeServiceProvider;
    private Provider<TransactionDetailsApi> transactionDetailsApiProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      this.contextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
      this.appConfigProvider = DoubleCheck.provider(AppConfigFactory.create(systemServiceModule));
      this.analyticsProvider = DoubleCheck.provider(DynatraceServiceFactory.create(dynatraceModule));
      this.deviceDataStoreProvider = DoubleCheck.provider(DeviceDataStoreFactory.create(deviceModule));
      this.deviceRepositoryProvider = DoubleCheck.provider(
          DeviceRepositoryFactory.create(deviceModule, contextProvider, deviceDataStoreProvider));
      this.meltaTecDataStoreProvider = DoubleCheck.provider(MeltaTecDataStoreFactory.create(meltaTecModule));
      this.meltaTecSessionProvider = DoubleCheck.provider(MeltaTecSessionFactory.create(
          meltaTecModule, contextProvider, meltaTecDataStoreProvider, appConfigProvider, analyticsProvider));
      this.adobeAnalyticsInitializerProvider = DoubleCheck.provider(
          AdobeAnalyticsInitializerFactory.create(systemServiceModule, analyticsProvider, appConfigProvider));
      this.viewPumpProvider = DoubleCheck.provider(HttpClientFactory.create(calligraphyModule));
      this.hiltWorkerFactoryProvider = new Provider<HiltWorkerFactory>() {
        @Override
        public HiltWorkerFactory get() {
          return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories());
        }
      };
      this.workSchedulerProvider = DoubleCheck.provider(new Provider<WorkScheduler>() {
        @Override
        public WorkScheduler get() {
          return new WorkScheduler(contextProvider.get(), hiltWorkerFactoryProvider.get());
        }
      });
      initialize();
    }

    private void initialize() {
      this.cacheManagerProvider = DoubleCheck.provider(CacheManagerFactory.create(systemServiceModule));
      this.sessionExpirySubjectProvider = DoubleCheck.provider(ApplicationStateProviderFactory.create(identityModule));
      this.secureKeyDataStoreProvider = DoubleCheck.provider(SecureKeyDataStoreFactory.create(identityModule));
      this.encryptionConverterRouterProvider = DoubleCheck.provider(EncryptionConverterRouterFactory.create(
          encryptionModule,
          AesCbcEncryptionConverterFactory.create(encryptionModule, secureKeyDataStoreProvider,
              sessionExpirySubjectProvider, AesCbcEncryptionService::new),
          AesGcmEncryptionConverterFactory.create(encryptionModule, secureKeyDataStoreProvider,
              sessionExpirySubjectProvider, AesGcmEncryptionService::new),
          appConfigProvider));
      this.identityDataStoreProvider = DoubleCheck.provider(IdentityDataStoreFactory.create(
          identityModule, encryptionConverterRouterProvider, sessionExpirySubjectProvider));
      this.userSettingsDataStoreProvider = DoubleCheck.provider(
          UserSettingsDataStoreFactory.create(identityModule, encryptionConverterRouterProvider));
      this.braraVioDataStoreProvider = DoubleCheck.provider(
          BraraVioDataStoreFactory.create(braraVioModule, encryptionConverterRouterProvider));
      this.depositAccountApplicationDataStoreProvider = DoubleCheck.provider(
          DepositAccountApplicationDataStoreFactory.create(depositAccountApplicationModule, encryptionConverterRouterProvider));
      this.cardDataStoreProvider = DoubleCheck.provider(CardDataStoreFactory.create(cardModule));

      Provider<HttpClientProvider> http = () -> httpClientProvider;
      Provider<Interceptor> logInterceptor = LogInterceptorProvider.create(http);
      Provider<Interceptor> gatewayInterceptor = GatewayInterceptorProvider.create(http, appConfigProvider);
      Provider<CertificatePinner> certificatePinner = CertificatePinnerProvider.create(http, appConfigProvider);
      Provider<Retrofit.Builder> retrofitBuilder = RetrofitBuilderProvider.create(http);
      Provider<RetrofitFactory> retrofits = () -> retrofitFactory;
      this.mainClientProvider = DoubleCheck.provider(MainClientProvider.create(http, logInterceptor,
          // The signed-in user's bearer token, refreshed once on a 401.
          AuthenticatorProvider.create(http, () -> identityDataStoreProvider.get(), () -> identityRepositoryProvider.get(),
              analyticsProvider, appConfigProvider),
          gatewayInterceptor, certificatePinner, appConfigProvider));
      this.noAuthClientProvider = DoubleCheck.provider(
          NoAuthClientProvider.create(http, logInterceptor, gatewayInterceptor, certificatePinner, appConfigProvider));
      // The experience API's kotlinx-serialization models, and the Gson ones of the older services.
      this.experienceApiRetrofitProvider = DoubleCheck.provider(ExperienceApiRetrofitProvider.create(retrofits,
          mainClientProvider, JsonRetrofitBuilderProvider.create(http, JsonSerializerFactory.create(jsonModule)),
          appConfigProvider));
      this.gsonExperienceApiRetrofitProvider = DoubleCheck.provider(
          ExperienceApiRetrofitCopyProvider.create(retrofits, mainClientProvider, retrofitBuilder, appConfigProvider));
      this.authRetrofitProvider = DoubleCheck.provider(
          AuthRetrofitProvider.create(retrofits, retrofitBuilder, noAuthClientProvider, appConfigProvider));

      this.jwtGeneratingServiceProvider = DoubleCheck.provider(single(() -> new JwtGeneratingService(
          identityDataStoreProvider.get(), userSettingsDataStoreProvider.get(), analyticsProvider.get())));
      this.identityRepositoryProvider = DoubleCheck.provider(IdentityRepositoryFactory.create(identityModule,
          authRetrofitProvider, authRetrofitProvider, identityDataStoreProvider, appConfigProvider,
          sessionExpirySubjectProvider, cacheManagerProvider, jwtGeneratingServiceProvider, cardDataStoreProvider,
          braraVioDataStoreProvider, analyticsProvider));
      // The client that carries the temporary token (the password reset or step-up token), for the
      // registration and card services and the banking log-in's user details.
      this.temporaryTokenRetrofitProvider = DoubleCheck.provider(ExperienceApiRetrofitSecondProvider.create(retrofits,
          StepUpClientProvider.create(http, logInterceptor,
              TemporaryTokenInterceptorProvider.create(http, identityDataStoreProvider), gatewayInterceptor,
              certificatePinner, appConfigProvider),
          retrofitBuilder, appConfigProvider));
      this.userLocalStoreProvider = DoubleCheck.provider(SettingsServiceFactory.create(identityModule,
          gsonExperienceApiRetrofitProvider, temporaryTokenRetrofitProvider, identityDataStoreProvider, userSettingsDataStoreProvider,
          analyticsProvider));
      this.userAccountServiceProvider = DoubleCheck.provider(UserSettingsServiceFactory.create(identityModule,
          authRetrofitProvider, gsonExperienceApiRetrofitProvider, temporaryTokenRetrofitProvider, identityDataStoreProvider,
          userSettingsDataStoreProvider, cacheManagerProvider, deviceRepositoryProvider, analyticsProvider));
      this.featureAccessServiceProvider = DoubleCheck.provider(FeatureAccessServiceFactory.create(identityModule,
          FeatureAccessControlDataStoreFactory.create(identityModule), contextProvider, analyticsProvider));
      this.launchDarklyClientWrapperProvider = DoubleCheck.provider(LaunchDarklyClientWrapperFactory.create(
          launchDarklyModule, contextProvider, appConfigProvider, deviceRepositoryProvider));
      this.configRepositoryProvider = DoubleCheck.provider(ConfigRepositoryFactory.create(configModule, contextProvider,
          DoubleCheck.provider(OutagesDataStoreFactory.create(configModule)), identityDataStoreProvider,
          DoubleCheck.provider(single(ChatDataStore::new)), cacheManagerProvider, appConfigProvider,
          experienceApiRetrofitProvider, launchDarklyClientWrapperProvider, analyticsProvider));
      this.locationFetcherProvider = DoubleCheck.provider(LocationFetcherFactory.create(systemServiceModule,
          contextProvider, ApplicationProviderFactory.create(systemServiceModule, contextProvider), analyticsProvider));
      this.locationRepositoryProvider = DoubleCheck.provider(LocationRepositoryFactory.create(locationModule,
          contextProvider, locationFetcherProvider, analyticsProvider, userSettingsDataStoreProvider));
      this.iprRepositoryProvider = DoubleCheck.provider(IprRepositoryFactory.create(iprModule, contextProvider,
          analyticsProvider, userSettingsDataStoreProvider, identityRepositoryProvider, identityDataStoreProvider,
          appConfigProvider));
      this.firebasePushServiceProvider = DoubleCheck.provider(FirebasePushServiceFactory.create(firebaseModule,
          experienceApiRetrofitProvider, contextProvider, FirebaseDataStoreFactory.create(firebaseModule)));
      this.bankingProductApiProvider = DoubleCheck.provider(ProductServiceFactory.create(productModule,
          gsonExperienceApiRetrofitProvider, ProductDataStoreFactory.create(productModule), cacheManagerProvider,
          analyticsProvider));
      this.targetRepositoryProvider = DoubleCheck.provider(TargetRepositoryFactory.create(targetModule,
          gsonExperienceApiRetrofitProvider, TargetDataStoreFactory.create(targetModule), identityDataStoreProvider,
          appConfigProvider, cacheManagerProvider, analyticsProvider));
      this.ewalletRepositoryProvider = DoubleCheck.provider(EwalletRepositoryFactory.create(new EwalletModule(),
          gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      this.claimRepositoryProvider = DoubleCheck.provider(ClaimRepositoryFactory.create(claimModule,
          experienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      this.spendingRepositoryProvider = DoubleCheck.provider(SpendingRepositoryFactory.create(spendingModule,
          gsonExperienceApiRetrofitProvider, SpendingDataStoreFactory.create(spendingModule), analyticsProvider));
      this.braraVioStorageProvider = DoubleCheck.provider(
          RalreNiaRepositoryFactory.create(braraVioModule, braraVioDataStoreProvider));
      // The quick balance's save posts a RequestBody, which the Gson client writes (as the consent service's).
      this.braraVioRepositoryProvider = DoubleCheck.provider(BillingServiceFactory.create(servicesModule,
          gsonExperienceApiRetrofitProvider, authRetrofitProvider, cacheManagerProvider, braraVioDataStoreProvider,
          analyticsProvider));
      // The card service's Gson clients: the signed-in one, and the one that carries the temporary
      // (step-up) token for the PIN change.
      this.accountDetailsServiceProvider = DoubleCheck.provider(AccountService_Factory.create(
          gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      this.documentServiceProvider = DoubleCheck.provider(DocumentService_Factory.create(
          gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      // Purchase (JalroBex) accounts: their purchases and repayment dates, over the signed-in Gson client.
      this.purchaseRepositoryProvider = DoubleCheck.provider(single(() -> JalroBexService_Factory.newInstance(
          gsonExperienceApiRetrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get())));
      this.cardRepositoryProvider = DoubleCheck.provider(CardRepositoryFactory.create(cardModule,
          gsonExperienceApiRetrofitProvider, temporaryTokenRetrofitProvider,
          identityDataStoreProvider, cardDataStoreProvider, CardPinEncryptionConverter_Factory.create(),
          cacheManagerProvider, analyticsProvider));
      this.notificationsRepositoryProvider = DoubleCheck.provider(single(() ->
          notificationsModule.createNotificationsService(experienceApiRetrofitProvider.get(),
              notificationsModule.createNotificationDataStore(), cacheManagerProvider.get(), analyticsProvider.get())));
      this.reviewPromptStoreProvider = DoubleCheck.provider(ReviewPromptStoreFactory.create(inAppReviewModule,
          InAppReviewDataStoreFactory.create(inAppReviewModule)));
      this.marketingPreferencesServiceProvider = DoubleCheck.provider(single(() -> new ConsentService(
          gsonExperienceApiRetrofitProvider.get(), userSettingsDataStoreProvider.get(), analyticsProvider.get())));
      this.telematicsRepositoryProvider = DoubleCheck.provider(TelematicsRepositoryFactory.create(telematicsModule,
          contextProvider, TelematicsDataStoreFactory.create(telematicsModule), appConfigProvider,
          experienceApiRetrofitProvider, analyticsProvider));
      this.scoreRepositoryProvider = DoubleCheck.provider(ScoreRepositoryFactory.create(telematicsModule,
          contextProvider, analyticsProvider));
      this.catalogueBrandRepositoryProvider = DoubleCheck.provider(single(() -> new CatalogueService(
          gsonExperienceApiRetrofitProvider.get(), new CatalogueDataStore(), appConfigProvider.get(),
          analyticsProvider.get())));
      VaultModule vaultModule = new VaultModule();
      this.assetStoreProvider = DoubleCheck.provider(VaultServiceFactory.create(vaultModule, contextProvider,
          appConfigProvider, single(vaultModule::provideVaultDataStore), analyticsProvider));
      this.homeRewardsRepositoryProvider = DoubleCheck.provider(single(() -> selviTecModule.createSelviTecService(
          selviTecModule.createDataStore(), experienceApiRetrofitProvider.get(), analyticsProvider.get(),
          appConfigProvider.get())));
      this.rewardsOnboardingStoreProvider = DoubleCheck.provider(single(() -> rewardsModule.provideRewardsService(
          rewardsModule.provideRewardsDataStore(), experienceApiRetrofitProvider.get(), analyticsProvider.get())));
      this.wallpaperPreferenceSourceProvider = DoubleCheck.provider(single(() ->
          new WallpaperService(new WallpaperDataStore())));
      this.notificationPreferenceServiceProvider = DoubleCheck.provider(single(() ->
          new NotificationPreferenceService(contextProvider.get(), experienceApiRetrofitProvider.get(),
              cacheManagerProvider.get(), analyticsProvider.get())));
      this.analyticsRepositoryProvider = DoubleCheck.provider(AnalyticsRepositoryFactory.create(analyticsModule,
          identityDataStoreProvider, single(() -> new ResourceHelper(contextProvider.get())), analyticsProvider));
      this.sessionRepositoryProvider = DoubleCheck.provider(single(this::homeSessionRepository));
      this.singleSignOnServiceProvider = DoubleCheck.provider(
          TransferServiceFactory.create(identityModule, authRetrofitProvider, analyticsProvider));
      // The portfolio's product services: insurance on the experience API's kotlinx models, the banking
      // caches that adding a bank product clears on the Gson ones.
      this.insuranceProductApiProvider = DoubleCheck.provider(ContentServiceFactory.create(productModule,
          experienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      this.sunpayProvider = DoubleCheck.provider(DeviceServiceFactory.create(productModule,
          gsonExperienceApiRetrofitProvider, analyticsProvider));
      this.transferRepositoryProvider = DoubleCheck.provider(TransferRepositoryFactory.create(servicesModule,
          gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      this.transferToBillerRepositoryProvider = DoubleCheck.provider(TransferBillerServiceFactory.create(servicesModule,
          DoubleCheck.provider(TransferBillerDataStoreFactory.create(servicesModule)), identityDataStoreProvider,
          gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      this.transferToSelfRepositoryProvider = DoubleCheck.provider(TransferToSelfRepositoryFactory.create(servicesModule,
          gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider, identityDataStoreProvider));
      this.transferToOthersRepositoryProvider = DoubleCheck.provider(IdentityServiceFactory.create(servicesModule,
          identityDataStoreProvider, gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      this.payToServiceProvider = DoubleCheck.provider(IdentityServiceProvider.create(new PayToServiceModule(),
          experienceApiRetrofitProvider, temporaryTokenRetrofitProvider, cacheManagerProvider, analyticsProvider,
          identityDataStoreProvider));
      this.payIdApiProvider = DoubleCheck.provider(SecureStorageFactory.create(servicesModule,
          identityDataStoreProvider, contextProvider, gsonExperienceApiRetrofitProvider, analyticsProvider));
      this.belleRenSourceProvider = DoubleCheck.provider(single(() -> BelleRenService_Factory.create(
          gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider).get()));
      this.ralreNiaServiceProvider = DoubleCheck.provider(RalreNiaServiceFactory.create(servicesModule,
          gsonExperienceApiRetrofitProvider, cacheManagerProvider,
          DoubleCheck.provider(RalreNiaDataStoreFactory.create(new RalreNiaModule())), analyticsProvider));
      this.scheduledPaymentServiceProvider = DoubleCheck.provider(LoanServiceFactory.create(servicesModule,
          gsonExperienceApiRetrofitProvider, identityDataStoreProvider, cacheManagerProvider, analyticsProvider));
      this.transactionHistoryApiProvider = DoubleCheck.provider(MarketingServiceFactory.create(servicesModule,
          gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      // Card transaction disputes, on the experience API's kotlinx-serialization models.
      this.transactionDisputeServiceProvider = DoubleCheck.provider(RewardsServiceFactory.create(servicesModule,
          experienceApiRetrofitProvider, analyticsProvider));
      // A bank transaction's details.
      this.transactionDetailsApiProvider = DoubleCheck.provider(OfferServiceFactory.create(servicesModule,
          gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      this.userPreferenceRepositoryProvider = DoubleCheck.provider(ContentRepositoryFactory.create(
          new UserPreferenceModule(), gsonExperienceApiRetrofitProvider, cacheManagerProvider, analyticsProvider));
      this.galveLiaClientProvider = GalveLiaClientFactory.create(googlePayModule, contextProvider);
      this.cardWalletProvisioningServiceProvider = CardWalletProvisioningServiceFactory.create(googlePayModule,
          gsonExperienceApiRetrofitProvider, GooglePayProvisioningDataStoreFactory.create(googlePayModule),
          galveLiaClientProvider, analyticsProvider);
    }

    private static <T> Provider<T> single(Provider<T> provider) {
      return provider;
    }

    /** The session repository of the screens, built by HomeUseCaseFactory from its use cases. */
    private SessionRepository homeSessionRepository() {
      IdentityRepository identity = identityRepositoryProvider.get();
      NotificationsRepository notifications = notificationsRepositoryProvider.get();
      return new HomeUseCaseFactory().create(
          new ObserveForceLogoutUseCase(identity),
          new SessionTimeoutResetter(identity),
          softLogoutUseCase(),
          new FullLogoutHandler(identity, userLocalStoreProvider.get(), userAccountServiceProvider.get(),
              firebasePushServiceProvider.get()),
          new GuestStatusChecker(identity),
          new SessionExpiryChecker(identity),
          new PinLoginChecker(userLocalStoreProvider.get()),
          new GetBraraVioAccountIdUseCase(braraVioStorageProvider.get()),
          new GetNotificationStatusUseCase(notifications),
          new SupportsTransactionsUseCase(),
          new GetCatalogueBrandUseCase(catalogueBrandRepositoryProvider.get()),
          new NotificationsCacheUseCase(notifications),
          new NotificationsStatusUseCase(notifications),
          new NotificationsSettingsUseCase(notifications),
          new GetClaimNumberUseCase(notifications),
          new StoreClaimNumberUseCase(notifications),
          new StoreNotificationIdUseCase(notifications),
          new GetWeatherAlertDeepLinkUseCase(notifications),
          new StoreWeatherAlertDeepLinkUseCase(notifications),
          new NotificationsPreferencesUseCase(notifications),
          new OptOutAllMarketingPreferencesUseCase(marketingPreferencesServiceProvider.get()),
          new SetOwnBrandOnlyMarketingPreferencesUseCase(marketingPreferencesServiceProvider.get()),
          new GetSelectedWallpaperUseCase(wallpaperPreferenceSourceProvider.get()),
          new ResetSelectedWallpaperPreferenceUseCase(wallpaperPreferenceSourceProvider.get()),
          new ResetOnboardingUseCase(homeRewardsRepositoryProvider.get()),
          new NotificationStatusUpdater(notificationPreferenceServiceProvider.get(), bankingProductApiProvider.get()));
    }

    SoftLogoutUseCase softLogoutUseCase() {
      return new SoftLogoutUseCase(identityRepositoryProvider.get(), iprRepositoryProvider.get(),
          new MeltaTecSessionRestarter(meltaTecSessionProvider.get(), appConfigProvider.get()), appConfigProvider.get());
    }

    /** Which sign-in methods (a token, a one-time code) the user is registered for, for transfers' step-up. */
    AuthenticationMethodReferenceFilter authenticationMethodFilter() {
      return new AuthenticationMethodReferenceFilter(AuthenticationMethodServiceFactory.provideAuthenticationMethodService(
          identityModule, authRetrofitProvider.get(), identityDataStoreProvider.get(), analyticsProvider.get()));
    }

    LogoutCacheCleaner logoutCacheCleaner() {
      return new LogoutCacheCleaner(firebasePushServiceProvider.get(), identityRepositoryProvider.get(),
          userLocalStoreProvider.get(), spendingRepositoryProvider.get(), bankingProductApiProvider.get(),
          configRepositoryProvider.get(), targetRepositoryProvider.get(), claimRepositoryProvider.get(),
          sessionRepositoryProvider.get(), braraVioStorageProvider.get(), braraVioRepositoryProvider.get(),
          notificationsRepositoryProvider.get(), reviewPromptStoreProvider.get(),
          new SetEmailVerificationTokenUseCase(identityRepositoryProvider.get()),
          new MeltaTecSessionRestarter(meltaTecSessionProvider.get(), appConfigProvider.get()),
          new RefreshBraraVioWidgetsUseCase(braraVioStorageProvider.get(), braraVioRepositoryProvider.get(),
              contextServiceModule.provideContextService(contextProvider.get())),
          marketingPreferencesServiceProvider.get(), telematicsRepositoryProvider.get());
    }

    /** The SDK's trip and user managers over the telematics repository, for every telematics use case. */
    TelematicsManagers telematicsManagers() {
      return new TelematicsManagers(contextProvider.get(), telematicsRepositoryProvider.get());
    }

    IprJwtBuilderComponent iprJwtBuilderComponent() {
      return new IprJwtBuilderComponent(contextProvider.get(), identityDataStoreProvider.get(),
          userSettingsDataStoreProvider.get(), analyticsProvider.get(), new PinLoginChecker(userLocalStoreProvider.get()),
          new FingerprintLoginChecker(userLocalStoreProvider.get()), isBiometricSupportedUseCase());
    }

    /** The IPR journey's start, as the splash runs it. */
    AuthenticateUseCase authenticateUseCase() {
      IdentityRepository identity = identityRepositoryProvider.get();
      return new AuthenticateUseCase(iprRepositoryProvider.get(), userAccountServiceProvider.get(),
          new LoggedInStatusChecker(identity), iprJwtBuilderComponent(), new GuestStatusChecker(identity),
          logoutCacheCleaner());
    }

    SplashPresenter splashPresenter() {
      IdentityRepository identity = identityRepositoryProvider.get();
      UserLocalStore userLocalStore = userLocalStoreProvider.get();
      ConfigRepository configRepository = configRepositoryProvider.get();
      // The two authentication use cases share one set of collaborators.
      LoggedInStatusChecker loggedInStatusChecker = new LoggedInStatusChecker(identity);
      IprJwtBuilderComponent iprJwtBuilderComponent = iprJwtBuilderComponent();
      GuestStatusChecker guestStatusChecker = new GuestStatusChecker(identity);
      LogoutCacheCleaner logoutCacheCleaner = logoutCacheCleaner();
      return new SplashPresenter(
          guestStatusChecker,
          new FeatureAccessSetup(featureAccessServiceProvider.get()),
          new OnboardingStatusUseCase(userLocalStore),
          new PinLoginChecker(userLocalStore),
          new SessionActiveChecker(identity),
          new ResourceHelper(contextProvider.get()),
          new SetEmailVerificationTokenUseCase(identity),
          new FeatureAvailabilityUseCase(
              new RemoteFeatureToggleSync(appConfigProvider.get(), configRepository, analyticsProvider.get()),
              new GetDisabledFeaturesUseCase(configRepository), appConfigProvider.get()),
          new NotificationNavigatorImpl(),
          AccountProviderFactory.provideAccount(accountModule),
          sessionRepositoryProvider.get(),
          analyticsProvider.get(),
          new EncryptionUpgrader(identityDataStoreProvider.get(), userSettingsDataStoreProvider.get(),
              braraVioDataStoreProvider.get(), depositAccountApplicationDataStoreProvider.get(), appConfigProvider.get(),
              (EncryptionConverterRouter) encryptionConverterRouterProvider.get()),
          new AuthenticateUseCase(iprRepositoryProvider.get(), userAccountServiceProvider.get(),
              loggedInStatusChecker, iprJwtBuilderComponent, guestStatusChecker, logoutCacheCleaner),
          new AuthenticateDeepLinkUseCase(iprRepositoryProvider.get(), userAccountServiceProvider.get(),
              loggedInStatusChecker, iprJwtBuilderComponent, guestStatusChecker, logoutCacheCleaner),
          appConfigProvider.get(),
          new AustralianStateProvider(locationRepositoryProvider.get()),
          new ActiveSessionChecker(iprRepositoryProvider.get()));
    }

    /** Logs in with the cached username and a password, then registers the device and runs the post-login setup. */
    LoginAndCleanUpUseCase loginAndCleanUpUseCase() {
      IdentityRepository identity = identityRepositoryProvider.get();
      UserLocalStore userLocalStore = userLocalStoreProvider.get();
      return new LoginAndCleanUpUseCase(identity, userAccountServiceProvider.get(), userLocalStore,
          new GuestStatusChecker(identity),
          new PostLoginSetupUseCase(userLocalStore, targetRepositoryProvider.get(), configRepositoryProvider.get(),
              userPreferenceRepositoryProvider.get(),
              new EnsureDeviceLoginUseCase(identity, new GetBraraVioAccountIdUseCase(braraVioStorageProvider.get()),
                  new IsBraraVioRefreshTokenRequiringRefreshUseCase(braraVioStorageProvider.get()))),
          analyticsProvider.get());
    }

    /** The set-up every log-in runs after it succeeds (as loginAndCleanUpUseCase builds it). */
    PostLoginSetupUseCase postLoginSetupUseCase() {
      IdentityRepository identity = identityRepositoryProvider.get();
      return new PostLoginSetupUseCase(userLocalStoreProvider.get(), targetRepositoryProvider.get(), configRepositoryProvider.get(),
          userPreferenceRepositoryProvider.get(),
          new EnsureDeviceLoginUseCase(identity, new GetBraraVioAccountIdUseCase(braraVioStorageProvider.get()),
              new IsBraraVioRefreshTokenRequiringRefreshUseCase(braraVioStorageProvider.get())));
    }

    PasswordLoginPresenter passwordLoginPresenter() {
      UserLocalStore userLocalStore = userLocalStoreProvider.get();
      return new PasswordLoginPresenter(loginAndCleanUpUseCase(), new ConvertToFingerprintLogin(userLocalStore),
          new CachedUserProfileProvider(userLocalStore), new CachedUserCredentialsProvider(userLocalStore),
          appConfigProvider.get(), new MeltaTecContextChanger(meltaTecSessionProvider.get()));
    }

    IsBiometricSupportedUseCase isBiometricSupportedUseCase() {
      return new IsBiometricSupportedUseCase(biometricService());
    }

    BiometricService biometricService() {
      return BiometricServiceFactory.create(identityModule, analyticsProvider,
          BiometricManagerFactory.create(systemServiceModule, contextProvider)).get();
    }

    /** Every feature's restrictions for this customer: the service's rules and the onboarding steps still open. */
    GetAllFeatureRestrictionsUseCase allFeatureRestrictionsUseCase() {
      return new GetAllFeatureRestrictionsUseCase(
          new GetFeatureRestrictionsUseCase(featureAccessServiceProvider.get()),
          new UserOnboardingStepsUseCase(new GuestStatusChecker(identityRepositoryProvider.get()),
              new CachedUserStatusProvider(userLocalStoreProvider.get())));
    }

    /** Adds a product to the portfolio: bank and wealth through the banking API, the rest as insurance. */
    AddProductUseCase productService2() {
      return new AddProductUseCase(bankingProductApiProvider.get(), insuranceProductApiProvider.get(),
          targetRepositoryProvider.get(), transferRepositoryProvider.get(), transferToBillerRepositoryProvider.get(),
          transferToSelfRepositoryProvider.get(), transferToOthersRepositoryProvider.get(),
          belleRenSourceProvider.get(), scheduledPaymentServiceProvider.get());
    }

    SessionExpiryPresenter sessionExpiryPresenter() {
      return new SessionExpiryPresenter(AccountProviderFactory.provideAccount(accountModule),
          sessionRepositoryProvider.get(), appConfigProvider.get());
    }

    /** The workers built through Hilt, by class name; the others get WorkManager's default factory. */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories() {
      Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> factories = new HashMap<>();
      CatalogueWorker_Factory catalogueWorker = CatalogueWorker_Factory.create(sessionRepositoryProvider);
      factories.put(CatalogueWorker.class.getName(),
          () -> (WorkerAssistedFactory<CatalogueWorker>) catalogueWorker::get);
      factories.put(BraraVioWidgetWorker.class.getName(), () -> (WorkerAssistedFactory<BraraVioWidgetWorker>)
          (workerContext, parameters) -> braraVioWidgetWorker(workerContext, parameters));
      factories.put(BraraVioWidgetAnalyticsWorker.class.getName(), () -> (WorkerAssistedFactory<BraraVioWidgetAnalyticsWorker>)
          (workerContext, parameters) -> braraVioWidgetAnalyticsWorker(workerContext, parameters));
      TransferPaymentReceiptScreenshotPdfCleanupWorker_Factory receiptCleanupWorker =
          TransferPaymentReceiptScreenshotPdfCleanupWorker_Factory.create();
      factories.put(TransferPaymentReceiptScreenshotPdfCleanupWorker.class.getName(),
          () -> (WorkerAssistedFactory<TransferPaymentReceiptScreenshotPdfCleanupWorker>) receiptCleanupWorker::get);
      return factories;
    }

    /** The balance widget's worker, given its presenter over the quick-balance data layer. */
    private BraraVioWidgetWorker braraVioWidgetWorker(Context workerContext, WorkerParameters parameters) {
      BraraVioWidgetWorker worker = BraraVioWidgetWorkerFactory.create(workerContext, parameters);
      BraraVioWidgetInjector.inject(worker, new BraraVioPresenter(
          new GetBraraVioAccountIdUseCase(braraVioStorageProvider.get()),
          new RefreshAndGetBraraVioUseCase(identityRepositoryProvider.get(), braraVioRepositoryProvider.get()),
          new GetLastCachedBraraVioUseCase(braraVioRepositoryProvider.get()),
          new ResourceHelper(contextProvider.get())));
      return worker;
    }

    /** The worker that records a click on the balance widget. */
    private BraraVioWidgetAnalyticsWorker braraVioWidgetAnalyticsWorker(Context workerContext, WorkerParameters parameters) {
      BraraVioWidgetAnalyticsWorker worker = BraraVioWidgetAnalyticsWorkerFactory.create(workerContext, parameters);
      BraraVioWidgetAnalyticsInjector.injectAnalytics(worker,
          new BraraVioTracker(PublishAnalyticsUseCase_Factory.create(analyticsRepositoryProvider).get()));
      return worker;
    }

    /** No module turns Hilt's fragment getContext() fix off, so the claims fragments keep it. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public void injectMarketplaceApplication(MarketplaceApplication application) {
      MarketplaceApplicationMembersInjector.injectViewPump(application, viewPumpProvider.get());
      MarketplaceApplicationMembersInjector.injectConfiguration(application, appConfigProvider.get());
      MarketplaceApplicationMembersInjector.injectMeltaTecRepository(application, meltaTecSessionProvider.get());
      MarketplaceApplicationMembersInjector.injectTelematicsRepository(application, telematicsRepositoryProvider.get());
      MarketplaceApplicationMembersInjector.injectDeviceRepository(application, deviceRepositoryProvider.get());
      MarketplaceApplicationMembersInjector.injectSessionRepository(application, analyticsProvider.get());
      MarketplaceApplicationMembersInjector.injectApplicationStartupWorkManager(application, workSchedulerProvider.get());
      MarketplaceApplicationMembersInjector.injectAnalyticsComponent(application, adobeAnalyticsInitializerProvider.get());
      MarketplaceApplicationMembersInjector.injectIprRepository(application, iprRepositoryProvider.get());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(this);
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonC;
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonC, savedStateHandleHolder);
    }
  }

  private static final class ActivityRetainedCImpl extends ActivityRetainedC {
    private final SingletonCImpl singletonC;
    private final SavedStateHandleHolder savedStateHandleHolder;
    private final Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonC, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonC = singletonC;
      this.savedStateHandleHolder = savedStateHandleHolder;
      this.lifecycleProvider = DoubleCheck.provider(
          ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedC, activity);
    }
  }

  private static final class ActivityCImpl extends ActivityC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final Activity activity;

    private ActivityCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, Activity activity) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedC));
    }

    /** The view models that Hilt builds; the default factory builds the others. */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      Map<Class<?>, Boolean> keys = new HashMap<>();
      keys.put(SessionViewModel.class, true);
      keys.put(ForcedUpdateViewModel.class, true);
      keys.put(SupportInformationViewModel.class, true);
      keys.put(ManageCardGamblingLockViewModel.class, true);
      keys.put(CardReplacementWhatsNextViewModel.class, true);
      keys.put(CardReplacementDeliveryDetailsViewModel.class, true);
      keys.put(CardReplacementConfirmationViewModel.class, true);
      keys.put(CashbackRequestViewModel.class, true);
      keys.put(ManageLoanViewModel.class, true);
      keys.put(LoanManagementManageLoanViewModel.class, true);
      keys.put(RegisterRedrawViewModel.class, true);
      keys.put(RegisterRedrawConfirmationViewModel.class, true);
      keys.put(CarbonEmissionViewModel.class, true);
      keys.put(MileRexTermsViewModel.class, true);
      keys.put(PayToListViewModel.class, true);
      keys.put(PayToDetailsViewModel.class, true);
      keys.put(PayToReceiptViewModel.class, true);
      keys.put(MileRexViewModel.class, true);
      keys.put(PayToLinkedAccountAndPayIdViewModel.class, true);
      keys.put(SelviTecViewModel.class, true);
      keys.put(RewardsVisitorViewModel.class, true);
      keys.put(RewardsOnboardingViewModel.class, true);
      keys.put(RewardsViewModel.class, true);
      keys.put(MenuOptionViewModel.class, true);
      keys.put(NotificationSharedViewModel.class, true);
      keys.put(BankingPaymentAccountViewModel.class, true);
      keys.put(PaymentThresholdViewModel.class, true);
      keys.put(NotificationSettingsViewModel.class, true);
      keys.put(ChatHelpViewModel.class, true);
      keys.put(AsyncChatViewModel.class, true);
      keys.put(MoreInfoViewModel.class, true);
      keys.put(MotorConnectViewModel.class, true);
      keys.put(TripHistoryViewModel.class, true);
      keys.put(TripDetailsViewModel.class, true);
      keys.put(TrendsViewModel.class, true);
      keys.put(AchievementsViewModel.class, true);
      keys.put(PolicyMissedPaymentViewModel.class, true);
      keys.put(ListedDriversViewModel.class, true);
      keys.put(TransactionDisputeReasonViewModel.class, true);
      keys.put(SelectTransactionsViewModel.class, true);
      keys.put(TransactionDetailsViewModel.class, true);
      keys.put(ShareTransactionDisputeDetailsViewModel.class, true);
      keys.put(UploadSupportingEvidenceViewModel.class, true);
      keys.put(SelectTransactionsConfirmAndSubmitViewModel.class, true);
      keys.put(DordeToConfirmationViewModel.class, true);
      keys.put(SharedViewModel.class, true);
      keys.put(UsernamePasswordLoginViewModel.class, true);
      keys.put(EnableQuickLoginViewModel.class, true);
      keys.put(BannerViewModel.class, true);
      keys.put(WallpaperViewModel.class, true);
      keys.put(DeviceProvisioningViewModel.class, true);
      keys.put(EnableNewPinViewModel.class, true);
      keys.put(ForgotPinViewModel.class, true);
      keys.put(LoginWelcomeViewModel.class, true);
      keys.put(PasswordLoginViewModel.class, true);
      keys.put(PasswordResetViewModel.class, true);
      keys.put(PinLoginViewModel.class, true);
      keys.put(RegPersonalDetailsViewModel.class, true);
      keys.put(RegistrationContactDetailsViewModel.class, true);
      keys.put(SetPasswordViewModel.class, true);
      keys.put(TermsAndConditionsViewModel.class, true);
      keys.put(EmailVerificationSentViewModel.class, true);
      keys.put(OnboardingViewModel.class, true);
      keys.put(OptOutMotorConnectViewModel.class, true);
      keys.put(ProfileViewModel.class, true);
      keys.put(DevelopSettingsViewModel.class, true);
      return keys;
    }

    /** The fields of BaseActivity that every screen built on it reads. */
    private void injectBaseActivity(BaseActivity instance) {
      instance.setSessionPresenter(singletonC.sessionExpiryPresenter());
      instance.announcerComponent = new ContextModule().createContextRepository(activity);
    }

    @Override
    public void inject(SplashActivity instance) {
      injectBaseActivity(instance);
      SplashMembersInjector.injectFirstDependency(instance, singletonC.locationFetcherProvider.get());
      SplashMembersInjector.injectSecondDependency(instance, singletonC.splashPresenter());
    }

    @Override
    public void inject(WelcomeActivity instance) {
      injectBaseActivity(instance);
      WelcomeMembersInjector.injectDependency(instance, new WelcomePresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()), singletonC.analyticsProvider.get()));
    }

    @Override
    public void inject(OnboardingActivity instance) {
      injectBaseActivity(instance);
      OnboardingMembersInjector.injectDependency(instance,
          new OnboardingPresenter(new OnboardingCompletionUseCase(singletonC.userLocalStoreProvider.get())));
    }

    @Override
    public void injectActivity(SelectWallpaperActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      WallpaperPreferenceSource wallpapers = singletonC.wallpaperPreferenceSourceProvider.get();
      WallpaperActivityInjections.injectDependency(instance, new SelectWallpaperPresenter(
          new GetSelectedWallpaperUseCase(wallpapers),
          new AustralianStateProvider(singletonC.locationRepositoryProvider.get()),
          new SetSelectedWallpaperUseCase(wallpapers), new ResourceHelper(activity),
          new StateLocationProvider(userLocalStore)));
    }

    /** The fingerprint a signing-in customer is asked for: the biometric log-in with the stored profile. */
    @Override
    public void injectFingerprintDialogController(FingerprintDialogController view) {
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      FingerprintAuthenticator fingerprints = fingerprintAuthenticator();
      view.presenter = new login.fingerprint.FingerprintLoginPresenter(
          new StartFingerprintAuthenticationUseCase(fingerprints), new FingerprintCancelUseCase(fingerprints),
          new TermsAndConditionsChecker(singletonC.marketingPreferencesServiceProvider.get(),
              singletonC.configRepositoryProvider.get(), singletonC.analyticsProvider.get()),
          new ConvertToPinLogin(userLocalStore),
          new BiometricLoginUseCase(singletonC.identityRepositoryProvider.get(), userLocalStore,
              singletonC.postLoginSetupUseCase()),
          new CachedUserProfileProvider(userLocalStore),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.analyticsProvider.get());
      view.snackbarComponent = new SnackbarHelper();
    }

    /** The prompt that turns fingerprint log-in on: registers the device's biometrics for the customer. */
    @Override
    public void injectFingerprintPromptController(FingerprintPromptController view) {
      FingerprintAuthenticator fingerprints = fingerprintAuthenticator();
      view.presenter = new EnableBiometricsPresenter(
          new StartFingerprintAuthenticationUseCase(fingerprints), new FingerprintCancelUseCase(fingerprints),
          new RegisterBiometricsUseCase(singletonC.userAccountServiceProvider.get(),
              singletonC.userLocalStoreProvider.get()),
          singletonC.analyticsProvider.get());
    }

    private FingerprintAuthenticator fingerprintAuthenticator() {
      return FingerprintAuthenticatorFactory.create(singletonC.identityModule,
          FingerprintManagerCompatFactory.create(singletonC.systemServiceModule, singletonC.contextProvider),
          singletonC.analyticsProvider).get();
    }

    /** The rewards Lucky Club tab: its link comes from the target (marketing) service. */
    @Override
    public void injectAAMILuckyClubTab(AAMILuckyClubTab view) {
      LuckyClubTabInjector.injectPresenter(view, new LuckyClubPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new AamiLuckyClubUseCase(singletonC.targetRepositoryProvider.get())));
      LuckyClubTabInjector.injectSnackbarComponent(view, new SnackbarHelper());
    }

    /** The transfer bottom sheet: its choices only route, so its navigator takes nothing. */
    @Override
    public void injectTransferBottomSheet(TransferBottomSheet view) {
      view.presenter = new PaymentNavigator();
    }

    /** The spending categories tab: the month's spending by category of the enabled accounts. */
    @Override
    public void injectSpendingCategoriesTab(SpendingCategoriesTab view) {
      SpendingCategoriesTabMembersInjector.injectPresenter(view, new SpendingCategoryPresenter(
          new VendorSpendingUseCase(singletonC.spendingRepositoryProvider.get(), enabledSpendingAccounts()),
          new SelectedDateProvider(singletonC.spendingRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    /** The spending vendors tab: the month's spending by vendor of the enabled accounts. */
    @Override
    public void injectSpendingVendorsTab(SpendingVendorsTab view) {
      SpendingVendorsTabMembersInjector.injectPresenter(view, new VendorSpendingPresenter(
          new VendorSpendingProvider(singletonC.spendingRepositoryProvider.get(), enabledSpendingAccounts()),
          new SelectedDateProvider(singletonC.spendingRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    private EnabledSpendingAccountsUseCase enabledSpendingAccounts() {
      return new EnabledSpendingAccountsUseCase(singletonC.bankingProductApiProvider.get(),
          new app.spending.usecase.DisabledSpendingAccountFilter(singletonC.spendingRepositoryProvider.get()));
    }

    /** The benefits tab: promotional rewards and offers from the target service, the e-wallet's purchases. */
    @Override
    public void injectMivozoBenefitsTab(MivozoBenefitsTab view) {
      TargetRepository targets = singletonC.targetRepositoryProvider.get();
      GuestStatusChecker guestStatusChecker = new GuestStatusChecker(singletonC.identityRepositoryProvider.get());
      MivozoBenefitsTabInjector.injectPresenter(view, new RewardsOverviewPresenter(
          new GetOffer(new GetActiveProfile(targets), targets, guestStatusChecker),
          new GetRewards(new GetActiveProfile(targets), targets, guestStatusChecker),
          guestStatusChecker,
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new RewardTypeUrlUseCase(targets),
          new RewardsVisitorCheck(singletonC.userLocalStoreProvider.get()),
          new EwalletProvider(singletonC.ewalletRepositoryProvider.get()),
          new ExpiryChecker(),
          new BankingNavigatorImpl()));
      MivozoBenefitsTabInjector.injectSnackbarComponent(view, new SnackbarHelper());
      MivozoBenefitsTabInjector.injectConfig(view, singletonC.appConfigProvider.get());
    }

    /** A targeted offer's page: its links come from the target service, chat links go to the chat screens. */
    @Override
    public void injectTargetCarouselPage(TargetCarouselPage view) {
      TargetCarouselPageInjections.injectPresenter(view, new MarketingUrlPresenter(
          new TargetUrlUseCase(singletonC.targetRepositoryProvider.get()), new BankingNavigatorImpl(),
          new AppNavigatorImpl(), singletonC.appConfigProvider.get()));
    }

    /** Fingerprint settings: its steps only route between the set-up prompts, so its binder takes nothing. */
    @Override
    public void injectFingerprintSettingsActivity(FingerprintSettingsActivity instance) {
      injectBaseActivity(instance);
      FingerprintSettingsActivityMembersInjector.injectSettingsBinder(instance, new SettingsBinder());
      FingerprintSettingsActivityMembersInjector.injectSnackbarHelper(instance, new SnackbarHelper());
    }

    /** The nickname dialog's editor counts the characters left and tells whether the name changed. */
    @Override
    public void injectNicknameDialog(NicknameDialog view) {
      TransactionsViewInjector.injectViewField(view, new NicknameEditor());
    }

    /** The maintenance layout of a screen: its outage warnings come from the loaded configuration. */
    @Override
    public void injectFeatureMaintenanceLayout(FeatureMaintenanceLayout view) {
      view.setPresenter(new OutageWarningPresenter(new ResourceHelper(activity),
          new GetOutageWarningsUseCase(singletonC.configRepositoryProvider.get())));
    }

    /** The card's gambling block screen: its view model comes from the view-model map below. */
    @Override
    public void inject(ManageCardGamblingLockActivity instance) {
      GamblingLockMembersInjector.injectSearchTransactions(instance, new SnackbarHelper());
    }

    /** A loan's cashback request: its view model comes from the view-model map below. */
    @Override
    public void inject(CashbackRequestActivity instance) {
    }

    /** A loan's management page: its view model comes from the view-model map below. */
    @Override
    public void inject(ManageLoanActivity instance) {
    }

    /** A loan's redraw: the management page, the registration and its confirmation. */
    @Override
    public void inject(LoanManagementManageLoanActivity instance) {
    }

    @Override
    public void inject(RegisterRedrawActivity instance) {
    }

    @Override
    public void inject(RegisterRedrawConfirmationActivity instance) {
      RegisterRedrawConfirmationFieldInjector.injectClipboardManager(instance,
          (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE));
    }

    /** The purchase calculator: splits an amount into four instalments over the coming repayment dates. */
    @Override
    public void inject(JalroBexCalculatePaymentsActivity instance) {
      injectBaseActivity(instance);
      JalroBexCalculatePaymentsInjections.injectDependency(instance, new JalroBexCalculatePaymentsPresenter(
          new InstalmentSplitter(), new RepaymentDateGenerator(new ResourceHelper(activity)),
          new PurchaseAmountCategorizer(), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    /** The purchase account's details: its available balance and the four coming instalment dates. */
    @Override
    public void inject(JalroBexAccountDetailsActivity instance) {
      injectBaseActivity(instance);
      JalroBexAccountDetailsInjections.injectDependency(instance, new JalroBexAccountDetailsPresenter(
          new RepaymentDateGenerator(new ResourceHelper(activity)), new ResourceHelper(activity),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** A purchase's next repayment: the days it can move to, and the move sent to the server. */
    @Override
    public void inject(JalroBexNextPaymentsActivity instance) {
      injectBaseActivity(instance);
      JalroBexNextPaymentsInjections.injectDependency(instance, new NextPaymentDatePresenter(
          new BnplRepaymentDateUpdater(singletonC.purchaseRepositoryProvider.get()), new ResourceHelper(activity),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** One pay-later purchase: its balance, repayments and repayment wheel, and paying a repayment now. */
    @Override
    public void inject(JalroBexTransactionDetailsActivity instance) {
      injectBaseActivity(instance);
      PurchaseRepository purchases = singletonC.purchaseRepositoryProvider.get();
      JalroBexTransactionDetailsInjections.injectPresenter(instance, new PurchaseDetailsPresenter(
          new PurchaseFetcher(purchases), new RepaymentSubmitter(purchases, singletonC.accountDetailsServiceProvider.get()),
          new ResourceHelper(activity), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new PurchaseCacheInvalidator(purchases, singletonC.accountDetailsServiceProvider.get(),
              singletonC.notificationsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      JalroBexTransactionDetailsInjections.injectSnackbarHelper(instance, new SnackbarHelper());
    }

    /**
     * A purchase account's purchases by tab, from the server; its nickname and quick balance
     * settings go through the shared AccountSettingsPresenter.
     */
    @Override
    public void inject(JalroBexTransactionsActivity instance) {
      injectBaseActivity(instance);
      SingletonCImpl s = singletonC;
      AccountDetailsViewModel accountDetails = accountDetailsViewModel(s.transactionHistoryApiProvider.get());
      AccountSettingsPresenter settings = accountSettingsPresenter(accountDetails);
      PurchaseRepository purchases = s.purchaseRepositoryProvider.get();
      JalroBexTransactionsInjections.injectPresenter(instance, new JalroBexPresenter(settings, accountDetails,
          new AccountEligibilityUseCase(), new PurchasesSummaryFetcher(purchases), new CachedPurchaseSummaryLoader(purchases),
          new PublishAnalyticsUseCase(s.analyticsRepositoryProvider.get()), new ResourceHelper(activity),
          s.appConfigProvider.get(), new MeltaTecContextChanger(s.meltaTecSessionProvider.get()), new BankingNavigatorImpl()));
      JalroBexTransactionsInjections.injectSnackbarHelper(instance, new SnackbarHelper());
    }

    /** How much interest an early release of a term deposit keeps, by the share of the term gone. */
    @Override
    public void inject(RalreNiaInterestDetailsActivity instance) {
      injectBaseActivity(instance);
      instance.presenter = new ReleaseOptionsPresenter(singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()));
    }

    /** An account's details (its sections and term deposits), opened from its transactions. */
    @Override
    public void inject(AccountDetailsActivity instance) {
      injectBaseActivity(instance);
      SingletonCImpl s = singletonC;
      AccountDetailsActivityInjections.injectDependency(instance, new accountdetails.AccountDetailsPresenter(
          new PublishAnalyticsUseCase(s.analyticsRepositoryProvider.get()), new AccountTypeFilter(),
          new OptionalFlagChecker(), new RalreNiaEligibilityChecker(), new RalreNiaOfferFinder(),
          new EndPeriodOptionsPolicy(), new MeltaTecContextChanger(s.meltaTecSessionProvider.get()),
          s.appConfigProvider.get(), new BankingNavigatorImpl()));
      AccountDetailsActivityInjections.injectClipboardManager(instance,
          (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE));
    }

    /** A term deposit's maturity option (renew or release), changed through its summary. */
    @Override
    public void inject(EditRalreNiaEndPeriodOptionActivity instance) {
      injectBaseActivity(instance);
      instance.presenter = new RalreNiaEndOptionPresenter(new EndPeriodOptionChecker(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()));
    }

    /** A transaction's details, opened from its row in the account's transactions; its view model comes from the map. */
    @Override
    public void inject(TransactionDetailsActivity instance) {
    }

    /** Releasing a term deposit early: the server's release quote, then the release. */
    @Override
    public void inject(ReleaseRalreNiaActivity instance) {
      injectBaseActivity(instance);
      SingletonCImpl s = singletonC;
      RalreNiaService2 service = s.ralreNiaServiceProvider.get();
      instance.presenter = new ReleaseRalreNiaPresenter(new GetReleaseSummaryUseCase(service),
          new RalreNiaReleaseUseCase(service, s.bankingProductApiProvider.get(), s.accountDetailsServiceProvider.get(),
              s.transferToBillerRepositoryProvider.get(), s.transferToSelfRepositoryProvider.get(),
              s.transferToOthersRepositoryProvider.get()),
          new PublishAnalyticsUseCase(s.analyticsRepositoryProvider.get()), s.appConfigProvider.get(),
          new MeltaTecContextChanger(s.meltaTecSessionProvider.get()));
      instance.snackbarComponent = new SnackbarHelper();
    }

    /** The superannuation fund's own site, opened in the app's web screen. */
    @Override
    public void inject(ManageSuperActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      ManageSuperRouterInjector.injectRouter(instance, new RouterHolder());
    }

    /** Carbon-emissions insight: its view model comes from the view-model map below. */
    @Override
    public void inject(CarbonEmissionActivity instance) {
      CarbonEmissionInjection.injectDependency(instance, new SnackbarHelper());
    }

    /** A superannuation account's details, fetched through the wealth service. */
    @Override
    public void inject(WealthAccountDetailsActivity instance) {
      injectBaseActivity(instance);
      WealthAccountDetailsPresenterInjector.injectPresenter(instance, new WealthAccountDetailsPresenter(
          new GetAccountDetails(WealthApiFactory.provideWealthApi(singletonC.servicesModule,
              singletonC.gsonExperienceApiRetrofitProvider.get(), singletonC.analyticsProvider.get())),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** The email address that bank statements go to, changed through DocumentService. */
    @Override
    public void injectDocumentEmailPreferencesActivity(DocumentEmailPreferencesActivity instance) {
      injectBaseActivity(instance);
      DocumentEmailPreferencesActivity_MembersInjector.injectPresenter(instance, new EmailPreferencesPresenter(
          new UpdateEmailPreferenceUseCase(singletonC.documentServiceProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      DocumentEmailPreferencesActivity_MembersInjector.injectNavigator(instance, new SnackbarHelper());
    }

    /** An account's statements, from DocumentService. */
    @Override
    public void injectDocumentsActivity(DocumentsActivity instance) {
      injectBaseActivity(instance);
      DocumentService documents = singletonC.documentServiceProvider.get();
      DocumentsActivity_MembersInjector.injectPresenter(instance, new DocumentsPresenter(new GetDocumentsUseCase(documents),
          new GetDocumentUrlUseCase(documents), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      DocumentsActivity_MembersInjector.injectNavigator(instance, new SnackbarHelper());
    }

    /** Paperless (eStatement) preferences of the customer's accounts, from DocumentService. */
    @Override
    public void injectQuaviNiaActivity(QuaviNiaActivity instance) {
      injectBaseActivity(instance);
      DocumentService documents = singletonC.documentServiceProvider.get();
      QuaviNiaActivity_MembersInjector.injectPresenter(instance, new QuaviNiaPresenter(new GetQuaviNiaUseCase(documents),
          new UpdatePaperlessPreferenceUseCase(documents), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      QuaviNiaActivity_MembersInjector.injectNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void inject(SetCardPinActivity instance) {
      injectBaseActivity(instance);
      CardRepository cards = singletonC.cardRepositoryProvider.get();
      instance.presenter = new UpdateCardPinPresenter(new CardPinUpdateUseCase(cards),
          new CardInformationCacheClearer(cards), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()));
    }

    /** An account's details with its nickname updates, for the account screens. */
    private AccountDetailsViewModel accountDetailsViewModel(TransactionHistoryApi history) {
      SingletonCImpl s = singletonC;
      RefreshBraraVioWidgetsUseCase widgets = braraVioWidgets();
      return new AccountDetailsViewModel(
          new NicknameUpdateUseCase(s.accountDetailsServiceProvider.get(), s.bankingProductApiProvider.get(),
              s.transferToBillerRepositoryProvider.get(), s.transferToSelfRepositoryProvider.get(),
              s.transferToOthersRepositoryProvider.get(), s.scheduledPaymentServiceProvider.get(),
              s.braraVioStorageProvider.get(), widgets),
          new ResetNicknameUseCase(s.accountDetailsServiceProvider.get(), s.bankingProductApiProvider.get(),
              s.transferToBillerRepositoryProvider.get(), s.transferToSelfRepositoryProvider.get(),
              s.transferToOthersRepositoryProvider.get(), s.scheduledPaymentServiceProvider.get(),
              s.braraVioStorageProvider.get(), widgets),
          new AccountDetailsUseCase(s.accountDetailsServiceProvider.get(), s.transferToBillerRepositoryProvider.get(),
              s.transferToSelfRepositoryProvider.get(), s.transferToOthersRepositoryProvider.get(), history),
          s.accountDetailsServiceProvider.get(), new GetActivationChecklistEligibilityUseCase(activationChecklistService()));
    }

    /** The account screens' shared nickname and quick balance settings. */
    private AccountSettingsPresenter accountSettingsPresenter(AccountDetailsViewModel accountDetails) {
      SingletonCImpl s = singletonC;
      RefreshBraraVioWidgetsUseCase widgets = braraVioWidgets();
      return new AccountSettingsPresenter(new ResourceHelper(activity),
          new EditNickNameAllowedUseCase(), new PublishAnalyticsUseCase(s.analyticsRepositoryProvider.get()),
          new IsBraraVioAccountUseCase(new GetBraraVioAccountIdUseCase(s.braraVioStorageProvider.get())),
          new BraraVioSupportCheckUseCase(),
          new SaveBraraVioAccountUseCase(s.identityRepositoryProvider.get(), s.braraVioRepositoryProvider.get()),
          new StoreBraraVioAccountUseCase(s.braraVioStorageProvider.get(), widgets), accountDetails,
          new ClearBraraVioUseCase(s.braraVioStorageProvider.get(), s.braraVioRepositoryProvider.get(), widgets),
          new CanShowBraraVioOptionsUseCase(new BraraVioSupportCheckUseCase(), new EditNickNameAllowedUseCase()),
          new BankingProductFeatureFlags(s.appConfigProvider.get()));
    }

    /**
     * An account's transactions screen; its nickname and quick balance settings go through
     * the shared AccountSettingsPresenter.
     */
    @Override
    public void injectTransactionsActivity(TransactionsActivity instance) {
      injectBaseActivity(instance);
      SingletonCImpl s = singletonC;
      TransactionHistoryApi history = s.transactionHistoryApiProvider.get();
      AccountDetailsViewModel accountDetails = accountDetailsViewModel(history);
      AccountSettingsPresenter settings = accountSettingsPresenter(accountDetails);
      TransactionsActivityFieldInjector.injectTransactionsPresenter(instance, new TransactionHistoryPresenter(settings,
          accountDetails, new TransactionHistoryFetcher(history), new TransactionHistoryReset(history),
          new ResourceHelper(activity), s.appConfigProvider.get(), new BankingNavigatorImpl()));
      TransactionsActivityFieldInjector.injectClipboardManager(instance,
          (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE));
      TransactionsActivityFieldInjector.injectTransactionsTracker(instance, new SnackbarHelper());
    }

    /** The customer's cards from the card service, with the names of the accounts they are linked to. */
    @Override
    public void inject(ManageCardsActivity instance) {
      injectBaseActivity(instance);
      instance.presenter = new ManageCardsPresenter(
          new CardsWithAccountsUseCase(singletonC.cardRepositoryProvider.get(),
              new ProductListUseCase(singletonC.bankingProductApiProvider.get(),
                  singletonC.userPreferenceRepositoryProvider.get(), new ProductSorter(singletonC.appConfigProvider.get()),
                  new BankingProductFeatureFlags(singletonC.appConfigProvider.get())),
              new ResourceHelper(activity)),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()), new BankingNavigatorImpl());
    }

    /** Manage banking, its sections (PayID, PayTo, data sharing, the activation checklist) and the way to the cards. */
    @Override
    public void inject(ManageBankingActivity instance) {
      injectBaseActivity(instance);
      SingletonCImpl s = singletonC;
      instance.presenter = new ManageBankingPresenter(s.appConfigProvider.get(),
          new GetRegisteredPayIdsUseCase(s.payIdApiProvider.get()),
          new MeltaTecContextChanger(s.meltaTecSessionProvider.get()),
          new PublishAnalyticsUseCase(s.analyticsRepositoryProvider.get()), new ManageBankingNavigatorImpl(),
          accountDetailsViewModel(s.transactionHistoryApiProvider.get()),
          new HasBeldeBexProductsProvider(new BeldeBexProductsUseCase(s.bankingProductApiProvider.get())));
    }

    private RefreshBraraVioWidgetsUseCase braraVioWidgets() {
      return new RefreshBraraVioWidgetsUseCase(singletonC.braraVioStorageProvider.get(),
          singletonC.braraVioRepositoryProvider.get(),
          singletonC.contextServiceModule.provideContextService(singletonC.contextProvider.get()));
    }

    /**
     * One card's settings (lock, unlock, its controls, the PIN change) through the card
     * service, and its Google Pay state through the Tap and Pay client.
     */
    @Override
    public void inject(CardSettingsActivity instance) {
      injectBaseActivity(instance);
      CardRepository cards = singletonC.cardRepositoryProvider.get();
      GalveLiaClient galveLiaClient = singletonC.galveLiaClientProvider.get();
      CardWalletProvisioningService wallet = singletonC.cardWalletProvisioningServiceProvider.get();
      instance.galveLiaClient = galveLiaClient;
      instance.snackbarComponent = new SnackbarHelper();
      instance.presenter = new CardSettingsPresenter(new ResourceHelper(activity), new CardSettingsUseCase(cards),
          new CardLockUseCase(cards), new CardUnlockUseCase(cards), new ControlSettingUpdateUseCase(cards),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), new CardPinChangeUseCase(cards),
          new CardInformationCacheClearer(cards), new InAppProvisioningChecker(new DeviceFeatureChecker(activity)),
          new GooglePayCardProvisioner(wallet), new CardWalletStatusFetcher(wallet),
          new CardProvisioningStatusUseCase(cards), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()));
    }

    /** The replacement's confirmation (it orders the replacement); its view model is in the map below. */
    @Override
    public void inject(CardReplacementConfirmationActivity instance) {
      instance.clipboardManager =
          (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
    }

    /** What happens next when a card is reported lost or stolen; its view model comes from the map below. */
    @Override
    public void inject(CardReplacementWhatsNextActivity instance) {
    }

    /** Where the replacement card goes, before it is ordered; its view model comes from the map below. */
    @Override
    public void inject(CardReplacementDeliveryDetailsActivity instance) {
    }

    /** Disputing a card transaction; the screens' view models come from the map below. */
    @Override
    public void inject(TransactionDisputeReasonsActivity instance) {
    }

    @Override
    public void inject(SelectTransactionsActivity instance) {
      SelectTransactionsActivityInjector.injectSnackbarHelper(instance, new SnackbarHelper());
    }

    @Override
    public void inject(ShareTransactionDisputeDetailsActivity instance) {
    }

    @Override
    public void inject(UploadSupportingEvidenceActivity instance) {
    }

    @Override
    public void inject(SelectTransactionsConfirmAndSubmitActivity instance) {
      SelectTransactionsConfirmAndSubmitActivityInjector.injectSnackbarHelper(instance, new SnackbarHelper());
    }

    @Override
    public void inject(DordeToConfirmationActivity instance) {
    }

    /** The deposit products on offer, from the application workflow service. */
    @Override
    public void inject(SelectDepositAccountProductActivity instance) {
      injectBaseActivity(instance);
      SelectDepositAccountInjection.injectDependency(instance, new DepositProductSelectorPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new DepositApplicationUseCase(singletonC.depositAccountApplicationModule.provideDepositAccountApplicationService(
              singletonC.gsonExperienceApiRetrofitProvider.get(), singletonC.cacheManagerProvider.get(),
              singletonC.analyticsProvider.get())),
          new DepositsApplicationUrlBuilder(), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new CachedUserStatusProvider(singletonC.userLocalStoreProvider.get()), new OpenStatusChecker(),
          new BuyNowPayLaterChecker(), new BankingNavigatorImpl()));
    }

    /** The application form of a deposit product, a web page that carries the fraud headers as cookies. */
    @Override
    public void inject(DepositAccountDetailsActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      DepositAccountInjection.injectDependency(instance, new BankingWebViewPresenter(oloWebviewPresenter(),
          new ProductCacheInvalidator(singletonC.bankingProductApiProvider.get(),
              singletonC.transferToSelfRepositoryProvider.get(), singletonC.transferToOthersRepositoryProvider.get(),
              singletonC.transferToBillerRepositoryProvider.get()),
          singletonC.analyticsProvider.get(), singletonC.appConfigProvider.get()));
    }

    /** The banking web pages' presenter: cookies with the fraud headers, links kept in or sent out. */
    private OloWebviewPresenter oloWebviewPresenter() {
      Analytics2 analytics = singletonC.analyticsProvider.get();
      FraudReportingComponent fraud = new FraudReportingComponent(activity, singletonC.identityDataStoreProvider.get(),
          new LocationFetcher(activity, new DeviceFeatureChecker(activity), analytics),
          singletonC.meltaTecSessionProvider.get(), new FraudHeaderEncryptionConverter(analytics),
          singletonC.deviceRepositoryProvider.get(), analytics);
      return new OloWebviewPresenter(singletonC.appConfigProvider.get(),
          new SessionTimeoutResetter(singletonC.identityRepositoryProvider.get()),
          new InternetBankingUrlChecker(singletonC.appConfigProvider.get()), new ResourceHelper(activity),
          new FraudDeviceIdProvider(fraud), new FraudSessionIdProvider(fraud),
          new MeltaTecContextUpdater(singletonC.meltaTecSessionProvider.get()), analytics);
    }

    /** The new account's activation checklist, its tasks and a task's web page. */
    private ActivationChecklistService activationChecklistService() {
      return ActivationChecklistService_Factory.newInstance(singletonC.gsonExperienceApiRetrofitProvider.get(),
          singletonC.cacheManagerProvider.get(), singletonC.analyticsProvider.get());
    }

    @Override
    public void inject(ActivationChecklistActivity instance) {
      injectBaseActivity(instance);
      ActivationChecklistActivityInjector.injectFactory(instance, new ActivationChecklistPresenter(
          new GetActivationChecklistUseCase(activationChecklistService()), new GetNextTierInProgressUseCase(),
          new GetLastTierCompletedIndexUseCase(), new ResourceHelper(activity),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), new BankingNavigatorImpl(),
          new AppNavigatorImpl()));
    }

    @Override
    public void inject(ActivationChecklistTaskActivity instance) {
      injectBaseActivity(instance);
      ActivationChecklistTaskActivityInjectors.injectViewModelFactory(instance, new ActivationChecklistTaskPresenter(
          new SetTaskStatusUseCase(activationChecklistService()), new ResourceHelper(activity),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()), new BankingNavigatorImpl(),
          new AppNavigatorImpl()));
      ActivationChecklistTaskActivityInjectors.injectCoordinator(instance, new SnackbarHelper());
    }

    @Override
    public void inject(ActivationChecklistTaskDetailsActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      ActivationChecklistTaskDetailsActivityInjectors.injectViewModelFactory(instance, new ChecklistWebPresenter(
          oloWebviewPresenter(), singletonC.analyticsProvider.get(), new BankingNavigatorImpl()));
    }

    /** The in-app review prompt: the Play review flow, paced by the prompt count kept in preferences. */
    private InAppReviewManager inAppReviewManager() {
      InAppReviewModule module = new InAppReviewModule();
      ReviewPromptStore store = module.provideInAppReviewApi(InAppReviewDataStoreFactory.provideInAppReviewDataStore(module));
      return InAppReviewServiceFactory.provideInAppReviewService(module, module.provideReviewManager(activity),
          new ReviewPromptScheduler(store), new ReviewPromptIncrementer(store), new ReviewPromptCountReader(store),
          singletonC.analyticsProvider.get());
    }

    @Override
    public void injectPolicyDocumentsActivity(PolicyDocumentsActivity instance) {
      injectBaseActivity(instance);
      PolicyDocumentsMembersInjector.setDocumentsPresenter(instance,
          new PolicyDocumentsPresenter(new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      PolicyDocumentsMembersInjector.setDocumentsHelper(instance, inAppReviewManager());
    }

    /** A vehicle's listed drivers: its view model comes from the view model component. */
    @Override
    public void injectListedDriversActivity(ListedDriversActivity instance) {
    }

    /** A life policy's details, loaded by policy number. */
    @Override
    public void injectLifePolicyDetailsActivity(LifePolicyDetailsActivity instance) {
      injectBaseActivity(instance);
      LifePolicyDetailsMembersInjector.setLifePolicyDetailsPresenter(instance, new PolicyDetailsPresenter(
          new LifePolicyLoader(singletonC.bankingProductApiProvider.get(), singletonC.insuranceProductApiProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get()));
    }

    /** A motor or home policy's details, loaded by policy number and type. */
    @Override
    public void inject(PolicyDetailsActivity instance) {
      injectBaseActivity(instance);
      PolicyDetailsActivityFieldInjector.injectFirstField(instance, inAppReviewManager());
      PolicyDetailsActivityFieldInjector.injectSecondField(instance, new PolicyDetailsPresenter2(
          new MotorPolicyLoader(singletonC.bankingProductApiProvider.get(), singletonC.insuranceProductApiProvider.get()),
          new InsurancePolicyUseCase(singletonC.bankingProductApiProvider.get(), singletonC.insuranceProductApiProvider.get()),
          new PolicyActionChooser(), new MotorPolicyChecker(), new ListedDriversChecker(), new HomeCoverDescriptionFormatter(),
          new DocumentLoader(singletonC.assetStoreProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new AppNavigatorImpl(), new SunpayPaymentUrlProvider(singletonC.sunpayProvider.get())));
      PolicyDetailsActivityFieldInjector.injectThirdField(instance, new SnackbarHelper());
    }

    /** One cover of a motor or home policy: what it covers, its excesses and its period. */
    @Override
    public void inject(CoverDetailsActivity instance) {
      injectBaseActivity(instance);
      CoverDetailsActivityFieldInjector.injectField(instance, new PolicyCoverDetailsPresenter(new RenewalStatusChecker(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), new CoverValueFormatter(),
          new HomeCoverDescriptionFormatter()));
    }

    @Override
    public void inject(RequestPolicyDocumentActivity instance) {
      injectBaseActivity(instance);
      RequestPolicyDocumentFieldInjector.injectFirstField(instance, new RequestPolicyDocumentPresenter(
          new PolicyDocumentUseCase(singletonC.insuranceProductApiProvider.get()),
          new CachedUserCredentialsProvider(singletonC.userLocalStoreProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      RequestPolicyDocumentFieldInjector.injectSecondField(instance, new SnackbarHelper());
    }

    /** Reordering and removing products: the insurance policies (or the bank's products), the saved order, removal. */
    @Override
    public void injectEditProductsActivity(EditProductsActivity instance) {
      injectBaseActivity(instance);
      ProductSorter productSorter = new ProductSorter(singletonC.appConfigProvider.get());
      EditProductsMembersInjector.setEditProductsPresenter(instance, new ProductReorderPresenter(
          new CombinedProductsProvider(
              new SortedInsuranceProducts(singletonC.insuranceProductApiProvider.get(),
                  singletonC.userPreferenceRepositoryProvider.get(), productSorter),
              new ProductListUseCase(singletonC.bankingProductApiProvider.get(),
                  singletonC.userPreferenceRepositoryProvider.get(), productSorter,
                  new BankingProductFeatureFlags(singletonC.appConfigProvider.get()))),
          new ProductRemover(singletonC.bankingProductApiProvider.get(), singletonC.insuranceProductApiProvider.get(),
              singletonC.transferRepositoryProvider.get(), singletonC.targetRepositoryProvider.get(),
              singletonC.transferToSelfRepositoryProvider.get(), singletonC.transferToOthersRepositoryProvider.get(),
              singletonC.transferToBillerRepositoryProvider.get(), singletonC.belleRenSourceProvider.get(),
              singletonC.scheduledPaymentServiceProvider.get(), singletonC.braraVioStorageProvider.get(),
              singletonC.braraVioRepositoryProvider.get(),
              new RefreshBraraVioWidgetsUseCase(singletonC.braraVioStorageProvider.get(),
                  singletonC.braraVioRepositoryProvider.get(),
                  singletonC.contextServiceModule.provideContextService(singletonC.contextProvider.get()))),
          new ProductOrderer(singletonC.userPreferenceRepositoryProvider.get(), singletonC.bankingProductApiProvider.get(),
              singletonC.insuranceProductApiProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      EditProductsMembersInjector.setEditProductsNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void inject(ManageInsuranceActivity instance) {
      injectBaseActivity(instance);
      ManageInsuranceActivityFieldInjector.injectPresenter(instance, new ManageInsurancePresenter(
          singletonC.allFeatureRestrictionsUseCase(),
          new AssuranceStateProvider(singletonC.userAccountServiceProvider.get()),
          new ResourceHelper(instance),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new BankingNavigatorImpl(),
          singletonC.appConfigProvider.get()));
      ManageInsuranceActivityFieldInjector.injectSnackbarComponent(instance, new SnackbarHelper());
    }

    @Override
    public void injectGetAQuoteActivity(GetAQuoteActivity instance) {
      injectBaseActivity(instance);
      TargetRepository targets = singletonC.targetRepositoryProvider.get();
      GetAQuoteActivityInjections.injectPresenter(instance, new CategoryPresenter(
          new GetOffer(new GetActiveProfile(targets), targets,
              new GuestStatusChecker(singletonC.identityRepositoryProvider.get())),
          new CatalogueNavigatorImpl(), singletonC.sessionRepositoryProvider.get()));
    }

    /** A brand's category of the catalogue: its products, read from the cached catalogue. */
    @Override
    public void inject(CatalogueProductListActivity instance) {
      injectBaseActivity(instance);
      CatalogueBrandRepository catalogue = singletonC.catalogueBrandRepositoryProvider.get();
      CatalogueProductListMembersInjector.setPresenter(instance, new ProductCataloguePresenter(
          new EligibleProductTypeChecker(), new ProductTypeChecker(), new GetCatalogueProductsUseCase(catalogue),
          new ClearCatalogueCacheUseCase(catalogue),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new IdentityParametersProvider(singletonC.identityRepositoryProvider.get()),
          singletonC.appConfigProvider.get()));
    }

    /** The catalogue's home: each brand's categories, read from the cached catalogue. */
    @Override
    public void inject(CatalogueCategoryListActivity instance) {
      injectBaseActivity(instance);
      CatalogueBrandRepository catalogue = singletonC.catalogueBrandRepositoryProvider.get();
      CatalogueCategoryListMembersInjector.setPresenter(instance, new CatalogueHomePresenter(
          new GetCatalogueBrandMapUseCase(catalogue), new ClearCatalogueCacheUseCase(catalogue),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get()));
    }

    /** Motor connect's more info page: it has no injected members; its MoreInfoViewModel comes from the view-model map. */
    @Override
    public void inject(MoreInfoActivity instance) {
    }

    /** Motor connect's trip history and trip details: no injected members; their view models come from the view-model map. */
    @Override
    public void inject(au.com.mivozo.marketplace.base.presentation.motorconnect.view.TripHistoryActivity instance) {
    }

    @Override
    public void inject(au.com.mivozo.marketplace.base.presentation.motorconnect.view.TripDetailsActivity instance) {
    }

    /** Motor connect's trends and achievements (opened from the dashboard): their view models come from the view-model map. */
    @Override
    public void inject(au.com.mivozo.marketplace.base.presentation.motorconnect.view.TrendsActivity instance) {
    }

    @Override
    public void inject(au.com.mivozo.marketplace.base.presentation.motorconnect.view.AchievementsActivity instance) {
      au.com.mivozo.marketplace.base.presentation.motorconnect.view.AchievementsActivityInjector.injectTracker(instance, new SnackbarHelper());
    }

    /** Motor connect's onboarding: its steps are fragments; its OnboardingViewModel comes from the view-model map. */
    @Override
    public void inject(au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingActivity instance) {
    }

    @Override
    public void injectSelectProductTypeActivity(SelectProductTypeActivity instance) {
      injectBaseActivity(instance);
      SelectProductTypeMembersInjector.setSelectProductTypePresenter(instance, new MyProductsPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.allFeatureRestrictionsUseCase(),
          singletonC.appConfigProvider.get()));
      SelectProductTypeMembersInjector.setSelectProductTypeNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void injectAddPolicyActivity(AddPolicyActivity instance) {
      injectBaseActivity(instance);
      AddPolicyMembersInjector.setAddPolicyPresenter(instance, new AddPolicyPresenter(
          singletonC.productService2(), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      AddPolicyMembersInjector.setAddPolicyNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void injectAddAccountActivity(AddAccountActivity instance) {
      injectBaseActivity(instance);
      AddAccountMembersInjector.setAddAccountPresenter(instance, new AddSelbeZoPresenter(
          singletonC.productService2(), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      AddAccountMembersInjector.setAddAccountNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void injectAddCreditCardActivity(AddCreditCardActivity instance) {
      injectBaseActivity(instance);
      AddCreditCardMembersInjector.setAddCreditCardPresenter(instance, new AddCreditCardPresenter(
          singletonC.productService2(), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      AddCreditCardMembersInjector.setAddCreditCardNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void injectAddSuperannuationActivity(AddSuperannuationActivity instance) {
      injectBaseActivity(instance);
      AddSuperannuationMembersInjector.setAddSuperannuationPresenter(instance, new AddProductPresenter(
          singletonC.productService2(), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      AddSuperannuationMembersInjector.setAddSuperannuationNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void injectFindMyPolicyActivity(FindMyPolicyActivity instance) {
      injectBaseActivity(instance);
      FindMyPolicyMembersInjector.setFindMyPolicyPresenter(instance, new BrandPickerPresenter(
          new ProductBrandUrlProvider(singletonC.bankingProductApiProvider.get()),
          new BrandListProvider(singletonC.appConfigProvider.get())));
    }

    @Override
    public void injectPinEntryActivity(PinLoginActivity instance) {
      injectBaseActivity(instance);
      PinEntryMembersInjector.setPinEntryPresenter(instance, singletonC.passwordLoginPresenter());
      PinEntryMembersInjector.setPinEntryNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void inject(AppMaintenanceActivity instance) {
    }

    /** The home screen: its presenter reads the outage warnings, the what's-new promotion and the stored deep links. */
    @Override
    public void injectBottomNavigationActivity(BottomNavigationActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      ResourceHelper resources = new ResourceHelper(activity);
      BottomNavigationActivityInjections.injectPresenter(instance, new HomePresenter(
          new IsFingerprintAvailableUseCase(FingerprintAuthenticatorFactory.create(singletonC.identityModule,
              FingerprintManagerCompatFactory.create(singletonC.systemServiceModule, singletonC.contextProvider),
              singletonC.analyticsProvider).get()),
          new IsFingerprintAndPinOnboardingDismissedUseCase(userLocalStore),
          new GetOutageWarningsUseCase(singletonC.configRepositoryProvider.get()),
          new DismissOutageWarningUseCase(singletonC.configRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new TokenRegistrar(singletonC.firebasePushServiceProvider.get()),
          new NavigationFromElvaVoResetter(userLocalStore),
          new MeltaTecSessionRestarter(singletonC.meltaTecSessionProvider.get(), singletonC.appConfigProvider.get()),
          singletonC.appConfigProvider.get(), resources,
          new FeaturePromotionUseCase(userLocalStore, resources),
          new FeaturePromotionSaver(userLocalStore),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new NotificationNavigatorImpl(),
          AccountProviderFactory.provideAccount(singletonC.accountModule),
          singletonC.sessionRepositoryProvider.get()));
      // The money tab lists the bank's products.
      BottomNavigationActivityInjections.injectBankProducts(instance,
          new BeldeBexProductsUseCase(singletonC.bankingProductApiProvider.get()));
    }

    @Override
    public void injectAddPayeeActivity(AddPayeeActivity instance) {
      injectBaseActivity(instance);
      TransferToOthersRepository transferToOthers = singletonC.transferToOthersRepositoryProvider.get();
      AddPayeeFieldInjector.injectAddPayeePresenter(instance, new AddPayeePresenter(
          new ValidateAccountNameUseCase(), new ValidateBsbUseCase(), new ValidateAccountNumberUseCase(),
          new PayeeSaveUseCase(transferToOthers), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new BsbInfoUseCase(transferToOthers), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          AccountProviderFactory.provideAccount(singletonC.accountModule)));
      AddPayeeFieldInjector.injectAddPayeeTracker(instance, new SnackbarHelper());
    }

    @Override
    public void inject(PayIdUnavailableStateActivity instance) {
      injectBaseActivity(instance);
      PayIdUnavailableStateMembersInjector.injectDependency(instance, new PayIdUnavailablePresenter(
          new ResourceHelper(activity), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** PayID registration: the screens read and change the customer's PayIDs through PayIdService. */
    @Override
    public void inject(RegisterPayIdLandingActivity instance) {
      injectBaseActivity(instance);
      RegisterPayIdLandingMembersInjector.injectManagePayIdPresenter(instance, new ManagePayIdPresenter(
          new GetCandidatePayIdsUseCase(singletonC.payIdApiProvider.get()), new ResourceHelper(activity),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    @Override
    public void inject(PayIdTermsAndConditionsActivity instance) {
      injectBaseActivity(instance);
      PayIdTermsAndConditionsMembersInjector.injectDependency(instance, new PayIdTermsAndConditionsPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    @Override
    public void inject(CandidatePayIdListActivity instance) {
      injectBaseActivity(instance);
      CandidatePayIdListMembersInjector.injectDependency(instance, new CandidatePayIdListPresenter(
          new ResourceHelper(activity), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    @Override
    public void inject(PayIdAccountListActivity instance) {
      injectBaseActivity(instance);
      PayIdAccountListMembersInjector.injectDependency(instance, new PayIdDetailPresenter(
          new GetCandidatePayIdNameUseCase(singletonC.payIdApiProvider.get()), new ResourceHelper(activity),
          new IsDifferentAccountUseCase(), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    @Override
    public void inject(RegisteredPayIdListActivity instance) {
      injectBaseActivity(instance);
      RegisteredPayIdListMembersInjector.injectDependency(instance, new PayIdListPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), new ResourceHelper(activity),
          new GetCandidatePayIdsUseCase(singletonC.payIdApiProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    @Override
    public void inject(ManageCandidatePayIdActivity instance) {
      injectBaseActivity(instance);
      ManageCandidatePayIdMembersInjector.injectManagedPayIdPresenter(instance, new PayIdManagePresenter(
          new ResourceHelper(activity), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new GetRegisteredPayIdsUseCase(singletonC.payIdApiProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    @Override
    public void inject(ManageRegisteredPayIdActivity instance) {
      injectBaseActivity(instance);
      PayIdApi payIds = singletonC.payIdApiProvider.get();
      ManageRegisteredPayIdMembersInjector.injectPresenter(instance, new ManageRegisteredPayIdPresenter(
          new ResourceHelper(activity), new GetRegisteredPayIdsUseCase(payIds), new GetPayIdEligibleAccountUseCase(payIds),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()), new BankingNavigatorImpl()));
    }

    @Override
    public void inject(AddPayIdActivity instance) {
      injectBaseActivity(instance);
      IsValidPhoneNumberUseCase phone = new IsValidPhoneNumberUseCase(new PhoneNumberValidator());
      IsValidAustralianBusinessNumberUseCase abn = new IsValidAustralianBusinessNumberUseCase();
      IsValidOrganisationIdUseCase orgId = new IsValidOrganisationIdUseCase();
      IsValidEmailAddressUseCase email = new IsValidEmailAddressUseCase();
      AddPayIdMembersInjector.injectViewModel(instance, new PayIdPresenter(
          new VerifyPayIdUseCase(singletonC.transferToOthersRepositoryProvider.get()),
          new ContactsLookupUseCase(singletonC.payIdApiProvider.get()), phone, abn, orgId, email,
          new PayIdInfoValidator(phone, abn, orgId, email),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      AddPayIdMembersInjector.injectNavigator(instance, new SnackbarHelper());
    }

    /** The interest summary: earned and paid interest by financial year, from the server. */
    @Override
    public void injectBelleRenActivity(BelleRenActivity instance) {
      injectBaseActivity(instance);
      BelleRenActivity_MembersInjector.injectPresenter(instance, new BelleRenPresenter(
          new BelleRenUseCase(singletonC.belleRenSourceProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** Term deposits: the amount to deposit from an account, checked against its balance. */
    @Override
    public void inject(AddRalreNiaDetailsActivity instance) {
      injectBaseActivity(instance);
      AddRalreNiaDetailsInjection.injectDependency(instance, new AddRalreNiaPresenter(new ValidateAmountUseCase(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** The offers for an amount, from the server's offers for the account. */
    @Override
    public void inject(SelectRalreNiaOfferActivity instance) {
      injectBaseActivity(instance);
      GetRalreNiaOffersUseCase offers = new GetRalreNiaOffersUseCase(singletonC.ralreNiaServiceProvider.get());
      SelectRalreNiaOfferInjection.injectDependency(instance, new RalreNiaOffersPresenter(offers,
          new GetRalreNiaOfferUseCase(offers), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** A term deposit's end-of-term choice (release or renew) when its offer allows both. */
    @Override
    public void inject(SelectRalreNiaEndPeriodOptionActivity instance) {
      injectBaseActivity(instance);
      SelectRalreNiaEndPeriodOptionInjection.injectDependency(instance, new AddRalreNiaPresenter(new ValidateAmountUseCase(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** A term deposit's summary and terms; confirming opens the deposit on the server. */
    @Override
    public void inject(RalreNiaSummaryActivity instance) {
      injectBaseActivity(instance);
      SingletonCImpl s = singletonC;
      RefreshBraraVioWidgetsUseCase widgets = new RefreshBraraVioWidgetsUseCase(s.braraVioStorageProvider.get(),
          s.braraVioRepositoryProvider.get(), s.contextServiceModule.provideContextService(s.contextProvider.get()));
      RalreNiaService2 service = s.ralreNiaServiceProvider.get();
      RalreNiaSummaryInjection.injectDependency(instance, new RalreNiaPresenter(
          new CreateRalreNiaUseCase(service, s.bankingProductApiProvider.get(), s.accountDetailsServiceProvider.get(),
              s.transferToBillerRepositoryProvider.get(), s.transferToSelfRepositoryProvider.get(),
              s.transferToOthersRepositoryProvider.get(), widgets),
          new UpdateRalreNiaUseCase(service, s.accountDetailsServiceProvider.get(), widgets),
          new GetTermsAndConditionsUseCase(service), new PublishAnalyticsUseCase(s.analyticsRepositoryProvider.get()),
          new ResourceHelper(activity), new MeltaTecContextChanger(s.meltaTecSessionProvider.get())));
      RalreNiaSummaryInjection.injectSecondDependency(instance, new SnackbarHelper());
    }

    /** The receipt of a term deposit opened or changed. */
    @Override
    public void inject(RalreNiaReceiptActivity instance) {
      injectBaseActivity(instance);
      instance.presenter = new RalreNiaReceiptPresenter(new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()));
    }

    /** Each interest summary tab (earned, paid) has a presenter of its own. */
    @Override
    public void inject(BelleRenTab tab) {
      BelleRenTab_MembersInjector.injectPresenter(tab, new SummaryTabPresenter());
    }

    @Override
    public void inject(MileRexTermsActivity instance) {
    }

    /** The PayTo screens: their view models come from the view-model map. */
    @Override
    public void inject(PayToListActivity instance) {
    }

    @Override
    public void inject(PayToDetailsActivity instance) {
      PayToDetailsFieldInjector.injectDependency(instance, new SnackbarHelper());
    }

    @Override
    public void inject(PayToReceiptActivity instance) {
    }

    @Override
    public void inject(MileRexActivity instance) {
      MileRexFieldInjector.injectDependency(instance, new SnackbarHelper());
    }

    @Override
    public void inject(PayToLinkedAccountAndPayIdActivity instance) {
      PayToLinkedAccountAndPayIdFieldInjector.injectDependency(instance, new SnackbarHelper());
    }

    @Override
    public void injectActiveTab(ActivePayToTab view) {
    }

    @Override
    public void injectInactiveTab(InactivePayToTab view) {
    }

    @Override
    public void injectRewardsVisitorActivity(RewardsVisitorActivity instance) {
      RewardsVisitorActivityInjector.injectSnackbarComponent(instance, new SnackbarHelper());
    }

    @Override
    public void injectRewardsOnboardingActivity(RewardsOnboardingActivity instance) {
    }

    /** The notification preferences' host: its view models come from the view-model map. */
    @Override
    public void inject(NotificationPreferenceUpliftActivity instance) {
    }

    /** The rewards portal's sign-on: the user's single sign-on token from the auth server. */
    @Override
    public void injectRewardLoadingActivity(RewardLoadingActivity instance) {
      injectBaseActivity(instance);
      RewardLoadingActivityInjector.injectPresenter(instance, new SsoLoginPresenter(
          new SingleSignOnRefresher(singletonC.singleSignOnServiceProvider.get()), singletonC.appConfigProvider.get()));
    }

    @Override
    public void injectRewardDetailsActivity(RewardDetailsActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      RewardDetailsActivityInjector.injectPresenter(instance, new WebPresenter());
    }

    @Override
    public void injectRewardVoucherActivity(RewardVoucherActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      RewardVoucherActivityInjector.injectPresenter(instance, new RouterPresenter());
    }

    /** The ElvaVo policy-linking error screen: its contact links and the way home. */
    @Override
    public void inject(ElvaVoErrorActivity instance) {
      injectBaseActivity(instance);
      ElvaVoErrorActivityInjection.injectPresenter(instance,
          new PolicyErrorPresenter(new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    @Override
    public void injectAddBillerActivity(AddBillerActivity instance) {
      injectBaseActivity(instance);
      TransferToBillerRepository transferToBiller = singletonC.transferToBillerRepositoryProvider.get();
      AddBillerFieldInjector.injectAddBillerPresenter(instance, new AddBillerPresenter(
          new BillerNameUseCase(transferToBiller), new AddBillerUseCase(transferToBiller),
          new ValidateBillerCodeUseCase(), new ValidateBillerCrnUseCase(), new ValidateBillerNicknameUseCase(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          AccountProviderFactory.provideAccount(singletonC.accountModule)));
      AddBillerFieldInjector.injectAddBillerTracker(instance, new SnackbarHelper());
    }

    /** The own accounts a transfer from the given account can go to, sorted by the user's preference. */
    @Override
    public void injectTransferToAccountPickerActivity(TransferToAccountPickerActivity instance) {
      injectBaseActivity(instance);
      TransferToAccountPickerFieldInjector.injectTransferToAccountPresenter(instance, new TransferSelfPresenter(
          new TransferToSelfToAccountsUseCase(singletonC.transferToSelfRepositoryProvider.get(),
              singletonC.userPreferenceRepositoryProvider.get(), new AccountSorter()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** The accounts a transfer of the given kind (to self, to others, BPAY) can be made from. */
    @Override
    public void injectTransferFromAccountPickerActivity(TransferFromAccountPickerActivity instance) {
      injectBaseActivity(instance);
      TransferFromAccountPickerFieldInjector.injectTransferFromAccountPresenter(instance, new SelectAccountPresenter(
          new TransferToSelfFromAccountsUseCase(singletonC.transferToSelfRepositoryProvider.get(),
              singletonC.userPreferenceRepositoryProvider.get(), new AccountSorter()),
          new LoadBillerFromAccountsUseCase(singletonC.transferToBillerRepositoryProvider.get(),
              singletonC.userPreferenceRepositoryProvider.get(), new AccountSorter()),
          new LoadOthersFromAccountsUseCase(singletonC.transferToOthersRepositoryProvider.get(),
              singletonC.userPreferenceRepositoryProvider.get(), new AccountSorter()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** A transfer's details: to own accounts, payees or billers, now or scheduled. */
    @Override
    public void injectTransferDetailsActivity(TransferDetailsActivity instance) {
      injectBaseActivity(instance);
      ScheduleChecker scheduleChecker = new ScheduleChecker();
      EligibilityChecker realTimeChecker = new EligibilityChecker();
      MeltaTecContextChanger meltaTec = new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get());
      PublishAnalyticsUseCase analytics = new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get());
      ScheduledPaymentService scheduled = singletonC.scheduledPaymentServiceProvider.get();
      TransferRepository transfers = singletonC.transferRepositoryProvider.get();
      TransferDetailsFieldInjector.injectTransferDetailsPresenter(instance, new TransferPresenter(
          new RsaTokenValidator(singletonC.identityRepositoryProvider.get()), singletonC.authenticationMethodFilter(),
          new DescriptionValidator(), analytics, new TransferAvailabilityUseCase(transfers),
          new ValidateTransferUseCase(transfers), new TransferWarningChecker(),
          new ValidateTransferAmountUseCase(new TransferAmountValidator(scheduleChecker), new RedrawAmountValidationUseCase()),
          new ScheduleValidator(), scheduleChecker, new TransferDescriptionValidator(scheduleChecker),
          new ScheduledPaymentDiffer(), new UpdateScheduledPaymentToSelfUseCase(scheduled),
          new UpdateScheduledPaymentToOthersUseCase(scheduled), new UpdateScheduledPaymentToBillerUseCase(scheduled),
          new PaymentDetailsPresenter(new BsbInfoUseCase(singletonC.transferToOthersRepositoryProvider.get()), analytics,
              new ActiveItemChecker(), realTimeChecker),
          new TransferTypeUseCase(realTimeChecker, scheduleChecker), singletonC.appConfigProvider.get(), meltaTec,
          new TransferToOthersAccountsUseCase(singletonC.transferToOthersRepositoryProvider.get()),
          new BillerToAccountsUseCase(singletonC.transferToBillerRepositoryProvider.get()), new ResourceHelper(activity)));
      TransferDetailsFieldInjector.injectTransferDetailsTracker(instance, new SnackbarHelper());
    }

    /** The summary sends the transfer (or schedules it) and moves on to the receipt. */
    @Override
    public void injectTransferSummaryActivity(TransferSummaryActivity instance) {
      injectBaseActivity(instance);
      ScheduledPaymentService scheduled = singletonC.scheduledPaymentServiceProvider.get();
      TransferToSelfRepository self = singletonC.transferToSelfRepositoryProvider.get();
      TransferToOthersRepository others = singletonC.transferToOthersRepositoryProvider.get();
      TransferToBillerRepository billers = singletonC.transferToBillerRepositoryProvider.get();
      BankingProductApi products = singletonC.bankingProductApiProvider.get();
      AccountService accounts = singletonC.accountDetailsServiceProvider.get();
      TransactionHistoryApi transactions = singletonC.transactionHistoryApiProvider.get();
      RefreshBraraVioWidgetsUseCase widgets = new RefreshBraraVioWidgetsUseCase(singletonC.braraVioStorageProvider.get(),
          singletonC.braraVioRepositoryProvider.get(),
          singletonC.contextServiceModule.provideContextService(singletonC.contextProvider.get()));
      TransferSummaryFieldInjector.injectTransferSummaryPresenter(instance, new ScheduledTransferPresenter(
          new PostTransferToSelfUseCase(self, products, accounts, billers, others, transactions, widgets),
          new PostOtherTransferUseCase(others, products, accounts, billers, self, transactions, widgets),
          new PostTransferUseCase(billers, products, accounts, self, others, transactions, widgets),
          new PostTransferToPayIdUseCase(singletonC.payIdApiProvider.get(), products, accounts, billers, self, others,
              transactions, widgets),
          new DeleteScheduledPaymentUseCase(scheduled),
          new RsaTokenValidator(singletonC.identityRepositoryProvider.get()), singletonC.authenticationMethodFilter(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), new FlagIdentity(),
          new TransferWarningResolver(), new ReceiptNumberValidator(), new PostScheduledPaymentToSelfUseCase(scheduled),
          new PostScheduledPaymentToOthersUseCase(scheduled), new PostScheduledPaymentToBillerUseCase(scheduled),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new TransferContextMapper(), singletonC.analyticsProvider.get()));
      TransferSummaryFieldInjector.injectTransferSummaryTracker(instance, new SnackbarHelper());
    }

    @Override
    public void injectTransferReceiptActivity(TransferReceiptActivity instance) {
      injectBaseActivity(instance);
      PublishAnalyticsUseCase analytics = new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get());
      TransferReceiptFieldInjector.injectTransferReceiptPresenter(instance, new ScheduledTransferReceiptPresenter(analytics,
          new ScheduledPaymentReceiptPresenter(analytics, singletonC.appConfigProvider.get(), new ResourceHelper(activity)),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      TransferReceiptFieldInjector.injectTransferReceiptTracker(instance, new SnackbarHelper());
    }

    @Override
    public void injectTransferToPayeePickerActivity(TransferToPayeePickerActivity instance) {
      injectBaseActivity(instance);
      TransferToOthersRepository others = singletonC.transferToOthersRepositoryProvider.get();
      TransferToBillerRepository billers = singletonC.transferToBillerRepositoryProvider.get();
      TransferToPayeePickerFieldInjector.injectTransferToPayeePresenter(instance, new PayeesPresenter(
          new ToAccountsFilterUseCase(billers), new FilterToAccountsUseCase(others),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), new DeleteBillerUseCase(billers),
          new DeleteOtherAccountUseCase(others), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      TransferToPayeePickerFieldInjector.injectTransferToPayeeTracker(instance, new SnackbarHelper());
    }

    /** The customer's scheduled payments. */
    @Override
    public void inject(ScheduledPaymentsActivity instance) {
      injectBaseActivity(instance);
      ScheduledPaymentsActivityInjector.injectPresenter(instance, new ScheduledPaymentsPresenter(
          new GetScheduledPaymentsUseCase(singletonC.scheduledPaymentServiceProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new TransferEntitlementUseCase(singletonC.transferRepositoryProvider.get()), new CountdownController()));
      ScheduledPaymentsActivityInjector.injectAnalyticsTracker(instance, new SnackbarHelper());
    }

    @Override
    public void injectInputBillerReferenceActivity(InputBillerReferenceActivity instance) {
      injectBaseActivity(instance);
      InputBillerReferenceFieldInjector.injectInputBillerReferencePresenter(instance, new BpayCrnPresenter(
          new ValidateBillerCrnUseCase(), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    @Override
    public void inject(ForcedUpdateActivity instance) {
    }

    /** The home-rewards tasks screen: its view model comes from the view-model map. */
    @Override
    public void injectSelviTecActivity(SelviTecActivity instance) {
    }

    /** The sign-in presenter and the domain whitelist of the web screens built on WebViewActivity. */
    private void injectWebViewFields(WebViewActivity instance) {
      FieldSetters.setPrimary(instance, new SignInPresenter(
          new SingleSignOnRefresher(singletonC.singleSignOnServiceProvider.get()), singletonC.appConfigProvider.get()));
      FieldSetters.setSecondary(instance,
          DomainValidatorFactory.provideDomainValidator(singletonC.systemServiceModule, activity));
    }

    /** The chatbot's web page (an answer's authenticated link): the web screen's fields and its URL presenter. */
    @Override
    public void inject(ChatbotWebViewActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      ChatbotWebViewMembersInjector.setPresenter(instance, new UrlPresenter(singletonC.appConfigProvider.get()));
    }

    /** The help chat: its view models (chatbot and async chat) come from the view model factory. */
    @Override
    public void inject(ChatHelpActivity instance) {
    }

    @Override
    public void inject(SunpayActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      SunpayPresenterInjector.injectPresenter(instance, new PaymentResultPresenter());
    }

    /** Lodge a claim: its introduction, the summary that asks the incident date, and the lodgement web screens. */
    @Override
    public void inject(UpliftClaimIntroductionActivity instance) {
      injectBaseActivity(instance);
      UpliftClaimIntroductionPresenterInjector.injectPresenter(instance,
          new LodgementIntroPresenter(new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    @Override
    public void inject(UpliftClaimLodgementSummaryActivity instance) {
      injectBaseActivity(instance);
      UpliftClaimLodgementSummaryFieldInjector.injectPresenter(instance, new ClaimLodgementSummaryPresenter(
          new ClaimLodgementLoader(singletonC.claimRepositoryProvider.get(), singletonC.userLocalStoreProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      UpliftClaimLodgementSummaryFieldInjector.injectSnackbarComponent(instance, new SnackbarHelper());
    }

    @Override
    public void inject(ClaimLodgementWebviewActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      ClaimLodgementWebviewPresenterInjector.injectPresenter(instance, new DisplayRouterPresenter());
    }

    /** Renew / update a policy: the policy-update web page, signed in through the web view's sign-on. */
    @Override
    public void inject(PolicyUpdateWebviewActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      PolicyUpdateWebviewActivityFieldInjector.injectField(instance, new PolicyNavigationPresenter());
    }

    /** A missed payment paid on the Sunpay page: its view model takes the payment and shows the receipt. */
    @Override
    public void injectPolicyMissedPaymentActivity(PolicyMissedPaymentActivity activity) {
    }

    /** A renewal paid on the Sunpay page: the insurer renews the policy and the screen shows its receipt. */
    @Override
    public void inject(PolicyRenewalActivity instance) {
      injectBaseActivity(instance);
      PolicyRenewalActivityFieldInjector.injectField(instance, new RenewPolicyPresenter(
          new PolicyRenewalUseCase(singletonC.sunpayProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    /** Update cover: the cover's update links, opening the policy-update page or the in-app cancel flow. */
    @Override
    public void injectSearchVendorTransactionsActivity(SearchVendorTransactionsActivity instance) {
      injectBaseActivity(instance);
      SearchVendorTransactionsActivityMembersInjector.injectPresenter(instance, new VendorListPresenter(
          new CachedVendorListProvider(singletonC.spendingRepositoryProvider.get()),
          new SelectedDateProvider(singletonC.spendingRepositoryProvider.get())));
    }

    /** The bank's accounts that spending insights can read, each switched on or off for them. */
    @Override
    public void injectConnectedAccountsActivity(ConnectedAccountsActivity instance) {
      injectBaseActivity(instance);
      SpendingRepository spending = singletonC.spendingRepositoryProvider.get();
      ConnectedAccountsActivityMembersInjector.injectPresenter(instance, new ConnectedAccountsPresenter(
          new ProductListUseCase(singletonC.bankingProductApiProvider.get(),
              singletonC.userPreferenceRepositoryProvider.get(), new ProductSorter(singletonC.appConfigProvider.get()),
              new BankingProductFeatureFlags(singletonC.appConfigProvider.get())),
          new app.spending.usecase.DisabledSpendingAccountFilter(spending), new DisabledSpendingAccountsSaver(spending),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    /** Spending insights, the month's spending of the enabled accounts by category and by vendor. */
    @Override
    public void injectSpendingActivity(SpendingActivity instance) {
      injectBaseActivity(instance);
      SpendingRepository spending = singletonC.spendingRepositoryProvider.get();
      SpendingActivityMembersInjector.injectPresenter(instance, new SpendingMonthPresenter(new SelectedDateProvider(spending),
          new SelectedDateSetter(spending), new SpendingProductsLoader(enabledSpendingAccounts(),
              new ProductListUseCase(singletonC.bankingProductApiProvider.get(),
                  singletonC.userPreferenceRepositoryProvider.get(), new ProductSorter(singletonC.appConfigProvider.get()),
                  new BankingProductFeatureFlags(singletonC.appConfigProvider.get())))));
      SpendingActivityMembersInjector.injectSnackbarHelper(instance, new SnackbarHelper());
    }

    /** One category's spending by month, its top vendors and its transactions. */
    @Override
    public void injectCategoryDetailsActivity(CategoryDetailsActivity instance) {
      injectBaseActivity(instance);
      SpendingRepository spending = singletonC.spendingRepositoryProvider.get();
      CategoryDetailsActivityMembersInjector.injectPresenter(instance, new CategoryDetailsPresenter(
          new CategoryDetailsUseCase(spending, enabledSpendingAccounts()), new TransactionsUseCase(spending, enabledSpendingAccounts()),
          new SelectedDateProvider(spending), new SelectedDateSetter(spending), enabledSpendingAccounts(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      CategoryDetailsActivityMembersInjector.injectSnackbarHelper(instance, new SnackbarHelper());
    }

    /** One vendor's spending by month, its summary and its transactions. */
    @Override
    public void injectVendorDetailsActivity(VendorDetailsActivity instance) {
      injectBaseActivity(instance);
      SpendingRepository spending = singletonC.spendingRepositoryProvider.get();
      VendorDetailsActivityMembersInjector.injectPresenter(instance, new VendorDetailsPresenter(
          new VendorDetailsUseCase(spending, enabledSpendingAccounts()), new TransactionsUseCase(spending, enabledSpendingAccounts()),
          new SelectedDateProvider(spending), new SelectedDateSetter(spending), enabledSpendingAccounts(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      VendorDetailsActivityMembersInjector.injectSnackbarHelper(instance, new SnackbarHelper());
    }

    /** A search of the month's transactions of one category, those the category details screen fetched. */
    @Override
    public void injectSearchCategoryTransactionsActivity(SearchCategoryTransactionsActivity instance) {
      injectBaseActivity(instance);
      SearchCategoryTransactionsActivityMembersInjector.injectPresenter(instance, new TransactionsPresenter(
          new CachedTransactionsProvider(singletonC.spendingRepositoryProvider.get()),
          new SelectedDateProvider(singletonC.spendingRepositoryProvider.get())));
    }

    @Override
    public void injectUpdateCoverActivity(UpdateCoverActivity instance) {
      injectBaseActivity(instance);
      UpdateCoverMembersInjector.setUpdateCoverPresenter(instance, new PolicyUpdatePresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), new ResourceHelper(activity),
          new BankingNavigatorImpl(), new AppNavigatorImpl(), singletonC.appConfigProvider.get()));
    }

    @Override
    public void inject(ClaimActionActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      ClaimActionPresenterInjector.injectPresenter(instance, new BackNavigationPresenter());
    }

    /** View claims: the list hosts the open/closed claims tabs; the details load one claim and pay its excess. */
    @Override
    public void inject(ClaimListActivity instance) {
      injectBaseActivity(instance);
      ClaimListFieldInjector.injectClaimsComponentFragment(instance, new ClaimsTabsFragment());
      ClaimListFieldInjector.injectPresenter(instance,
          new AsyncChatPresenter(new ResourceHelper(activity), singletonC.appConfigProvider.get()));
    }

    @Override
    public void inject(ClaimDetailsActivity instance) {
      injectBaseActivity(instance);
      DraraLinApi sunpay = singletonC.sunpayProvider.get();
      ClaimDetailsFieldInjector.injectPresenter(instance, new ClaimExcessPresenter(
          new ClaimLoader(singletonC.claimRepositoryProvider.get()), new ClaimExcessPaymentUseCase(sunpay),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new ClaimExcessReceiptUseCase(sunpay), new ResourceHelper(activity)));
      ClaimDetailsFieldInjector.injectSnackbarComponent(instance, new SnackbarHelper());
    }

    /** The policy picker a claim starts from: the customer's insurance policies, in their saved order. */
    @Override
    public void inject(SelectPolicyActivity instance) {
      injectBaseActivity(instance);
      SelectPolicyPresenterInjector.injectPresenter(instance, new PolicySelectionPresenter(new BrandLabelMapper(),
          new SortedInsuranceProducts(singletonC.insuranceProductApiProvider.get(),
              singletonC.userPreferenceRepositoryProvider.get(), new ProductSorter(singletonC.appConfigProvider.get())),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    /** The preview of a picked or taken photo (claims attach them): confirm keeps it, home deletes it. */
    @Override
    public void inject(ImagePreviewActivity instance) {
      injectBaseActivity(instance);
      ImagePreviewActivityFieldInjector.injectField(instance, new ImagePreviewPresenter(
          new DocumentSaver(singletonC.assetStoreProvider.get()), new ImageFileDeleter(singletonC.assetStoreProvider.get())));
    }

    @Override
    public void inject(MessageHolderActivity instance) {
      injectBaseActivity(instance);
      MessageHolderActivityInjector.injectSessionManager(instance, new EmailPromptPresenter());
      MessageHolderActivityInjector.injectNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void injectOneTimePasswordVerificationActivity(OneTimePasswordVerificationActivity instance) {
      injectBaseActivity(instance);
      IdentityRepository identity = singletonC.identityRepositoryProvider.get();
      OneTimePasswordService2 oneTimePasswords = OneTimePasswordService_Factory.newInstance(
          singletonC.gsonExperienceApiRetrofitProvider.get(), singletonC.analyticsProvider.get());
      OneTimePasswordVerificationActivityInjections.injectPresenter(instance, new OneTimePasswordPresenter(
          new SendChangeCardPinOtp(oneTimePasswords), new SendAuthorisePayOtp(oneTimePasswords),
          new TriggerResetPasswordVerification(singletonC.userAccountServiceProvider.get()),
          new TwoFactorAuthenticationValidator(identity), new ForgotPasswordCodeValidator(identity),
          new ResourceHelper(singletonC.contextProvider.get()),
          new app.payid.domain.RequestPayIdOneTimePasswordUseCase(singletonC.payIdApiProvider.get()),
          new app.payid.domain.EnrolPayIdUseCase(singletonC.payIdApiProvider.get()),
          new app.payid.domain.ClosePayIdUseCase(singletonC.payIdApiProvider.get()),
          new app.payid.domain.EditLinkedAccountUseCase(singletonC.payIdApiProvider.get())));
      OneTimePasswordVerificationActivityInjections.injectSnackbarComponent(instance, new SnackbarHelper());
    }

    @Override
    public void inject(TellUsAboutYourselfActivity instance) {
      injectBaseActivity(instance);
      TellUsAboutYourselfActivityInjection.injectPresenter(instance, new app.elvavo.ElvaVoPresenter(
          new app.auth8.ProductRegistrationVerifier(singletonC.userAccountServiceProvider.get()),
          new app.auth8.CachedUserPersonalDetailsProvider(singletonC.userLocalStoreProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get()));
      TellUsAboutYourselfActivityInjection.injectViewModelFactory(instance, new SnackbarHelper());
    }

    @Override
    public void inject(RegistrationBrandSelectionActivity instance) {
      injectBaseActivity(instance);
      RegistrationBrandSelectionActivityInjection.injectPresenter(instance, new app.elvavo.BrandSelectionPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get()));
    }

    @Override
    public void inject(TellUsYourPolicyActivity instance) {
      injectBaseActivity(instance);
      TellUsYourPolicyActivityInjection.injectPresenter(instance, new app.elvavo.PolicyLinkingPresenter(
          new app.auth8.ProductAssuranceVerifier(singletonC.userAccountServiceProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get()));
      TellUsYourPolicyActivityInjection.injectViewModelFactory(instance, new SnackbarHelper());
    }

    @Override
    public void inject(InsuranceOneTimePassVerificationActivity instance) {
      injectBaseActivity(instance);
      UserAccountService userAccountService = singletonC.userAccountServiceProvider.get();
      app.auth8.ClearIdentityAssuranceCacheUseCase clearAssuranceCache =
          new app.auth8.ClearIdentityAssuranceCacheUseCase(userAccountService);
      InsuranceOneTimePassVerificationActivityInjection.injectPresenter(instance, new app.elvavo.ElvaVoOtpPresenter(
          new app.auth8.VerifyPasscodeProductUseCase(userAccountService, clearAssuranceCache,
              singletonC.bankingProductApiProvider.get(), singletonC.targetRepositoryProvider.get()),
          new app.auth8.VerifyProductAssuranceUseCase(userAccountService, clearAssuranceCache,
              singletonC.bankingProductApiProvider.get(), singletonC.targetRepositoryProvider.get()),
          new app.auth8.ProductRegistrationVerifier(userAccountService),
          new app.auth8.ProductAssuranceVerifier(userAccountService),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      InsuranceOneTimePassVerificationActivityInjection.injectViewModelFactory(instance, new SnackbarHelper());
    }

    @Override
    public void inject(OneLastStepActivity instance) {
      injectBaseActivity(instance);
      OneLastStepActivityInjection.injectPresenter(instance, new app.elvavo.ElvaVoRegistrationPresenter(
          new ResourceHelper(singletonC.contextProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    @Override
    public void inject(EmailVerificationSentActivity instance) {
      injectBaseActivity(instance);
      IdentityRepository identity = singletonC.identityRepositoryProvider.get();
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      UserAccountService userAccountService = singletonC.userAccountServiceProvider.get();
      EmailVerificationSentActivityInjection.injectPresenter(instance, new app.elvavo.EmailVerificationPresenter(
          new CachedUserCredentialsProvider(userLocalStore), new UserDetailsRefresher(identity, userLocalStore),
          new VerifyEmailUseCase(userAccountService), new EmailVerificationTokenProvider(identity),
          new SetEmailVerificationTokenUseCase(identity), new ResendEmailVerificationUseCase(userAccountService),
          new IsFingerprintAvailableUseCase(FingerprintAuthenticatorFactory.create(singletonC.identityModule,
              FingerprintManagerCompatFactory.create(singletonC.systemServiceModule, singletonC.contextProvider),
              singletonC.analyticsProvider).get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      EmailVerificationSentActivityInjection.injectViewModelFactory(instance, new SnackbarHelper());
    }

    @Override
    public void injectEmailVerificationActivity(EmailVerificationActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      EmailVerificationActivityInjections.injectPresenter(instance, new EmailVerificationPresenter(
          new ResendEmailVerificationUseCase(singletonC.userAccountServiceProvider.get()),
          new CachedUserCredentialsProvider(userLocalStore),
          new UserDetailsRefresher(singletonC.identityRepositoryProvider.get(), userLocalStore)));
      EmailVerificationActivityInjections.injectSnackbarComponent(instance, new SnackbarHelper());
    }

    @Override
    public void injectResendVerificationEmailSuccessActivity(ResendVerificationEmailSuccessActivity instance) {
      injectBaseActivity(instance);
      ResendVerificationEmailSuccessActivityInjections.injectPresenter(instance, new RouterHost());
    }

    @Override
    public void injectBankingPrimingActivity(RegistrationBankingPrimingActivity instance) {
      injectBaseActivity(instance);
      BankingPrimingActivityFieldInjector.injectViewModel(instance,
          new PrimingPresenter(new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    @Override
    public void injectRegistrationBankingCredentialsActivity(RegistrationBankingCredentialsActivity instance) {
      injectBaseActivity(instance);
      UserAccountService userAccountService = singletonC.userAccountServiceProvider.get();
      RegistrationBankingCredentialsActivityFieldInjector.injectViewModel(instance, new EmailConfirmationPresenter(
          new IsEmailInUseUseCase(userAccountService),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new LinkAndResetPasswordUseCase(userAccountService),
          new ResetPasswordUserDataSaver(singletonC.userLocalStoreProvider.get())));
      RegistrationBankingCredentialsActivityFieldInjector.injectNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void injectBankingPasswordActivity(RegistrationBankingPasswordActivity instance) {
      injectBaseActivity(instance);
      IdentityRepository identityRepository = singletonC.identityRepositoryProvider.get();
      UserAccountService userAccountService = singletonC.userAccountServiceProvider.get();
      BankingPasswordActivityFieldInjector.injectViewModel(instance, new PasswordPresenter(
          new LoginUseCase(identityRepository, userAccountService, singletonC.postLoginSetupUseCase()),
          new RegisterExistingBankingUserUseCase(userAccountService),
          new BrandTokenRevoker(identityRepository),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new AppNavigatorImpl()));
      BankingPasswordActivityFieldInjector.injectNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void injectConnectBankingActivity(ConnectBankingActivity instance) {
      injectBaseActivity(instance);
      ConnectBankingActivityInjections.injectPresenter(instance,
          new StepUpAnalyticsPresenter(new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    @Override
    public void injectInsuranceStepUpPrimerActivity(InsuranceStepUpPrimerActivity instance) {
      injectBaseActivity(instance);
      InsuranceStepUpPrimerInjector.injectDependency(instance,
          new InsuranceStepUpPrimerPresenter(new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    @Override
    public void injectInsuranceStepUpLinkingActivity(InsuranceStepUpLinkingActivity instance) {
      injectBaseActivity(instance);
      IdentityRepository identityRepository = singletonC.identityRepositoryProvider.get();
      EnsureDeviceLoginUseCase deviceLogin = new EnsureDeviceLoginUseCase(identityRepository,
          new GetBraraVioAccountIdUseCase(singletonC.braraVioStorageProvider.get()),
          new IsBraraVioRefreshTokenRequiringRefreshUseCase(singletonC.braraVioStorageProvider.get()));
      InsuranceStepUpLinkingActivityInjections.injectPresenter(instance, new LoginPresenter(
          new BankingLoginUseCase(identityRepository, deviceLogin),
          new UserDetailsRefresher(identityRepository, singletonC.userLocalStoreProvider.get()),
          new LinkExistingBankingUserUseCase(singletonC.userAccountServiceProvider.get()),
          new BrandTokenRevoker(identityRepository)));
      InsuranceStepUpLinkingActivityInjections.injectSnackbarComponent(instance, new SnackbarHelper());
    }

    @Override
    public void injectInsuranceStepUpTokenActivity(InsuranceStepUpTokenActivity instance) {
      injectBaseActivity(instance);
      InsuranceStepUpTokenActivityInjections.injectPresenter(instance, new StepUpNavigationPresenter());
    }

    @Override
    public void injectCalnoVoActivity(CalnoVoActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      CalnoVoActivityInjector.injectPresenter(instance, new CalnoVoPresenter(new HasVisitedCalnoVoUseCase(userLocalStore),
          new CalnoVoVisitSaver(userLocalStore), singletonC.appConfigProvider.get()));
    }

    @Override
    public void inject(VehicleServicesActivity instance) {
      injectBaseActivity(instance);
      injectWebViewFields(instance);
      VehicleServicesMembersInjector.injectDependency(instance,
          new DeepLinkPresenter(new IdentityParametersProvider(singletonC.identityRepositoryProvider.get())));
    }

    @Override
    public void inject(SupportInformationActivity instance) {
    }

    @Override
    public void injectDisclaimerActivity(DisclaimerActivity instance) {
      injectBaseActivity(instance);
      DisclaimerPresenterInjector.injectPresenter(instance, new DisclaimerPresenter());
    }

    @Override
    public void inject(OptOutConsentActivity instance) {
      injectBaseActivity(instance);
      OptOutConsentActivityFieldInjector.injectField(instance, new app.garlaren.MarketingPreferencesPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          ProfileProviderFactory.provideProfile(singletonC.profileModule), singletonC.sessionRepositoryProvider.get()));
      OptOutConsentActivityFieldInjector.injectSecondField(instance, new SnackbarHelper());
    }

    @Override
    public void injectMarketingPreferencesActivity(MarketingPreferencesActivity instance) {
      injectBaseActivity(instance);
      MarketingPreferencesActivity_MembersInjector.injectPresenter(instance,
          new marketing.preferences.MarketingPreferencesPresenter(
              new SetOwnBrandOnlyMarketingPreferencesUseCase(singletonC.marketingPreferencesServiceProvider.get()),
              new GetMarketingPreferencesUseCase(singletonC.marketingPreferencesServiceProvider.get()),
              new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      MarketingPreferencesActivity_MembersInjector.injectViewModelFactory(instance, new SnackbarHelper());
    }

    @Override
    public void injectSwitchToPaperlessActivity(SwitchToPaperlessActivity instance) {
      injectBaseActivity(instance);
      // The notice-delivery models are Gson's, so the service gets the Gson experience API.
      DeliveryPolicyService deliveries = new PelsaNorModule().providePelsaNorService(
          singletonC.gsonExperienceApiRetrofitProvider.get(), singletonC.cacheManagerProvider.get(),
          singletonC.analyticsProvider.get());
      SwitchToPaperlessActivity_MembersInjector.injectPresenter(instance, new PostalDeliveryPresenter(
          new GetPostalDeliveryPolicyUseCase(deliveries), new UpdatePostalDeliveryPoliciesUseCase(deliveries),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    @Override
    public void injectNotificationListActivity(NotificationListActivity instance) {
      injectBaseActivity(instance);
      NotificationsRepository notifications = singletonC.notificationsRepositoryProvider.get();
      NotificationListActivity_MembersInjector.injectPresenter(instance, new NotificationListPresenter(
          new GetNotificationsUseCase(notifications),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new DeleteNotificationUseCase(notifications)));
      NotificationListActivity_MembersInjector.injectViewModelFactory(instance, new SnackbarHelper());
    }

    @Override
    public void injectNotificationDetailsActivity(NotificationDetailsActivity instance) {
      injectBaseActivity(instance);
      NotificationsRepository notifications = singletonC.notificationsRepositoryProvider.get();
      NotificationDetailsActivity_MembersInjector.injectPresenter(instance, new NotificationDetailsPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new GetNotificationDetailsUseCase(notifications), new MarkNotificationReadUseCase(notifications),
          singletonC.appConfigProvider.get(), ProfileProviderFactory.provideProfile(singletonC.profileModule),
          AccountProviderFactory.provideAccount(singletonC.accountModule)));
    }

    @Override
    public void injectUpdateTermsAndConditions(UpdateTermsAndConditionsActivity instance) {
      injectBaseActivity(instance);
      FirebasePushService firebasePushService = singletonC.firebasePushServiceProvider.get();
      UpdateTermsAndConditionsDependencies.injectDependency(instance, new TermsAndConditionsPresenter(
          new TermsAndConditionsVersionSaver(singletonC.marketingPreferencesServiceProvider.get()),
          new AnalyticsEnabler(firebasePushService), new AnalyticsDisabler(firebasePushService),
          singletonC.softLogoutUseCase(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    /** Forgot PIN: the password step of PIN log-in, through the same presenter as PinLoginActivity. */
    @Override
    public void inject(ForgotPinActivity instance) {
      injectPinEntryActivity(instance);
    }

    /** Setting a new PIN: the first entry, its confirmation, then the identity service's PIN calls. */
    @Override
    public void injectRegisterPinActivity(RegisterPinActivity instance) {
      injectBaseActivity(instance);
      PinVerifyMembersInjector.setPinVerifyPresenter(instance, pinEntryPresenter());
      PinVerifyMembersInjector.setPinVerifyNavigator(instance, new SnackbarHelper());
    }

    /** Change PIN, first step: the current PIN is checked by logging in with it. */
    @Override
    public void injectReauthForPinChangeActivity(ReauthForPinChangeActivity instance) {
      injectBaseActivity(instance);
      PinSetupMembersInjector.setPinSetupPresenter(instance, pinReauthPresenter());
      PinSetupMembersInjector.setPinSetupNavigator(instance, new SnackbarHelper());
    }

    /** Change PIN, second step: the new PIN twice, then the identity service replaces the old one. */
    @Override
    public void injectChangePinActivity(ChangePinActivity instance) {
      injectBaseActivity(instance);
      PinVerifyMembersInjector.setPinVerifyPresenter(instance, pinEntryPresenter());
      PinVerifyMembersInjector.setPinVerifyNavigator(instance, new SnackbarHelper());
    }

    /** Activating the PIN: log in with it, then keep PIN as the log-in preference. */
    @Override
    public void injectActivatePin(ActivatePinActivity instance) {
      injectBaseActivity(instance);
      PinSetupMembersInjector.setPinSetupPresenter(instance, pinReauthPresenter());
      PinSetupMembersInjector.setPinSetupNavigator(instance, new SnackbarHelper());
    }

    /** The profile's PIN switch (settings ActivatePinActivity): the PIN is checked by logging in with it. */
    @Override
    public void injectPinSetupActivity(PinSetupActivity instance) {
      injectBaseActivity(instance);
      PinSetupMembersInjector.setPinSetupPresenter(instance, pinReauthPresenter());
      PinSetupMembersInjector.setPinSetupNavigator(instance, new SnackbarHelper());
    }

    /** After log-in: offer to set up a PIN (or activate the one already set), or skip to home. */
    @Override
    public void inject(EnablePinPromptActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      EnablePinPromptActivityInjector.injectSessionManager(instance, new LandingPresenter(
          new PinEnabledChecker(userLocalStore), new FingerprintAndPinOnboardingDismisser(userLocalStore),
          new CachedUserProfileProvider(userLocalStore), new ElvaVoNavigationChecker(userLocalStore),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** After sign-in: offer fingerprint log-in (the prompt controller comes through ActivityViewsInjector), or skip/dismiss. */
    @Override
    public void inject(EnableFingerprintPromptActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      EnableFingerprintPromptActivityInjector.injectSessionManager(instance, new FingerprintPinOnboardingPresenter(
          new PinEnabledChecker(userLocalStore), new FingerprintAndPinOnboardingDismisser(userLocalStore),
          new CachedUserProfileProvider(userLocalStore), new ElvaVoNavigationChecker(userLocalStore),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      EnableFingerprintPromptActivityInjector.injectNavigator(instance, new SnackbarHelper());
    }

    /** Setting or changing a PIN: the new PIN twice, then the identity service's PIN calls. */
    private PinEntryPresenter pinEntryPresenter() {
      UserAccountService userAccountService = singletonC.userAccountServiceProvider.get();
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      LoginPreferenceUpgrader loginPreferenceUpgrader = new LoginPreferenceUpgrader(userLocalStore);
      return new PinEntryPresenter(
          new IsPinCorrectlyFormattedUseCase(),
          new ChangePinUseCase(loginPreferenceUpgrader, userAccountService, userLocalStore),
          new RegisterPinUseCase(loginPreferenceUpgrader, userAccountService, userLocalStore),
          new ReplacePinUseCase(loginPreferenceUpgrader, userAccountService, userLocalStore),
          new ElvaVoNavigationChecker(userLocalStore), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()));
    }

    /** Checking a PIN by logging in with it, then keeping PIN as the log-in preference. */
    private PinReauthPresenter pinReauthPresenter() {
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      return new PinReauthPresenter(
          new PinLoginUseCase(singletonC.identityRepositoryProvider.get(), singletonC.postLoginSetupUseCase()),
          new SetLoginAsPinUseCase(userLocalStore), new ConvertToFingerprintLogin(userLocalStore),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new TermsAndConditionsChecker(singletonC.marketingPreferencesServiceProvider.get(),
              singletonC.configRepositoryProvider.get(), singletonC.analyticsProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()));
    }

    /** Registration's terms: accepting turns analytics on, declining turns them off. */
    @Override
    public void injectTermsAndConditionsActivity(RegistrationTermsAndConditionsActivity instance) {
      injectBaseActivity(instance);
      FirebasePushService firebasePushService = singletonC.firebasePushServiceProvider.get();
      TermsAndConditionsActivityFieldInjector.injectViewModel(instance, new TermsPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new AnalyticsEnabler(firebasePushService), new AnalyticsDisabler(firebasePushService)));
    }

    @Override
    public void injectRegisterBankCustomerActivity(RegisterBankCustomerActivity instance) {
      injectBaseActivity(instance);
      RegisterBankCustomerActivityFieldInjector.injectViewModel(instance, new ElvaVoPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new NavigatedFromElvaVoSetter(singletonC.userLocalStoreProvider.get())));
    }

    /** An insurance customer steps up with their password: log in, link the banking user, refresh details, revoke the brand token. */
    @Override
    public void injectBankingInsuranceStepUpActivity(RegistrationBankingInsuranceStepUpActivity instance) {
      injectBaseActivity(instance);
      IdentityRepository identityRepository = singletonC.identityRepositoryProvider.get();
      UserAccountService userAccountService = singletonC.userAccountServiceProvider.get();
      BankingInsuranceStepUpActivityFieldInjector.injectViewModel(instance, new registration.LoginPresenter(
          new LoginUseCase(identityRepository, userAccountService, singletonC.postLoginSetupUseCase()),
          new LinkExistingBankingUserUseCase(userAccountService),
          new BrandTokenRevoker(identityRepository),
          new UserDetailsRefresher(identityRepository, singletonC.userLocalStoreProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      BankingInsuranceStepUpActivityFieldInjector.injectNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void injectPersonalDetailsActivity(RegistrationPersonalDetailsActivity instance) {
      injectBaseActivity(instance);
      PersonalDetailsActivityFieldInjector.injectViewModel(instance, new PersonalDetailsPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.appConfigProvider.get()));
    }

    @Override
    public void injectContactDetailsActivity(RegistrationContactDetailsActivity instance) {
      injectBaseActivity(instance);
      ContactDetailsActivityFieldInjector.injectViewModel(instance,
          new ContactDetailsPresenter(new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    /** Registers the new customer, then logs in with the new password and saves the accepted terms version. */
    @Override
    public void injectRegistrationPasswordActivity(RegistrationPasswordActivity instance) {
      injectBaseActivity(instance);
      RegistrationPasswordActivityFieldInjector.injectViewModel(instance, new RegistrationPresenter(
          singletonC.loginAndCleanUpUseCase(),
          new RegisterNewUserUseCase(singletonC.userAccountServiceProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new TermsAndConditionsChecker(singletonC.marketingPreferencesServiceProvider.get(),
              singletonC.configRepositoryProvider.get(), singletonC.analyticsProvider.get()),
          new TermsAndConditionsVersionSaver(singletonC.marketingPreferencesServiceProvider.get()),
          singletonC.appConfigProvider.get(), singletonC.analyticsProvider.get()));
      RegistrationPasswordActivityFieldInjector.injectNavigator(instance, new SnackbarHelper());
    }

    /** Log in with email and password, then the terms check decides between the terms screen and home. */
    @Override
    public void inject(LoginActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      LoginActivityInjector.injectSessionManager(instance, new LoginPresenter2(
          singletonC.loginAndCleanUpUseCase(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new TermsAndConditionsChecker(singletonC.marketingPreferencesServiceProvider.get(),
              singletonC.configRepositoryProvider.get(), singletonC.analyticsProvider.get()),
          new CachedUserStatusProvider(userLocalStore),
          new ResourceHelper(activity),
          new NavigatedFromElvaVoSetter(userLocalStore),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          singletonC.appConfigProvider.get()));
      LoginActivityInjector.injectNavigator(instance, new SnackbarHelper());
    }

    /** Re-authentication with the password of the customer who signed in on this device before. */
    @Override
    public void inject(ReauthWithPasswordActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      ReauthWithPasswordActivityInjector.injectSessionManager(instance, new LoginReAuthPresenter(
          singletonC.loginAndCleanUpUseCase(), new CachedUserProfileProvider(userLocalStore),
          new CachedUserCredentialsProvider(userLocalStore), new CachedUserStatusProvider(userLocalStore),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new TermsAndConditionsChecker(singletonC.marketingPreferencesServiceProvider.get(),
              singletonC.configRepositoryProvider.get(), singletonC.analyticsProvider.get()),
          new FingerprintLoginChecker(userLocalStore), new IsFingerprintAvailableUseCase(fingerprintAuthenticator()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()), singletonC.appConfigProvider.get(),
          AccountProviderFactory.provideAccount(singletonC.accountModule)));
      ReauthWithPasswordActivityInjector.injectNavigator(instance, new SnackbarHelper());
    }

    /** The IPR log-in: its view models come from the view-model map. */
    @Override
    public void injectIprLoginActivity(IprLoginActivity instance) {
    }

    /** The welcome back screen after a soft log-out: the greeting, the BraraVio balance and the ways back in. */
    @Override
    public void injectReauthWelcome(ReauthWelcomeActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      TelematicsRepository telematics = singletonC.telematicsRepositoryProvider.get();
      ReauthWelcomeActivityMembersInjector.injectSessionManager(instance, new ReauthWelcomePresenter(
          new PinLoginChecker(userLocalStore), singletonC.logoutCacheCleaner(),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new CachedUserProfileProvider(userLocalStore), new ResourceHelper(activity),
          new GuestStatusChecker(singletonC.identityRepositoryProvider.get()),
          new GetBraraVioAccountIdUseCase(singletonC.braraVioStorageProvider.get()),
          new RefreshAndGetBraraVioUseCase(singletonC.identityRepositoryProvider.get(),
              singletonC.braraVioRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new DeauthorizeDeviceUseCase(singletonC.telematicsManagers(), singletonC.analyticsProvider.get()),
          new GetOnboardingStateUseCase(telematics), new EncouragementBannerRandomizer(telematics)));
      ReauthWelcomeActivityMembersInjector.injectNavigator(instance, new SnackbarHelper());
    }

    /** Re-authentication with the PIN (or fingerprint) of the customer who signed in on this device before. */
    @Override
    public void inject(ReauthWithPinActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      ReauthWithPinActivityInjector.injectSessionManager(instance, new app.auth6.FingerprintLoginPresenter(
          new CachedUserProfileProvider(userLocalStore), new FingerprintLoginChecker(userLocalStore),
          new IsFingerprintAvailableUseCase(fingerprintAuthenticator()), new AppNavigatorImpl()));
    }

    /** The wallpaper behind the sign-in forms: the customer's name over the chosen (or their state's) wallpaper. */
    @Override
    public void injectWallpaperImage(WallpaperImage view) {
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      view.presenter = new WallpaperImagePresenter(new CachedUserProfileProvider(userLocalStore),
          new AustralianStateProvider(singletonC.locationRepositoryProvider.get()),
          singletonC.sessionRepositoryProvider.get(), new ResourceHelper(activity), new StateLocationProvider(userLocalStore));
    }

    @Override
    public void inject(ForgotPasswordActivity instance) {
      injectBaseActivity(instance);
      UserAccountService userAccountService = singletonC.userAccountServiceProvider.get();
      ForgotPasswordActivityInjector.injectSessionManager(instance, new ResetPasswordPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new ResetPasswordVerifier(userAccountService), new TriggerResetPasswordVerification(userAccountService),
          new ResetPasswordUserDataSaver(singletonC.userLocalStoreProvider.get()), singletonC.appConfigProvider.get(),
          new ResourceHelper(singletonC.contextProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      ForgotPasswordActivityInjector.injectNavigator(instance, new SnackbarHelper());
    }

    @Override
    public void inject(ResetPasswordVerifyCustomerIdActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      ResetPasswordVerifyCustomerIdActivityInjector.injectSessionManager(instance, new ResetPasswordVerifyCustomerIdPresenter(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new ResetPasswordVerifier(singletonC.userAccountServiceProvider.get()),
          new ClearResetPasswordDataUseCase(userLocalStore)));
      ResetPasswordVerifyCustomerIdActivityInjector.injectNavigator(instance, new SnackbarHelper());
    }

    /** The new password is set with the reset's temporary token, then the customer is logged in with it. */
    @Override
    public void injectNewPassword(NewPasswordActivity instance) {
      injectBaseActivity(instance);
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      NewPasswordDependencies.injectDependency(instance, new NewPasswordPresenter(
          new ChangePasswordUseCase(singletonC.userAccountServiceProvider.get()),
          new ForgotPasswordCodeValidator(singletonC.identityRepositoryProvider.get()),
          singletonC.loginAndCleanUpUseCase(),
          new TermsAndConditionsChecker(singletonC.marketingPreferencesServiceProvider.get(),
              singletonC.configRepositoryProvider.get(), singletonC.analyticsProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new ClearResetPasswordDataUseCase(userLocalStore),
          new CachedResetPasswordUserDataProvider(userLocalStore)));
      NewPasswordDependencies.injectSecondaryDependency(instance, new SnackbarHelper());
    }

    @Override
    public void injectBankingLoginToken(BankingLoginTokenActivity instance) {
      injectBaseActivity(instance);
      BankingLoginTokenDependencies.injectDependency(instance,
          new TokenLoginPresenter(new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
    }

    /** A bank customer logs in with their banking password (and a hard token, if they have one), then their details are read. */
    @Override
    public void injectBankingLogin(BankingLoginActivity instance) {
      injectBaseActivity(instance);
      IdentityRepository identityRepository = singletonC.identityRepositoryProvider.get();
      EnsureDeviceLoginUseCase deviceLogin = new EnsureDeviceLoginUseCase(identityRepository,
          new GetBraraVioAccountIdUseCase(singletonC.braraVioStorageProvider.get()),
          new IsBraraVioRefreshTokenRequiringRefreshUseCase(singletonC.braraVioStorageProvider.get()));
      BankingLoginDependencies.injectDependency(instance, new app.auth6.LoginPresenter(
          new BankingLoginUseCase(identityRepository, deviceLogin),
          new BankingUserDetailsProvider(singletonC.userLocalStoreProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      BankingLoginDependencies.injectSecondaryDependency(instance, new SnackbarHelper());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedC);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedC, this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedC, this);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedC, activityC, fragment);
    }
  }

  private static final class FragmentCImpl extends FragmentC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private final Fragment fragment;

    private FragmentCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC,
        Fragment fragment) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityC.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedC, activityC, this);
    }

    /** The claims tabs take nothing; each tab's claim list gets its own presenter. */
    @Override
    public void inject(ClaimsTabsFragment fragment) {
    }

    @Override
    public void inject(NotificationPreferenceFragment fragment) {
      NotificationPreferenceFragmentMembersInjector.injectFactory(fragment, new SnackbarHelper());
    }

    @Override
    public void inject(BankingPaymentAccountFragment fragment) {
    }

    @Override
    public void inject(PaymentThresholdFragment fragment) {
    }

    /** The help chat's chatbot: the bot's answers, then a live chat's queue, events and file uploads. */
    @Override
    public void inject(ChatbotFragment fragment) {
      ChatbotRepository chatbot = ChatRepositoryModule.provideChatRepository(new ChatbotServiceModule(),
          singletonC.experienceApiRetrofitProvider.get(), singletonC.analyticsProvider.get());
      ChatServiceModule chatServiceModule = new ChatServiceModule();
      ChatRepository chat = ChatApiModule.provideChatApi(chatServiceModule, singletonC.experienceApiRetrofitProvider.get(),
          ChatDataStoreModule.provideChatDataStore(chatServiceModule), singletonC.appConfigProvider.get(),
          singletonC.analyticsProvider.get());
      media.MediaSource files = new FileUtilsModule().createFileUtilsService(singletonC.contextProvider.get());
      ChatbotFragmentMembersInjector.setViewModel(fragment, new ChatbotPresenter(new SendChatbotQueryUseCase(chatbot),
          new ChatbotContextClearer(chatbot), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new ChatEventPoller(chat), new ResourceHelper(activityC.activity), new QueueStatusPoller(chat),
          new UserMessageExtractor(), new SetChatServerIdUseCase(chat), new SetChatSessionIdUseCase(chat),
          new ExtendedChatEventTypeMapper(), new PostChatEventsUseCase(chat), new SetSecureLiveChatStatusUseCase(chat),
          new SecureLiveChatStatusChecker(chat), new ChatDataStoreClearer(chat), new ChatResponseNameExtractor(),
          new ChatResponseIdExtractor(), new SecureLiveChatLogoutUseCase(chat), new SecureLiveChatAgentTracker(chat),
          new ResetSecureLiveChatAgentUseCase(chat), new SecureChatTransferUseCase(chat), new FilePathResolver(files),
          new ChatFileUploader(chat), new FileTypeMapper(), new ThumbnailLoader(files),
          new SetFileReadyToUploadStatusUseCase(chat), new FileUploadReadinessChecker(chat),
          singletonC.appConfigProvider.get(), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new BankingNavigatorImpl(), new CountdownController(), new AppNavigatorImpl()));
      ChatbotFragmentMembersInjector.setNavigator(fragment, new SnackbarHelper());
      TrackerFieldInjector.injectTracker(fragment, notificationsPresenter());
    }

    @Override
    public void inject(OpenClaimsFragment fragment) {
      injectClaimsFragment(fragment);
    }

    @Override
    public void inject(ClosedClaimsFragment fragment) {
      injectClaimsFragment(fragment);
    }

    /** The rewards screen: the rewards eligibility from the target service, and its benefits and Lucky Club tabs. */
    @Override
    public void injectBenefitsFragment(BenefitsFragment fragment) {
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      TargetRepository targets = singletonC.targetRepositoryProvider.get();
      BenefitsFragmentInjections.injectPresenter(fragment, new RewardsPresenter(
          new GetRewards(new GetActiveProfile(targets), targets,
              new GuestStatusChecker(singletonC.identityRepositoryProvider.get())),
          new RewardFlagsCalculator(), new RewardsVisitorSetter(userLocalStore),
          new ResourceHelper(activityC.activity), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()), singletonC.softLogoutUseCase(),
          new GetDisabledFeaturesUseCase(singletonC.configRepositoryProvider.get())));
      BenefitsFragmentInjections.injectSnackbarComponent(fragment, new SnackbarHelper());
      BenefitsFragmentInjections.injectAnnouncerComponent(fragment,
          new ContextModule().createContextRepository(activityC.activity));
      TrackerFieldInjector.injectTracker(fragment, notificationsPresenter());
    }

    /** The IPR profile tab: its view models come from the Hilt view-model map. */
    @Override
    public void inject(IprProfileFragment fragment) {
    }

    /** The profile tab: the security settings (PIN and fingerprint log-in) and the links of the profile. */
    @Override
    public void injectProfileFragment(ProfileFragment fragment) {
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      FingerprintAuthenticator fingerprints = activityC.fingerprintAuthenticator();
      ProfileFragmentMembersInjector.injectPresenter(fragment, new SecuritySettingsPresenter(
          new GuestStatusChecker(singletonC.identityRepositoryProvider.get()), new PinEnabledChecker(userLocalStore),
          new PinLoginChecker(userLocalStore), new FingerprintLoginChecker(userLocalStore),
          new ConvertToFingerprintLogin(userLocalStore), new ConvertToPinLogin(userLocalStore),
          new IsFingerprintAvailableUseCase(fingerprints), new ShouldPromptFingerprintUseCase(fingerprints),
          singletonC.softLogoutUseCase(), new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new GetOnboardingStateUseCase(singletonC.telematicsRepositoryProvider.get()),
          new ResourceHelper(activityC.activity), ProfileProviderFactory.provideProfile(singletonC.profileModule)));
      TrackerFieldInjector.injectTracker(fragment, notificationsPresenter());
    }

    /**
     * Home's first tab, the insurance tab: the portfolio's policies (sorted as the customer saved them), the
     * insurance features, offers and next best conversations.
     */
    @Override
    public void inject(InsuranceFragment fragment) {
      TargetRepository targets = singletonC.targetRepositoryProvider.get();
      ProductSorter productSorter = new ProductSorter(singletonC.appConfigProvider.get());
      SelsaVanRepository selsaVans = SelsaVanRepositoryFactory.provideSelsaVanRepository(new SelsaVanModule(),
          singletonC.experienceApiRetrofitProvider.get(), singletonC.cacheManagerProvider.get(),
          singletonC.analyticsProvider.get());
      InsuranceFragmentFieldInjector.injectPresenter(fragment, new InsuranceTabPresenter(
          new SortedInsuranceProducts(singletonC.insuranceProductApiProvider.get(),
              singletonC.userPreferenceRepositoryProvider.get(), productSorter),
          new InsuranceProductSummaries(singletonC.bankingProductApiProvider.get(),
              singletonC.insuranceProductApiProvider.get()),
          new EmailNoticeDismissUseCase(singletonC.bankingProductApiProvider.get()),
          singletonC.allFeatureRestrictionsUseCase(), new InsuranceOfferScheduler(targets),
          new InsuranceOfferAvailability(targets),
          new GetOffer(new GetActiveProfile(targets), targets,
              new GuestStatusChecker(singletonC.identityRepositoryProvider.get())),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new AssuranceStateProvider(singletonC.userAccountServiceProvider.get()),
          new ResourceHelper(activityC.activity), singletonC.appConfigProvider.get(),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new InsuranceProductLoader(singletonC.insuranceProductApiProvider.get(),
              singletonC.userPreferenceRepositoryProvider.get(), productSorter),
          singletonC.softLogoutUseCase(), new GetDisabledFeaturesUseCase(singletonC.configRepositoryProvider.get()),
          new SunpayPaymentUrlProvider(singletonC.sunpayProvider.get()),
          new IdentityParameterSelsaVanService(selsaVans, singletonC.identityRepositoryProvider.get()),
          new SelsaVanActionUseCase(selsaVans), new TimedSelsaVanService(selsaVans), new AppNavigatorImpl(),
          ProfileProviderFactory.provideProfile(singletonC.profileModule)));
      InsuranceFragmentFieldInjector.injectSnackbarComponent(fragment, new SnackbarHelper());
      InsuranceFragmentFieldInjector.injectAnnouncerComponent(fragment,
          new ContextModule().createContextRepository(activityC.activity));
      TrackerFieldInjector.injectTracker(fragment, notificationsPresenter());
    }

    /** The home screen's rewards tab: it has no injected members; its RewardsViewModel comes from the view-model map. */
    @Override
    public void injectRewardsFragment(RewardsFragment fragment) {
    }

    /** Motor connect's dashboard tab: it has no injected members; its MotorConnectViewModel comes from the view-model map. */
    @Override
    public void inject(MotorConnectFragment fragment) {
    }

    /** Motor connect's more info page: it has no injected members; its MoreInfoViewModel comes from the view-model map. */
    @Override
    public void inject(MoreInfoFragment instance) {
    }

    /**
     * Motor connect's onboarding steps and its opt-out: their view models come from the
     * view-model map; the steps that show a snackbar get a SnackbarHelper.
     */
    @Override
    public void inject(OnboardingWelcomeFragment fragment) {
    }

    @Override
    public void inject(OnboardingHowItWorksFragment fragment) {
    }

    @Override
    public void inject(OnboardingBackgroundLocationFragment fragment) {
    }

    @Override
    public void inject(OnboardingBluetoothFragment fragment) {
    }

    @Override
    public void inject(OnboardingBluetoothAllowedFragment fragment) {
    }

    @Override
    public void inject(OnboardingSelectPolicyFragment fragment) {
    }

    @Override
    public void inject(OnboardingRewardsActivationFragment fragment) {
    }

    @Override
    public void inject(OptOutMotorConnectFragment fragment) {
    }

    @Override
    public void inject(OptOutPolicyAssociationMotorConnectFragment fragment) {
    }

    @Override
    public void inject(OnboardingPrivacyFragment fragment) {
      OnboardingPrivacyFragmentInjector.injectTracker(fragment, new SnackbarHelper());
    }

    @Override
    public void inject(OnboardingLocationFragment fragment) {
      OnboardingLocationFragmentMembersInjector.injectSnackbarComponent(fragment, new SnackbarHelper());
    }

    @Override
    public void inject(OnboardingLocationAllowedFragment fragment) {
      OnboardingLocationAllowedFragmentInjector.injectTracker(fragment, new SnackbarHelper());
    }

    @Override
    public void inject(OnboardingPhysicalActivityFragment fragment) {
      PhysicalActivityFragmentMembersInjector.injectPhysicalActivityViewModel(fragment, new SnackbarHelper());
    }

    @Override
    public void inject(OnboardingPhysicalActivityAllowedFragment fragment) {
      OnboardingPhysicalActivityAllowedFragmentMembersInjector.injectSnackbarComponent(fragment, new SnackbarHelper());
    }

    /** The home screen's claims tab: hosts the claims tabs; its make claim button starts the policy picker. */
    @Override
    public void injectClaimsFragment(ClaimsFragment fragment) {
      ClaimsFragmentInjections.injectClaimsComponentFragment(fragment, new ClaimsTabsFragment());
      ClaimsFragmentInjections.injectPresenter(fragment, new RouterAwarePresenter());
      TrackerFieldInjector.injectTracker(fragment, notificationsPresenter());
    }

    private void injectClaimsFragment(BaseClaimsFragment fragment) {
      FragmentHelper.assignComponent(fragment, new ClaimListPresenter(
          new ClaimListLoader(singletonC.claimRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new ResourceHelper(activityC.activity)));
      TrackerFieldInjector.injectTracker(fragment, notificationsPresenter());
    }

    /** The tab fragments' toolbar menu presenter: chat mode, unread badge and where a menu click goes. */
    private NotificationsPresenter notificationsPresenter() {
      return new NotificationsPresenter(singletonC.sessionRepositoryProvider.get(),
          singletonC.appConfigProvider.get(), AccountProviderFactory.provideAccount(singletonC.accountModule));
    }
  }

  private static final class ViewCBuilder implements ViewComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private View view;

    private ViewCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedC, activityC, view);
    }
  }

  private static final class ViewCImpl extends ViewC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private final View view;

    private ViewCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC,
        View view) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.view = view;
    }

    @Override
    public void injectFormFieldTextInputLayout(FormFieldTextInputLayout formFieldTextInputLayout) {
      FormFieldPresenterInjector.injectPresenter(formFieldTextInputLayout, new ErrorPresenter());
    }

    @Override
    public void injectBankingTextInputLayout(BankingTextInputLayout bankingTextInputLayout) {
      FormFieldPresenterInjector.injectPresenter(bankingTextInputLayout, new ErrorPresenter());
    }

    /** The PIN widget signs in with the typed PIN, then checks the terms version. */
    @Override
    public void injectPinVerificationWidget(PinVerificationWidget widget) {
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      WidgetFieldInjector.injectFirstDependency(widget, new PinLoginPresenter(
          new PinLoginUseCase(singletonC.identityRepositoryProvider.get(), singletonC.postLoginSetupUseCase()),
          new ConvertToFingerprintLogin(userLocalStore),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new TermsAndConditionsChecker(singletonC.marketingPreferencesServiceProvider.get(),
              singletonC.configRepositoryProvider.get(), singletonC.analyticsProvider.get())));
      WidgetFieldInjector.injectSecondDependency(widget, new SnackbarHelper());
    }

    /** The photo picker of a policy's cover cards: images kept in the asset store. */
    @Override
    public void inject(ImagePickerView view) {
      ImagePickerViewFieldInjector.injectField(view, new ImagePickerPresenter(
          new ImageFileProcessor(singletonC.assetStoreProvider.get()), new DocumentLoader(singletonC.assetStoreProvider.get()),
          new ImageFileDeleter(singletonC.assetStoreProvider.get()), new DocumentDeleter(singletonC.assetStoreProvider.get())));
    }
  }

  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private final FragmentCImpl fragmentC;
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        ActivityCImpl activityC, FragmentCImpl fragmentC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragmentC = fragmentC;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedC, activityC, fragmentC, view);
    }
  }

  private static final class ViewWithFragmentCImpl extends ViewWithFragmentC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private final FragmentCImpl fragmentC;
    private final View view;

    private ViewWithFragmentCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        ActivityCImpl activityC, FragmentCImpl fragmentC, View view) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragmentC = fragmentC;
      this.view = view;
    }
  }

  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonC;
    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  private static final class ServiceCImpl extends ServiceC {
    private final SingletonCImpl singletonC;
    private final Service service;

    private ServiceCImpl(SingletonCImpl singletonC, Service service) {
      this.singletonC = singletonC;
      this.service = service;
    }

    /** The push messaging service: notifications clear the caches that their deep link makes stale. */
    @Override
    public void injectService(MivozoMessagingService instance) {
      NotificationCacheModule notificationCacheModule = new NotificationCacheModule();
      NotificationsRepository notifications = singletonC.notificationsRepositoryProvider.get();
      MivozoMessagingServiceFieldInjector.injectFirebasePushService(instance, singletonC.firebasePushServiceProvider.get());
      MivozoMessagingServiceFieldInjector.injectIdentityRepository(instance, singletonC.identityRepositoryProvider.get());
      MivozoMessagingServiceFieldInjector.injectCacheInvalidatorManager(instance,
          notificationCacheModule.createNotificationCacheInvalidatorManager(
              Collections.singleton(notificationCacheModule.createNotificationDetailsCacheInvalidator(notifications))));
      MivozoMessagingServiceFieldInjector.injectNotificationsRepository(instance, notifications);
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonC, activityRetainedC, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ViewModelCImpl extends ViewModelC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final SavedStateHandle savedStateHandle;
    private final ViewModelLifecycle viewModelLifecycle;

    private ViewModelCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.savedStateHandle = savedStateHandle;
      this.viewModelLifecycle = viewModelLifecycle;
    }

    /** The view models that Hilt builds, by class. */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
      map.put(SessionViewModel.class, () -> new SessionViewModel(
          AccountProviderFactory.provideAccount(singletonC.accountModule), singletonC.sessionRepositoryProvider.get(),
          singletonC.appConfigProvider.get()));
      map.put(ForcedUpdateViewModel.class, () -> new ForcedUpdateViewModel(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      map.put(SupportInformationViewModel.class, () -> new SupportInformationViewModel(
          singletonC.appConfigProvider.get(),
          new RawResourceReader(new FileUtilsModule().createFileUtilsService(singletonC.contextProvider.get())),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new ResourceHelper(singletonC.contextProvider.get())));
      map.put(CardReplacementWhatsNextViewModel.class, () -> new CardReplacementWhatsNextViewModel(savedStateHandle,
          new CardReplacementUseCase(singletonC.cardRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new ResourceHelper(singletonC.contextProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      map.put(CardReplacementDeliveryDetailsViewModel.class, () -> new CardReplacementDeliveryDetailsViewModel(savedStateHandle,
          new CardReplacementUseCase(singletonC.cardRepositoryProvider.get()),
          new CardReplacementRequestUseCase(singletonC.cardRepositoryProvider.get(),
              singletonC.servicesModule.provideTransactionDetailsService(singletonC.gsonExperienceApiRetrofitProvider.get(),
                  singletonC.cacheManagerProvider.get(), singletonC.analyticsProvider.get())),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new ResourceHelper(singletonC.contextProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      map.put(CardReplacementConfirmationViewModel.class, () -> new CardReplacementConfirmationViewModel(savedStateHandle,
          new CardReplacementRequestUseCase(singletonC.cardRepositoryProvider.get(),
              singletonC.servicesModule.provideTransactionDetailsService(singletonC.gsonExperienceApiRetrofitProvider.get(),
                  singletonC.cacheManagerProvider.get(), singletonC.analyticsProvider.get())),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new ResourceHelper(singletonC.contextProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      map.put(ManageCardGamblingLockViewModel.class, () -> new ManageCardGamblingLockViewModel(savedStateHandle,
          new GamblingLockDisclaimerUseCase(singletonC.cardRepositoryProvider.get()),
          new GamblingLockUpdateUseCase(singletonC.cardRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      map.put(MileRexTermsViewModel.class, () -> new MileRexTermsViewModel(savedStateHandle,
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      putPayToViewModels(map);
      map.put(SelviTecViewModel.class, () -> new SelviTecViewModel(savedStateHandle,
          new ShouldShowOnboardingUseCase(singletonC.homeRewardsRepositoryProvider.get()),
          new DismissOnboardingUseCase(singletonC.homeRewardsRepositoryProvider.get()),
          new GetTasksListsUseCase(singletonC.homeRewardsRepositoryProvider.get())));
      putRewardsViewModels(map);
      map.put(CashbackRequestViewModel.class, () -> new CashbackRequestViewModel(savedStateHandle,
          new LoanCashbackUseCase(new LoanCashbackService(singletonC.gsonExperienceApiRetrofitProvider.get(),
              singletonC.cacheManagerProvider.get(), singletonC.analyticsProvider.get())),
          new ResourceHelper(singletonC.contextProvider.get())));
      putNotificationPreferenceViewModels(map);
      putChatViewModels(map);
      putDisputeViewModels(map);
      putMotorConnectViewModel(map);
      putMotorConnectOnboardingViewModels(map);
      map.put(MoreInfoViewModel.class, () -> new MoreInfoViewModel(
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new ResourceHelper(singletonC.contextProvider.get()),
          new GetPolicyAssociationUseCase(singletonC.telematicsRepositoryProvider.get())));
      putTripViewModels(map);
      map.put(TrendsViewModel.class, () -> new TrendsViewModel(
          new GetTrendScoresUseCase(singletonC.scoreRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), savedStateHandle, singletonC.analyticsProvider.get()));
      map.put(AchievementsViewModel.class, () -> new AchievementsViewModel(savedStateHandle,
          new ResourceHelper(singletonC.contextProvider.get()), new GetBadgesUseCase(singletonC.scoreRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.analyticsProvider.get()));
      map.put(ManageLoanViewModel.class, () -> new ManageLoanViewModel(savedStateHandle,
          new LoanCashbackUseCase(new LoanCashbackService(singletonC.gsonExperienceApiRetrofitProvider.get(),
              singletonC.cacheManagerProvider.get(), singletonC.analyticsProvider.get())),
          new BankingNavigatorImpl()));
      putLoanRedrawViewModels(map);
      map.put(PolicyMissedPaymentViewModel.class, () -> new PolicyMissedPaymentViewModel(savedStateHandle,
          new DraraLinService(singletonC.sunpayProvider.get())));
      map.put(ListedDriversViewModel.class, () -> new ListedDriversViewModel(savedStateHandle, new AppNavigatorImpl(),
          singletonC.appConfigProvider.get()));
      map.put(CarbonEmissionViewModel.class, () -> new CarbonEmissionViewModel(
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new BeldeBexProductsProvider(new BeldeBexProductsUseCase(singletonC.bankingProductApiProvider.get())),
          new GetCachedUsername(singletonC.userLocalStoreProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          singletonC.sessionRepositoryProvider.get()));
      putIprLoginViewModels(map);
      putIprProfileViewModels(map);
      return map;
    }

    /** The IPR log-in flow: the state its screens share and the username and password step. */
    private void putIprLoginViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      map.put(SharedViewModel.class, () -> new SharedViewModel(savedStateHandle, new IprPostLoginUseCase(
          singletonC.targetRepositoryProvider.get(), singletonC.iprRepositoryProvider.get(),
          singletonC.userPreferenceRepositoryProvider.get())));
      map.put(UsernamePasswordLoginViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new UsernamePasswordLoginViewModel(
            new UsernamePasswordLoginUseCase(singletonC.iprRepositoryProvider.get(), authenticate), authenticate,
            new NavigateToChoiceUseCase(singletonC.iprRepositoryProvider.get(), authenticate),
            new OnboardingStatusUseCase(userLocalStore), new OnboardingCompletionUseCase(userLocalStore),
            new NavigationFromElvaVoResetter(userLocalStore),
            new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), new GetCachedUsername(userLocalStore));
      });
      map.put(EnableQuickLoginViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new EnableQuickLoginViewModel(singletonC.isBiometricSupportedUseCase(), authenticate,
            new EnableQuickLoginUseCase(singletonC.iprRepositoryProvider.get(), authenticate, singletonC.logoutCacheCleaner()),
            new BiometricCryptoObjectProvider(singletonC.biometricService()),
            new EnableBiometricsLoginUseCase(singletonC.iprRepositoryProvider.get(), authenticate,
                singletonC.iprJwtBuilderComponent(), userLocalStore, singletonC.logoutCacheCleaner()),
            new ElvaVoNavigationChecker(userLocalStore),
            new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()));
      });
      putIprRouteViewModels(map, userLocalStore);
    }

    /** The other routes of the IPR log-in graph and the views its screens show, over the IPR repository. */
    private void putIprRouteViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map, UserLocalStore store) {
      javax.inject.Provider<PublishAnalyticsUseCase> analytics =
          () -> new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get());
      map.put(BannerViewModel.class, () -> new BannerViewModel(
          new RewardsBannerVisibilityUseCase(singletonC.bankingProductApiProvider.get()),
          new RewardsBannerDismissUseCase(singletonC.bankingProductApiProvider.get())));
      map.put(WallpaperViewModel.class, () -> new WallpaperViewModel(new StateLocationProvider(store),
          singletonC.sessionRepositoryProvider.get(), new ResourceHelper(singletonC.contextProvider.get())));
      map.put(DeviceProvisioningViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new DeviceProvisioningViewModel(new DeviceProvisioningUseCase(singletonC.iprRepositoryProvider.get(),
            singletonC.identityRepositoryProvider.get(), store, authenticate), authenticate);
      });
      map.put(EnableNewPinViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new EnableNewPinViewModel(new IsPinCorrectlyFormattedUseCase(),
            new EnableNewPinUseCase(singletonC.iprRepositoryProvider.get(), singletonC.iprJwtBuilderComponent(),
                authenticate, singletonC.logoutCacheCleaner()),
            authenticate, new SetLoginAsPinUseCase(store), store, new ElvaVoNavigationChecker(store), analytics.get());
      });
      map.put(ForgotPinViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new ForgotPinViewModel(new PasswordLoginUseCase(singletonC.iprRepositoryProvider.get(), authenticate),
            authenticate, singletonC.logoutCacheCleaner(), analytics.get());
      });
      map.put(LoginWelcomeViewModel.class, () -> {
        TelematicsRepository telematics = singletonC.telematicsRepositoryProvider.get();
        return new LoginWelcomeViewModel(new CachedUserProfileProvider(store), singletonC.authenticateUseCase(),
            new GetOnboardingStateUseCase(telematics), singletonC.logoutCacheCleaner(),
            new DeauthorizeDeviceUseCase(singletonC.telematicsManagers(), singletonC.analyticsProvider.get()),
            new ResourceHelper(singletonC.contextProvider.get()), analytics.get());
      });
      javax.inject.Provider<BiometricsLoginUseCase> biometricsLogin = () -> new BiometricsLoginUseCase(
          singletonC.iprRepositoryProvider.get(), singletonC.authenticateUseCase(), singletonC.iprJwtBuilderComponent(),
          singletonC.logoutCacheCleaner());
      map.put(PasswordLoginViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new PasswordLoginViewModel(new CachedUserProfileProvider(store), singletonC.isBiometricSupportedUseCase(),
            new PasswordLoginUseCase(singletonC.iprRepositoryProvider.get(), authenticate), authenticate,
            new BiometricCryptoObjectProvider(singletonC.biometricService()), biometricsLogin.get(),
            new ConvertToPinLogin(store), analytics.get());
      });
      map.put(PinLoginViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new PinLoginViewModel(singletonC.isBiometricSupportedUseCase(), new CachedUserProfileProvider(store),
            new ipr.usecase.PinLoginUseCase(singletonC.iprRepositoryProvider.get(), singletonC.iprJwtBuilderComponent(),
                authenticate, singletonC.logoutCacheCleaner()),
            singletonC.logoutCacheCleaner(), authenticate, new BiometricCryptoObjectProvider(singletonC.biometricService()),
            biometricsLogin.get(), new ResourceHelper(singletonC.contextProvider.get()), new LoginPreferenceUpgrader(store),
            store, new ConvertToPinLogin(store), analytics.get());
      });
      map.put(PasswordResetViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new PasswordResetViewModel(new TextOutputMessageReader(),
            new NavigateToChoiceUseCase(singletonC.iprRepositoryProvider.get(), authenticate),
            new PasswordResetUseCase(singletonC.iprRepositoryProvider.get(), authenticate), new NameCallbackValueReader(),
            authenticate, new ResourceHelper(singletonC.contextProvider.get()), analytics.get());
      });
      map.put(RegPersonalDetailsViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new RegPersonalDetailsViewModel(new RegPersonalUseCase(singletonC.iprRepositoryProvider.get(), authenticate),
            new NameCallbackValueReader(), authenticate, analytics.get());
      });
      map.put(RegistrationContactDetailsViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new RegistrationContactDetailsViewModel(
            new RegistrationContactDetailUseCase(singletonC.iprRepositoryProvider.get(), authenticate),
            new NavigateToChoiceUseCase(singletonC.iprRepositoryProvider.get(), authenticate), authenticate, analytics.get());
      });
      map.put(SetPasswordViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new SetPasswordViewModel(new SetPasswordUseCase(singletonC.iprRepositoryProvider.get(), authenticate),
            authenticate, new ResourceHelper(singletonC.contextProvider.get()), new LoginPreferenceClearer(store),
            analytics.get());
      });
      map.put(TermsAndConditionsViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new TermsAndConditionsViewModel(
            new TermsAndConditionsUseCase(singletonC.iprRepositoryProvider.get(), authenticate),
            new LoggedInStatusChecker(singletonC.identityRepositoryProvider.get()), authenticate, analytics.get());
      });
      map.put(EmailVerificationSentViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new EmailVerificationSentViewModel(
            new AlreadyVerifiedUseCase(singletonC.iprRepositoryProvider.get(), authenticate), new HiddenValueReader(),
            new NavigateToChoiceUseCase(singletonC.iprRepositoryProvider.get(), authenticate), authenticate,
            new NavigatedFromElvaVoSetter(store), analytics.get());
      });
    }

    /** Motor connect's onboarding and opt-out, over the telematics repository and the SDK's user manager. */
    private void putMotorConnectOnboardingViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      map.put(OnboardingViewModel.class, () -> new OnboardingViewModel(
          new OptInSetter(singletonC.telematicsRepositoryProvider.get()),
          new RegisterTelematicsUseCase(singletonC.telematicsRepositoryProvider.get()),
          new PinAuthenticator(singletonC.telematicsManagers(), singletonC.analyticsProvider.get()),
          new DeauthorizeDeviceUseCase(singletonC.telematicsManagers(), singletonC.analyticsProvider.get()),
          new IsAuthenticatedUseCase(singletonC.telematicsManagers()),
          new CreatePolicyAssociationUseCase(singletonC.telematicsRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new SortedInsuranceProducts(singletonC.insuranceProductApiProvider.get(),
              singletonC.userPreferenceRepositoryProvider.get(), new ProductSorter(singletonC.appConfigProvider.get())),
          new PolicyAssociationBannerSetter(singletonC.telematicsRepositoryProvider.get()),
          singletonC.appConfigProvider.get()));
      map.put(OptOutMotorConnectViewModel.class, () -> new OptOutMotorConnectViewModel(
          new OptInSetter(singletonC.telematicsRepositoryProvider.get()),
          new DeauthorizeDeviceUseCase(singletonC.telematicsManagers(), singletonC.analyticsProvider.get()),
          new DeletePolicyAssociationUseCase(singletonC.telematicsRepositoryProvider.get()),
          new PolicyAssociationBannerSetter(singletonC.telematicsRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), savedStateHandle));
    }

    /** The IPR profile tab and the developer settings it opens. */
    private void putIprProfileViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      UserLocalStore userLocalStore = singletonC.userLocalStoreProvider.get();
      TelematicsRepository telematics = singletonC.telematicsRepositoryProvider.get();
      map.put(ProfileViewModel.class, () -> {
        AuthenticateUseCase authenticate = singletonC.authenticateUseCase();
        return new ProfileViewModel(singletonC.sessionRepositoryProvider.get(),
            new GuestStatusChecker(singletonC.identityRepositoryProvider.get()), new PinLoginChecker(userLocalStore),
            new ConvertToPinLogin(userLocalStore), new FingerprintLoginChecker(userLocalStore),
            singletonC.isBiometricSupportedUseCase(), new IsBiometricsNotEnrolledUseCase(singletonC.biometricService()),
            new ipr.usecase.SoftLogoutUseCase(singletonC.iprRepositoryProvider.get()),
            new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
            new GetOnboardingStateUseCase(telematics), new ResourceHelper(singletonC.contextProvider.get()),
            singletonC.appConfigProvider.get(), ProfileProviderFactory.provideProfile(singletonC.profileModule),
            new ConvertToFingerprintLogin(userLocalStore), AccountProviderFactory.provideAccount(singletonC.accountModule),
            new AuthenticatePageUseCase(singletonC.iprRepositoryProvider.get()),
            new EnableBiometricsLoginUseCase(singletonC.iprRepositoryProvider.get(), authenticate,
                singletonC.iprJwtBuilderComponent(), userLocalStore, singletonC.logoutCacheCleaner()),
            new BiometricCryptoObjectProvider(singletonC.biometricService()), authenticate, singletonC.logoutCacheCleaner());
      });
      map.put(DevelopSettingsViewModel.class, () -> new DevelopSettingsViewModel(
          new TokenFetcher(singletonC.firebasePushServiceProvider.get()), new ResourceHelper(singletonC.contextProvider.get()),
          new PinAuthenticator(singletonC.telematicsManagers(), singletonC.analyticsProvider.get()),
          new OptInSetter(telematics), new OptInResetter(telematics), new GetOnboardingStateUseCase(telematics),
          new FeaturePromotionSaver(userLocalStore)));
    }

    /** A loan's redraw: each view model over the loan management service on the Gson client. */
    private void putLoanRedrawViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      javax.inject.Provider<LoanManagementService> loans = () -> new LoanManagementService(
          singletonC.gsonExperienceApiRetrofitProvider.get(), singletonC.cacheManagerProvider.get(),
          singletonC.analyticsProvider.get());
      map.put(LoanManagementManageLoanViewModel.class, () -> new LoanManagementManageLoanViewModel(savedStateHandle,
          new ManageLoanUseCase(loans.get()), new BankingNavigatorImpl()));
      map.put(RegisterRedrawViewModel.class, () -> new RegisterRedrawViewModel(savedStateHandle,
          new RegisterRedrawUseCase(loans.get()), new RegisterRedrawWithInvalidation(loans.get())));
      map.put(RegisterRedrawConfirmationViewModel.class, () -> new RegisterRedrawConfirmationViewModel(savedStateHandle,
          new RegisterRedrawWithInvalidation(loans.get())));
    }

    /** The motor connect dashboard: score, latest trip and badges from the telematics SDK. */
    private void putMotorConnectViewModel(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      map.put(MotorConnectViewModel.class, () -> {
        TelematicsRepository telematics = singletonC.telematicsRepositoryProvider.get();
        TelematicsManagers managers = singletonC.telematicsManagers();
        return new MotorConnectViewModel(new GetOnboardingStateUseCase(telematics),
            new ResourceHelper(singletonC.contextProvider.get()), new PullUserSummaryUseCase(telematics),
            new GetUserSummaryUseCase(telematics), new LoadTripListUseCase(managers),
            new GetEncouragementBannerUseCase(telematics), new HasRecordedTripUseCase(telematics),
            new RecordedTripSetter(telematics), new GetEffectiveLabelUseCase(managers),
            MapSnapshotComponentFactory.provideMapSnapshotComponent(singletonC.telematicsModule,
                singletonC.contextProvider.get(), singletonC.analyticsProvider.get()),
            new GetBadgesUseCase(singletonC.scoreRepositoryProvider.get()),
            new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
            new PolicyAssociationBannerSetter(telematics), new ShowPolicyAssociationBannerUseCase(telematics),
            new SortedInsuranceProducts(singletonC.insuranceProductApiProvider.get(),
                singletonC.userPreferenceRepositoryProvider.get(), new ProductSorter(singletonC.appConfigProvider.get())),
            new GetPolicyAssociationUseCase(telematics), singletonC.appConfigProvider.get());
      });
    }

    /** The rewards visitor's view model: the guest check and the feature restrictions of "Rewards". */
    private void putRewardsViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      map.put(RewardsVisitorViewModel.class, () -> {
        GuestStatusChecker guestStatusChecker = new GuestStatusChecker(singletonC.identityRepositoryProvider.get());
        return new RewardsVisitorViewModel(guestStatusChecker,
            singletonC.allFeatureRestrictionsUseCase(),
            new ResourceHelper(singletonC.contextProvider.get()), singletonC.appConfigProvider.get(),
            new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
            AccountProviderFactory.provideAccount(singletonC.accountModule),
            ProfileProviderFactory.provideProfile(singletonC.profileModule));
      });
      map.put(RewardsOnboardingViewModel.class, () -> new RewardsOnboardingViewModel(
          new ResourceHelper(singletonC.contextProvider.get()),
          new OnboardingMarker(singletonC.rewardsOnboardingStoreProvider.get()), singletonC.appConfigProvider.get()));
      map.put(RewardsViewModel.class, () -> {
        TargetRepository targets = singletonC.targetRepositoryProvider.get();
        return new RewardsViewModel(new ResourceHelper(singletonC.contextProvider.get()),
            new OnboardedChecker(singletonC.rewardsOnboardingStoreProvider.get()),
            new RewardsInfoProvider(singletonC.rewardsOnboardingStoreProvider.get()),
            new GetDisabledFeaturesUseCase(singletonC.configRepositoryProvider.get()), singletonC.softLogoutUseCase(),
            new GetRewards(new GetActiveProfile(targets), targets,
                new GuestStatusChecker(singletonC.identityRepositoryProvider.get())),
            new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
            singletonC.appConfigProvider.get(), new BankingNavigatorImpl());
      });
      map.put(MenuOptionViewModel.class, () -> new MenuOptionViewModel(singletonC.sessionRepositoryProvider.get(),
          singletonC.appConfigProvider.get(), new AppNavigatorImpl()));
    }

    /** Motor connect's trip history and trip details: the SDK's trips through TelematicsManagers, their maps from ScoreService. */
    private void putTripViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      Context context = singletonC.contextProvider.get();
      TelematicsManagers managers = singletonC.telematicsManagers();
      map.put(TripHistoryViewModel.class, () -> new TripHistoryViewModel(
          new PullTripListWithLabelsUseCase(managers),
          MapSnapshotComponentFactory.provideMapSnapshotComponent(singletonC.telematicsModule, context,
              singletonC.analyticsProvider.get()),
          new LoadTripListUseCase(managers), new TransportationModeUpdater(managers),
          new GetEffectiveLabelUseCase(managers),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      map.put(TripDetailsViewModel.class, () -> {
        ScoreRepository scores = singletonC.scoreRepositoryProvider.get();
        return new TripDetailsViewModel(savedStateHandle,
            new GetScoredDriveUseCase(scores), new GetPendingDriveUseCase(scores),
            new LoadTripListUseCase(managers), new TransportationModeUpdater(managers),
            new GetEffectiveLabelUseCase(managers),
            new TripRouteMapper(context, new GetCachedUsername(singletonC.userLocalStoreProvider.get()),
                new GetEffectiveLabelUseCase(managers)),
            new UnscopedTripRouteMapper(context),
            new ShouldShowTripDetailsTutorialUseCase(singletonC.telematicsRepositoryProvider.get()),
            new DismissTripDetailsTutorialUseCase(singletonC.telematicsRepositoryProvider.get()),
            new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
            new ResourceHelper(context), singletonC.analyticsProvider.get());
      });
    }

    /** The help chat: the chatbot (its own conversation context per screen) and the live chat's session. */
    private void putChatViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      map.put(ChatHelpViewModel.class, () -> {
        ChatbotRepository chatbot = ChatRepositoryModule.provideChatRepository(new ChatbotServiceModule(),
            singletonC.experienceApiRetrofitProvider.get(), singletonC.analyticsProvider.get());
        ChatServiceModule chatServiceModule = new ChatServiceModule();
        ChatRepository chat = ChatApiModule.provideChatApi(chatServiceModule, singletonC.experienceApiRetrofitProvider.get(),
            ChatDataStoreModule.provideChatDataStore(chatServiceModule), singletonC.appConfigProvider.get(),
            singletonC.analyticsProvider.get());
        return new ChatHelpViewModel(new ResourceHelper(singletonC.contextProvider.get()),
            new PushNotificationChecker(singletonC.firebasePushServiceProvider.get()),
            new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
            new ChatbotContextClearer(chatbot), new SendChatbotQueryUseCase(chatbot),
            new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()), new ChatSessionProvider(chat),
            new BankingNavigatorImpl(), new AppNavigatorImpl(), savedStateHandle);
      });
      map.put(AsyncChatViewModel.class, () -> {
        ChatServiceModule chatServiceModule = new ChatServiceModule();
        ChatRepository chat = ChatApiModule.provideChatApi(chatServiceModule, singletonC.experienceApiRetrofitProvider.get(),
            ChatDataStoreModule.provideChatDataStore(chatServiceModule), singletonC.appConfigProvider.get(),
            singletonC.analyticsProvider.get());
        media.MediaSource files = new FileUtilsModule().createFileUtilsService(singletonC.contextProvider.get());
        return new AsyncChatViewModel(new ResourceHelper(singletonC.contextProvider.get()),
            new OnboardMessageDismisser(chat), new ChatEventHistoryProvider(chat), new ChatSessionProvider(chat),
            new ChatEventTypeMapper(), new ChatEventPoller(chat), new FilePathResolver(files),
            new SetChatSessionIdUseCase(chat), new FileTypeMapper(), new ThumbnailLoader(files),
            new SetFileReadyToUploadStatusUseCase(chat), new ShowAsyncChatOnboardMessageUseCase(chat),
            new ChatFileUploader(chat), new CountdownController(), singletonC.appConfigProvider.get(),
            new PostChatEventsUseCase(chat), new SecureLiveChatLogoutUseCase(chat),
            new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), savedStateHandle);
      });
    }

    /** The dispute's reasons, its transactions (the card's history), its details, and its submission. */
    private void putDisputeViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      // The details of a transaction, from which a dispute starts.
      map.put(TransactionDetailsViewModel.class, () -> new TransactionDetailsViewModel(new TransactionDetailsLoader(
          singletonC.transactionDetailsApiProvider.get(), singletonC.cardRepositoryProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), savedStateHandle,
          new ResourceHelper(singletonC.contextProvider.get()), singletonC.appConfigProvider.get()));
      map.put(TransactionDisputeReasonViewModel.class, () -> new TransactionDisputeReasonViewModel(savedStateHandle));
      map.put(SelectTransactionsViewModel.class, () -> {
        CardRepository cards = singletonC.cardRepositoryProvider.get();
        TransactionHistoryApi history = singletonC.transactionHistoryApiProvider.get();
        return new SelectTransactionsViewModel(savedStateHandle, new CardSettingsUseCase(cards),
            new CardTransactionHistoryUseCase(new TransactionHistoryFetcher(history), cards),
            new TransactionHistoryReset(history), new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
            new ResourceHelper(singletonC.contextProvider.get()), singletonC.appConfigProvider.get(),
            new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()), singletonC.analyticsProvider.get());
      });
      map.put(ShareTransactionDisputeDetailsViewModel.class, () -> new ShareTransactionDisputeDetailsViewModel(
          savedStateHandle, new ResourceHelper(singletonC.contextProvider.get()),
          new ShareTransactionDisputeUseCase(singletonC.transactionDisputeServiceProvider.get())));
      map.put(UploadSupportingEvidenceViewModel.class, UploadSupportingEvidenceViewModel::new);
      map.put(SelectTransactionsConfirmAndSubmitViewModel.class, () -> new SelectTransactionsConfirmAndSubmitViewModel(
          savedStateHandle, new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new SubmitTransactionDisputeUseCase(singletonC.transactionDisputeServiceProvider.get()),
          new ResourceHelper(singletonC.contextProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      map.put(DordeToConfirmationViewModel.class, () -> new DordeToConfirmationViewModel(savedStateHandle,
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
    }

    /** Notification preferences: the host's shared model and the list's, on the preference service. */

    /** The PayTo screens' view models, over the PayTo service. */
    private void putPayToViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      PayToService2 payTo = singletonC.payToServiceProvider.get();
      GetPayToListUseCase list = new GetPayToListUseCase(payTo);
      map.put(PayToListViewModel.class, () -> new PayToListViewModel(savedStateHandle, list,
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new ResourceHelper(singletonC.contextProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      map.put(PayToDetailsViewModel.class, () -> new PayToDetailsViewModel(savedStateHandle,
          new ResourceHelper(singletonC.contextProvider.get()),
          new PayToDetailsUseCase(new GetPayToByIdUseCase(list),
              new BeldeBexProductsUseCase(singletonC.bankingProductApiProvider.get()), payTo),
          new UpdatePayToStatusUseCase(payTo)));
      map.put(PayToReceiptViewModel.class, () -> new PayToReceiptViewModel(savedStateHandle,
          new ResourceHelper(singletonC.contextProvider.get()), new GetPayToByIdUseCase(list),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      map.put(MileRexViewModel.class, () -> new MileRexViewModel(savedStateHandle,
          new ResourceHelper(singletonC.contextProvider.get()), new UpdatePayToStatusUseCase(payTo),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      map.put(PayToLinkedAccountAndPayIdViewModel.class, () -> new PayToLinkedAccountAndPayIdViewModel(savedStateHandle,
          new PayIdsAndProductsUseCase(new GetRegisteredPayIdsUseCase(singletonC.payIdApiProvider.get()),
              new BeldeBexProductsUseCase(singletonC.bankingProductApiProvider.get())),
          new UpdatePayToPaymentMethodUseCase(payTo),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new TouchExplorationChecker((AccessibilityManager) singletonC.contextProvider.get()
              .getSystemService(Context.ACCESSIBILITY_SERVICE))));
    }
    private void putNotificationPreferenceViewModels(Map<Class<?>, javax.inject.Provider<ViewModel>> map) {
      map.put(PaymentThresholdViewModel.class, () -> new PaymentThresholdViewModel(
          new ResourceHelper(singletonC.contextProvider.get()),
          new NotificationSettingsChecker(singletonC.notificationPreferenceServiceProvider.get()),
          new NotificationStatusUpdater(singletonC.notificationPreferenceServiceProvider.get(),
              singletonC.bankingProductApiProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      map.put(BankingPaymentAccountViewModel.class, () -> new BankingPaymentAccountViewModel(
          new BankingNotificationsLoader(new BeldeBexProductsUseCase(singletonC.bankingProductApiProvider.get()),
              new GetNotificationPreferencesUseCase(singletonC.notificationPreferenceServiceProvider.get()),
              singletonC.notificationPreferenceServiceProvider.get(), singletonC.bankingProductApiProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get())));
      map.put(NotificationSharedViewModel.class, () -> new NotificationSharedViewModel(
          new ResourceHelper(singletonC.contextProvider.get()),
          new NotificationSettingsChecker(singletonC.notificationPreferenceServiceProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get())));
      map.put(NotificationSettingsViewModel.class, () -> new NotificationSettingsViewModel(
          new ResourceHelper(singletonC.contextProvider.get()),
          new GetNotificationPreferencesUseCase(singletonC.notificationPreferenceServiceProvider.get()),
          new NotificationSettingsChecker(singletonC.notificationPreferenceServiceProvider.get()),
          new PublishAnalyticsUseCase(singletonC.analyticsRepositoryProvider.get()),
          new MeltaTecContextChanger(singletonC.meltaTecSessionProvider.get()),
          new NotificationStatusUpdater(singletonC.notificationPreferenceServiceProvider.get(),
              singletonC.bankingProductApiProvider.get())));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }
}
