/*
 * Abstract holder for the app's runtime configuration, declaring every setting as an abstract
 * getter and a matching abstract setter for the same property name. Values are Strings for URLs,
 * identifiers and keys, booleans for switches, one long for the inactivity timeout, and two maps.
 * No fields or logic live here, so storage, defaults, validation and null handling all belong to a
 * subclass. setConfigFromEnvironment is the one setter without a matching getter: it takes an
 * environment name, and the implementation decides what it fills in.
 */
package au.com.mivozo.marketplace.common.application;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class AppConfig {
  public static final int $stable = 0;

  /**
   * Getters are listed first, and the setters follow in the same order. Some property names here,
   * such as applitoolsEyesHelperFlag, pawWaveFlag and versionUrlPrefix, are also the string values
   * of FeatureFlag entries, so renaming one of these properties breaks that match.
   */
  public abstract String getAamiLuckyClubActionUrl();

  public abstract String getActiveProfileFilter();

  public abstract String getAdobeExperiencePlatformAppId();

  public abstract boolean getAdrPolicySelectionFlag();

  public abstract boolean getApplitoolsEyesHelperFlag();

  public abstract boolean getAsyncChatFlag();

  public abstract String getAsyncChatVoiceOfCustomerUrl();

  /**
   * The auth and gateway settings are independent String properties; nothing here checks that an
   * id, name and secret belong together, so a consistent set depends on how the implementation
   * fills them.
   */
  public abstract String getAuthBaseUrl();

  public abstract String getAuthClientId();

  public abstract String getAuthClientName();

  public abstract String getAuthSecret();

  /**
   * Boolean ...Flag properties are plain values here; this class does not say where they come
   * from.
   */
  public abstract boolean getBankingOnlyContextFlag();

  public abstract String getMeltaTecCustomerId();

  public abstract String getMeltaTecWupServerUrl();

  public abstract boolean getBtpPushNotificationRegFlag();

  public abstract String getJalroBexApplicationNewBankCustomerUrl();

  public abstract String getCmtApiKey();

  public abstract String getCmtServiceUrl();

  public abstract String getDataSharingUrl();

  public abstract String getDefaultRewardActionUrl();

  public abstract String getDepositsApplicationExistingBankCustomerUrl();

  public abstract String getDepositsApplicationNewBankCustomerUrl();

  public abstract boolean getEnableBankTransactionCarbonFootprintFlag();

  public abstract boolean getEnableXapiDrivenOpenNewAccountUrlsFlag();

  public abstract boolean getEverydaySustainableAccountFlag();

  public abstract boolean getEverydaySustainableAccounteStatementFlag();

  public abstract String getExperienceApiBaseUrl();

  public abstract String getExperienceApiChatServerPathPrefix();

  public abstract boolean getForceDepositsApplicationWebviewToLoadDebugPageFlag();

  public abstract String getForgeRockClientId();

  public abstract String getForgeRockCookieDomain();

  public abstract String getForgerockTestUrl();

  public abstract String getGatewayClientId();

  public abstract String getGatewaySecret();

  /**
   * The value is in whole minutes, held as a long, so code that times in milliseconds must convert
   * it: for example, 5 minutes is 5 × 60 × 1000 = 300000 ms. No range is enforced here, so zero or
   * negative values pass through.
   */
  public abstract long getInactivityTimeoutMinutes();

  public abstract String getInviaRewardsSingleSignOnBaseUrl();

  public abstract boolean getIprFlag();

  public abstract boolean getLaunchDarklyEnabledFlag();

  /**
   * Returns a map from String to String rather than a single value, so several values can be held
   * in one property; Map.get returns null for an absent entry.
   */
  public abstract java.util.Map<String,String> getLaunchDarklyMobileKey();

  public abstract boolean getLoanCashbackWebSolutionFlag();

  public abstract boolean getLoginEmailVerificationFlag();

  public abstract String getLowAssuranceAuthClientId();

  public abstract String getLowAssuranceAuthSecret();

  public abstract String getLoyaltyCorpBaseUrl();

  public abstract boolean getManageCarbonInsightsTrackerFlag();

  public abstract String getMySelviTecStaticContentResilienceTasksSuffix();

  public abstract String getMySelviTecStaticContentUrl();

  public abstract boolean getMySelviTecToggleFlag();

  public abstract boolean getNewRewardsScreenFlag();

  public abstract boolean getSelsaVanBankTransactionFlag();

  public abstract boolean getSelsaVanFlag();

  public abstract boolean getNotificationDeleteFlag();

  public abstract boolean getOnlineCashbackRegistrationFlag();

  public abstract boolean getOverrideHomeScreenBackButtonFlag();

  public abstract boolean getPawWaveFlag();

  public abstract boolean getPayToStepUpFlag();

  public abstract boolean getPayTransferLandingScreenFlag();

  public abstract String getProductCatalogueUrl();

  public abstract String getProductCatalogueVersionUrl();

  public abstract boolean getRetrieveDallaLinViaSelbeZoManagementExperienceApiFlag();

  public abstract boolean getScheduleMaintenanceUpliftFlag();

  public abstract boolean getSecureConnectionFlag();

  public abstract boolean getShareTransferPaymentReceivePdfFlag();

  public abstract String getSingleSignOnCookieDomain();

  /**
   * Each String key maps to a list of Strings, so one key can carry several values. An empty list
   * or a missing key can both occur, and the consumer decides what either means.
   */
  public abstract java.util.Map<String,java.util.List<String>> getSslPinningUrlPatternsToPublicKeyHashValues();

  public abstract String getTargetEnvironmentSuffix();

  public abstract String getTargetedOffersBaseUrl();

  public abstract boolean getTermDepositOriginationFlag();

  public abstract String getTwoToSignMsiteUrl();

  public abstract boolean getUpgradeEncryptionConverterToGcmFlag();

  public abstract String getVersionUrlPrefix();

  /**
   * Setters return nothing, so whether a value is validated, copied, stored in memory or persisted
   * is left entirely to the implementation.
   */
  public abstract void setAamiLuckyClubActionUrl(String value);

  public abstract void setActiveProfileFilter(String value);

  public abstract void setAdobeExperiencePlatformAppId(String value);

  public abstract void setAdrPolicySelectionFlag(boolean value);

  public abstract void setApplitoolsEyesHelperFlag(boolean value);

  public abstract void setAsyncChatFlag(boolean value);

  public abstract void setAsyncChatVoiceOfCustomerUrl(String value);

  public abstract void setAuthBaseUrl(String value);

  public abstract void setAuthClientId(String value);

  public abstract void setAuthClientName(String value);

  public abstract void setAuthSecret(String value);

  public abstract void setBankingOnlyContextFlag(boolean value);

  public abstract void setMeltaTecCustomerId(String value);

  public abstract void setMeltaTecWupServerUrl(String value);

  public abstract void setBtpPushNotificationRegFlag(boolean value);

  public abstract void setJalroBexApplicationNewBankCustomerUrl(String value);

  public abstract void setCmtApiKey(String value);

  public abstract void setCmtServiceUrl(String value);

  public abstract void setConfigFromEnvironment(String appEnvironment);

  public abstract void setDataSharingUrl(String value);

  public abstract void setDefaultRewardActionUrl(String value);

  public abstract void setDepositsApplicationExistingBankCustomerUrl(String value);

  public abstract void setDepositsApplicationNewBankCustomerUrl(String value);

  public abstract void setEnableBankTransactionCarbonFootprintFlag(boolean value);

  public abstract void setEnableXapiDrivenOpenNewAccountUrlsFlag(boolean value);

  public abstract void setEverydaySustainableAccountFlag(boolean value);

  public abstract void setEverydaySustainableAccounteStatementFlag(boolean value);

  public abstract void setExperienceApiBaseUrl(String value);

  public abstract void setExperienceApiChatServerPathPrefix(String value);

  public abstract void setForceDepositsApplicationWebviewToLoadDebugPageFlag(boolean value);

  public abstract void setForgeRockClientId(String value);

  public abstract void setForgeRockCookieDomain(String value);

  public abstract void setForgerockTestUrl(String value);

  public abstract void setGatewayClientId(String value);

  public abstract void setGatewaySecret(String value);

  /**
   * Uses the same minute unit as getInactivityTimeoutMinutes; no conversion happens here.
   */
  public abstract void setInactivityTimeoutMinutes(long value);

  public abstract void setInviaRewardsSingleSignOnBaseUrl(String value);

  public abstract void setIprFlag(boolean value);

  public abstract void setLaunchDarklyEnabledFlag(boolean value);

  /**
   * Receives the whole map at once; whether it replaces or merges with earlier entries is left to
   * the implementation.
   */
  public abstract void setLaunchDarklyMobileKey(java.util.Map<String,String> value);

  public abstract void setLoanCashbackWebSolutionFlag(boolean value);

  public abstract void setLoginEmailVerificationFlag(boolean value);

  public abstract void setLowAssuranceAuthClientId(String value);

  public abstract void setLowAssuranceAuthSecret(String value);

  public abstract void setLoyaltyCorpBaseUrl(String value);

  public abstract void setManageCarbonInsightsTrackerFlag(boolean value);

  public abstract void setMySelviTecStaticContentResilienceTasksSuffix(String value);

  public abstract void setMySelviTecStaticContentUrl(String value);

  public abstract void setMySelviTecToggleFlag(boolean value);

  public abstract void setNewRewardsScreenFlag(boolean value);

  public abstract void setSelsaVanBankTransactionFlag(boolean value);

  public abstract void setSelsaVanFlag(boolean value);

  public abstract void setNotificationDeleteFlag(boolean value);

  public abstract void setOnlineCashbackRegistrationFlag(boolean value);

  public abstract void setOverrideHomeScreenBackButtonFlag(boolean value);

  public abstract void setPawWaveFlag(boolean value);

  public abstract void setPayToStepUpFlag(boolean value);

  public abstract void setPayTransferLandingScreenFlag(boolean value);

  public abstract void setProductCatalogueUrl(String value);

  public abstract void setProductCatalogueVersionUrl(String value);

  public abstract void setRetrieveDallaLinViaSelbeZoManagementExperienceApiFlag(boolean value);

  public abstract void setScheduleMaintenanceUpliftFlag(boolean value);

  public abstract void setSecureConnectionFlag(boolean value);

  public abstract void setShareTransferPaymentReceivePdfFlag(boolean value);

  public abstract void setSingleSignOnCookieDomain(String value);

  /**
   * Accepts a Map whose values may be any List<String> subtype, which is wider than the getter's
   * Map<String, List<String>>. An implementation therefore cannot return the argument from the
   * getter without wrapping it, copying it or using an unchecked cast.
   */
  public abstract void setSslPinningUrlPatternsToPublicKeyHashValues(java.util.Map<String,? extends java.util.List<String>> value);

  public abstract void setTargetEnvironmentSuffix(String value);

  public abstract void setTargetedOffersBaseUrl(String value);

  public abstract void setTermDepositOriginationFlag(boolean value);

  public abstract void setTwoToSignMsiteUrl(String value);

  public abstract void setUpgradeEncryptionConverterToGcmFlag(boolean value);

  /**
   * Any new property needs both a getter and a setter declared here, and every concrete subclass
   * must then implement both.
   */
  public abstract void setVersionUrlPrefix(String value);
}
