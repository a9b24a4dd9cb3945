/*
 * The getters hand the rest of the app these values; each setter can replace a value after the
 * settings are made.
 */
package au.com.mivozo.marketplace.base.application;

import au.com.mivozo.marketplace.common.application.AppConfig;

/**
 * The app's settings. Every server address is the setting {@code marketplace.server} (a system property, else
 * the environment variable MARKETPLACE_SERVER), so runs and tests point the app at a server on this machine.
 * Each flag is the setting of its own name (-DiprFlag=true, or the environment variable iprFlag); unset, it is off.
 */
public class ConfigurationImpl extends AppConfig {
  // Read when the settings are made, so each start sees the server that is current then.
  private final String serverUrl = server();

  // A path: TargetService joins it to loyaltyCorpBaseUrl; the portal serves it as its other pages.
  private String aamiLuckyClubActionUrl = "rewards/luckyclub";
  /**
   * Fields start in the order they are written, so serverUrl, declared above, is already set when
   * the address fields below copy it; moved below them, it would still be null there.
   */
  private String activeProfileFilter = "";
  private String adobeExperiencePlatformAppId = "";
  /**
   * Each flag is read once, as the settings are made; changing the property or the environment
   * afterwards changes nothing, and only the setter can change it then.
   */
  private boolean adrPolicySelectionFlag = flag("adrPolicySelectionFlag");
  private boolean applitoolsEyesHelperFlag = flag("applitoolsEyesHelperFlag");
  private boolean asyncChatFlag = flag("asyncChatFlag");
  private String asyncChatVoiceOfCustomerUrl = serverUrl;
  private String authBaseUrl = serverUrl;
  private String authClientId = "";
  private String authClientName = "AAMI";
  private String authSecret = "";
  private boolean bankingOnlyContextFlag = flag("bankingOnlyContextFlag");
  private String meltaTecCustomerId = "";
  private String meltaTecWupServerUrl = serverUrl;
  private boolean btpPushNotificationRegFlag = flag("btpPushNotificationRegFlag");
  private String jalroBexApplicationNewBankCustomerUrl = serverUrl;
  private String cmtApiKey = "";
  // The telematics SDK's tasks join their paths ("/mobile/v3/...") to this address as they are: no slash at its end.
  private String cmtServiceUrl = serverUrl.substring(0, serverUrl.length() - 1);
  private String dataSharingUrl = serverUrl;
  private String defaultRewardActionUrl = serverUrl;
  private String depositsApplicationExistingBankCustomerUrl = serverUrl;
  private String depositsApplicationNewBankCustomerUrl = serverUrl;
  private boolean enableBankTransactionCarbonFootprintFlag = flag("enableBankTransactionCarbonFootprintFlag");
  private boolean enableXapiDrivenOpenNewAccountUrlsFlag = flag("enableXapiDrivenOpenNewAccountUrlsFlag");
  private boolean everydaySustainableAccountFlag = flag("everydaySustainableAccountFlag");
  private boolean everydaySustainableAccounteStatementFlag = flag("everydaySustainableAccounteStatementFlag");
  private String experienceApiBaseUrl = serverUrl;
  private String experienceApiChatServerPathPrefix = "";
  private boolean forceDepositsApplicationWebviewToLoadDebugPageFlag = flag("forceDepositsApplicationWebviewToLoadDebugPageFlag");
  // The ForgeRock OAuth client (forgerock_client_id) and its cookie setter, which sends the browser on to "goto".
  private String forgeRockClientId = "marketplace";
  private String forgeRockCookieDomain = serverUrl + "secure/cookiesetter.html";
  private String forgerockTestUrl = serverUrl;
  private String gatewayClientId = "";
  private String gatewaySecret = "";
  /**
   * A fixed default of 5, not read from a property or the environment; only
   * setInactivityTimeoutMinutes changes it.
   */
  private long inactivityTimeoutMinutes = 5L;
  // RewardsMapper.buildPageUrl puts the page's name (activity, explore, faq, ...) in place of {pagename}.
  private String inviaRewardsSingleSignOnBaseUrl = serverUrl + "rewards/{pagename}";
  private boolean iprFlag = flag("iprFlag");
  private boolean launchDarklyEnabledFlag = flag("launchDarklyEnabledFlag");
  /**
   * Starts empty, and each settings object has its own map.
   */
  private java.util.Map<String,String> launchDarklyMobileKey = new java.util.HashMap<>();
  private boolean loanCashbackWebSolutionFlag = flag("loanCashbackWebSolutionFlag");
  private boolean loginEmailVerificationFlag = flag("loginEmailVerificationFlag");
  private String lowAssuranceAuthClientId = "";
  private String lowAssuranceAuthSecret = "";
  private String loyaltyCorpBaseUrl = serverUrl;
  private boolean manageCarbonInsightsTrackerFlag = flag("manageCarbonInsightsTrackerFlag");
  /**
   * A path with no leading slash, unlike the values that are joined to addresses without a
   * trailing slash.
   */
  private String mySelviTecStaticContentResilienceTasksSuffix = "digital-app/content/home-rewards/resilience-tasks";
  private String mySelviTecStaticContentUrl = serverUrl;
  private boolean mySelviTecToggleFlag = flag("mySelviTecToggleFlag");
  private boolean newRewardsScreenFlag = flag("newRewardsScreenFlag");
  private boolean selsaVanBankTransactionFlag = flag("selsaVanBankTransactionFlag");
  private boolean selsaVanFlag = flag("selsaVanFlag");
  private boolean notificationDeleteFlag = flag("notificationDeleteFlag");
  private boolean onlineCashbackRegistrationFlag = flag("onlineCashbackRegistrationFlag");
  private boolean overrideHomeScreenBackButtonFlag = flag("overrideHomeScreenBackButtonFlag");
  private boolean pawWaveFlag = flag("pawWaveFlag");
  private boolean payToStepUpFlag = flag("payToStepUpFlag");
  private boolean payTransferLandingScreenFlag = flag("payTransferLandingScreenFlag");
  private String productCatalogueUrl = serverUrl;
  private String productCatalogueVersionUrl = serverUrl;
  private boolean retrieveDallaLinViaSelbeZoManagementExperienceApiFlag = flag("retrieveDallaLinViaSelbeZoManagementExperienceApiFlag");
  private boolean scheduleMaintenanceUpliftFlag = flag("scheduleMaintenanceUpliftFlag");
  private boolean secureConnectionFlag = flag("secureConnectionFlag");
  private boolean shareTransferPaymentReceivePdfFlag = flag("shareTransferPaymentReceivePdfFlag");
  // SsoLoginPresenter joins "/secure/cookiesetter.html" to it: no slash at its end.
  private String singleSignOnCookieDomain = serverUrl.substring(0, serverUrl.length() - 1);
  /**
   * Starts empty; the setter replaces it with a copy of the map it is given.
   */
  private java.util.Map<String,java.util.List<String>> sslPinningUrlPatternsToPublicKeyHashValues = new java.util.HashMap<>();
  /**
   * Starts empty; setConfigFromEnvironment and setTargetEnvironmentSuffix both write this field.
   */
  private String targetEnvironmentSuffix = "";
  private String targetedOffersBaseUrl = serverUrl;
  private boolean termDepositOriginationFlag = flag("termDepositOriginationFlag");
  private String twoToSignMsiteUrl = serverUrl;
  private boolean upgradeEncryptionConverterToGcmFlag = flag("upgradeEncryptionConverterToGcmFlag");
  /**
   * Starts empty, with nothing read from the environment; only its setter changes it.
   */
  private String versionUrlPrefix = "";

  /**
   * Finds the base address once for every address field: a set system property wins, the
   * environment variable is the fallback, and with neither set the local default is used.
   */
  private static String server() {
    // getProperty returns the environment value as its default, so a property set to any text,
    // even empty, hides MARKETPLACE_SERVER.
    String url = System.getProperty("marketplace.server", System.getenv("MARKETPLACE_SERVER"));
    if (url == null) {
      // Used only when neither the property nor the environment variable is set.
      url = "http://localhost:8080/";
    }
    return url.endsWith("/") ? url : url + "/";
  }

  /**
   * Reads one flag by its own name, with the system property first and the environment variable of
   * that same name second.
   */
  private static boolean flag(String name) {
    // parseBoolean is true only for "true" in any letter case, so "TRUE" turns the flag on while
    // "1", "yes" or no value at all leaves it off.
    return Boolean.parseBoolean(System.getProperty(name, System.getenv(name)));
  }

  /**
   * Changes only targetEnvironmentSuffix; the addresses and flags keep what was read when the
   * settings were made.
   */
  @Override public void setConfigFromEnvironment(String appEnvironment) { this.targetEnvironmentSuffix = appEnvironment; }

  /**
   * Each getter returns its field as it stands and each setter replaces it without any check, so a
   * value set later is what every later read sees.
   */
  @Override public String getAamiLuckyClubActionUrl() { return aamiLuckyClubActionUrl; }
  @Override public void setAamiLuckyClubActionUrl(String value) { this.aamiLuckyClubActionUrl = value; }
  @Override public String getActiveProfileFilter() { return activeProfileFilter; }
  @Override public void setActiveProfileFilter(String value) { this.activeProfileFilter = value; }
  @Override public String getAdobeExperiencePlatformAppId() { return adobeExperiencePlatformAppId; }
  @Override public void setAdobeExperiencePlatformAppId(String value) { this.adobeExperiencePlatformAppId = value; }
  /**
   * The flag getters are overrides of AppConfig and use the get prefix, not is.
   */
  @Override public boolean getAdrPolicySelectionFlag() { return adrPolicySelectionFlag; }
  @Override public void setAdrPolicySelectionFlag(boolean value) { this.adrPolicySelectionFlag = value; }
  @Override public boolean getApplitoolsEyesHelperFlag() { return applitoolsEyesHelperFlag; }
  @Override public void setApplitoolsEyesHelperFlag(boolean value) { this.applitoolsEyesHelperFlag = value; }
  @Override public boolean getAsyncChatFlag() { return asyncChatFlag; }
  @Override public void setAsyncChatFlag(boolean value) { this.asyncChatFlag = value; }
  @Override public String getAsyncChatVoiceOfCustomerUrl() { return asyncChatVoiceOfCustomerUrl; }
  @Override public void setAsyncChatVoiceOfCustomerUrl(String value) { this.asyncChatVoiceOfCustomerUrl = value; }
  @Override public String getAuthBaseUrl() { return authBaseUrl; }
  @Override public void setAuthBaseUrl(String value) { this.authBaseUrl = value; }
  @Override public String getAuthClientId() { return authClientId; }
  @Override public void setAuthClientId(String value) { this.authClientId = value; }
  @Override public String getAuthClientName() { return authClientName; }
  @Override public void setAuthClientName(String value) { this.authClientName = value; }
  @Override public String getAuthSecret() { return authSecret; }
  @Override public void setAuthSecret(String value) { this.authSecret = value; }
  @Override public boolean getBankingOnlyContextFlag() { return bankingOnlyContextFlag; }
  @Override public void setBankingOnlyContextFlag(boolean value) { this.bankingOnlyContextFlag = value; }
  @Override public String getMeltaTecCustomerId() { return meltaTecCustomerId; }
  @Override public void setMeltaTecCustomerId(String value) { this.meltaTecCustomerId = value; }
  @Override public String getMeltaTecWupServerUrl() { return meltaTecWupServerUrl; }
  @Override public void setMeltaTecWupServerUrl(String value) { this.meltaTecWupServerUrl = value; }
  @Override public boolean getBtpPushNotificationRegFlag() { return btpPushNotificationRegFlag; }
  @Override public void setBtpPushNotificationRegFlag(boolean value) { this.btpPushNotificationRegFlag = value; }
  @Override public String getJalroBexApplicationNewBankCustomerUrl() { return jalroBexApplicationNewBankCustomerUrl; }
  @Override public void setJalroBexApplicationNewBankCustomerUrl(String value) { this.jalroBexApplicationNewBankCustomerUrl = value; }
  @Override public String getCmtApiKey() { return cmtApiKey; }
  @Override public void setCmtApiKey(String value) { this.cmtApiKey = value; }
  @Override public String getCmtServiceUrl() { return cmtServiceUrl; }
  @Override public void setCmtServiceUrl(String value) { this.cmtServiceUrl = value; }
  @Override public String getDataSharingUrl() { return dataSharingUrl; }
  @Override public void setDataSharingUrl(String value) { this.dataSharingUrl = value; }
  @Override public String getDefaultRewardActionUrl() { return defaultRewardActionUrl; }
  @Override public void setDefaultRewardActionUrl(String value) { this.defaultRewardActionUrl = value; }
  @Override public String getDepositsApplicationExistingBankCustomerUrl() { return depositsApplicationExistingBankCustomerUrl; }
  @Override public void setDepositsApplicationExistingBankCustomerUrl(String value) { this.depositsApplicationExistingBankCustomerUrl = value; }
  @Override public String getDepositsApplicationNewBankCustomerUrl() { return depositsApplicationNewBankCustomerUrl; }
  @Override public void setDepositsApplicationNewBankCustomerUrl(String value) { this.depositsApplicationNewBankCustomerUrl = value; }
  @Override public boolean getEnableBankTransactionCarbonFootprintFlag() { return enableBankTransactionCarbonFootprintFlag; }
  @Override public void setEnableBankTransactionCarbonFootprintFlag(boolean value) { this.enableBankTransactionCarbonFootprintFlag = value; }
  @Override public boolean getEnableXapiDrivenOpenNewAccountUrlsFlag() { return enableXapiDrivenOpenNewAccountUrlsFlag; }
  @Override public void setEnableXapiDrivenOpenNewAccountUrlsFlag(boolean value) { this.enableXapiDrivenOpenNewAccountUrlsFlag = value; }
  @Override public boolean getEverydaySustainableAccountFlag() { return everydaySustainableAccountFlag; }
  @Override public void setEverydaySustainableAccountFlag(boolean value) { this.everydaySustainableAccountFlag = value; }
  @Override public boolean getEverydaySustainableAccounteStatementFlag() { return everydaySustainableAccounteStatementFlag; }
  @Override public void setEverydaySustainableAccounteStatementFlag(boolean value) { this.everydaySustainableAccounteStatementFlag = value; }
  @Override public String getExperienceApiBaseUrl() { return experienceApiBaseUrl; }
  @Override public void setExperienceApiBaseUrl(String value) { this.experienceApiBaseUrl = value; }
  @Override public String getExperienceApiChatServerPathPrefix() { return experienceApiChatServerPathPrefix; }
  @Override public void setExperienceApiChatServerPathPrefix(String value) { this.experienceApiChatServerPathPrefix = value; }
  @Override public boolean getForceDepositsApplicationWebviewToLoadDebugPageFlag() { return forceDepositsApplicationWebviewToLoadDebugPageFlag; }
  @Override public void setForceDepositsApplicationWebviewToLoadDebugPageFlag(boolean value) { this.forceDepositsApplicationWebviewToLoadDebugPageFlag = value; }
  @Override public String getForgeRockClientId() { return forgeRockClientId; }
  @Override public void setForgeRockClientId(String value) { this.forgeRockClientId = value; }
  @Override public String getForgeRockCookieDomain() { return forgeRockCookieDomain; }
  @Override public void setForgeRockCookieDomain(String value) { this.forgeRockCookieDomain = value; }
  @Override public String getForgerockTestUrl() { return forgerockTestUrl; }
  @Override public void setForgerockTestUrl(String value) { this.forgerockTestUrl = value; }
  @Override public String getGatewayClientId() { return gatewayClientId; }
  @Override public void setGatewayClientId(String value) { this.gatewayClientId = value; }
  @Override public String getGatewaySecret() { return gatewaySecret; }
  @Override public void setGatewaySecret(String value) { this.gatewaySecret = value; }
  @Override public long getInactivityTimeoutMinutes() { return inactivityTimeoutMinutes; }
  @Override public void setInactivityTimeoutMinutes(long value) { this.inactivityTimeoutMinutes = value; }
  @Override public String getInviaRewardsSingleSignOnBaseUrl() { return inviaRewardsSingleSignOnBaseUrl; }
  @Override public void setInviaRewardsSingleSignOnBaseUrl(String value) { this.inviaRewardsSingleSignOnBaseUrl = value; }
  @Override public boolean getIprFlag() { return iprFlag; }
  @Override public void setIprFlag(boolean value) { this.iprFlag = value; }
  @Override public boolean getLaunchDarklyEnabledFlag() { return launchDarklyEnabledFlag; }
  @Override public void setLaunchDarklyEnabledFlag(boolean value) { this.launchDarklyEnabledFlag = value; }
  /**
   * Returns the map held here, not a copy, so a caller's changes to it change these settings.
   */
  @Override public java.util.Map<String,String> getLaunchDarklyMobileKey() { return launchDarklyMobileKey; }
  /**
   * Keeps a copy, so later changes to the caller's map don't reach these settings; a null map
   * throws a NullPointerException when the copy is made.
   */
  @Override public void setLaunchDarklyMobileKey(java.util.Map<String,String> value) { this.launchDarklyMobileKey = new java.util.HashMap<>(value); }
  @Override public boolean getLoanCashbackWebSolutionFlag() { return loanCashbackWebSolutionFlag; }
  @Override public void setLoanCashbackWebSolutionFlag(boolean value) { this.loanCashbackWebSolutionFlag = value; }
  @Override public boolean getLoginEmailVerificationFlag() { return loginEmailVerificationFlag; }
  @Override public void setLoginEmailVerificationFlag(boolean value) { this.loginEmailVerificationFlag = value; }
  @Override public String getLowAssuranceAuthClientId() { return lowAssuranceAuthClientId; }
  @Override public void setLowAssuranceAuthClientId(String value) { this.lowAssuranceAuthClientId = value; }
  @Override public String getLowAssuranceAuthSecret() { return lowAssuranceAuthSecret; }
  @Override public void setLowAssuranceAuthSecret(String value) { this.lowAssuranceAuthSecret = value; }
  @Override public String getLoyaltyCorpBaseUrl() { return loyaltyCorpBaseUrl; }
  @Override public void setLoyaltyCorpBaseUrl(String value) { this.loyaltyCorpBaseUrl = value; }
  @Override public boolean getManageCarbonInsightsTrackerFlag() { return manageCarbonInsightsTrackerFlag; }
  @Override public void setManageCarbonInsightsTrackerFlag(boolean value) { this.manageCarbonInsightsTrackerFlag = value; }
  @Override public String getMySelviTecStaticContentResilienceTasksSuffix() { return mySelviTecStaticContentResilienceTasksSuffix; }
  @Override public void setMySelviTecStaticContentResilienceTasksSuffix(String value) { this.mySelviTecStaticContentResilienceTasksSuffix = value; }
  @Override public String getMySelviTecStaticContentUrl() { return mySelviTecStaticContentUrl; }
  @Override public void setMySelviTecStaticContentUrl(String value) { this.mySelviTecStaticContentUrl = value; }
  @Override public boolean getMySelviTecToggleFlag() { return mySelviTecToggleFlag; }
  @Override public void setMySelviTecToggleFlag(boolean value) { this.mySelviTecToggleFlag = value; }
  @Override public boolean getNewRewardsScreenFlag() { return newRewardsScreenFlag; }
  @Override public void setNewRewardsScreenFlag(boolean value) { this.newRewardsScreenFlag = value; }
  @Override public boolean getSelsaVanBankTransactionFlag() { return selsaVanBankTransactionFlag; }
  @Override public void setSelsaVanBankTransactionFlag(boolean value) { this.selsaVanBankTransactionFlag = value; }
  @Override public boolean getSelsaVanFlag() { return selsaVanFlag; }
  @Override public void setSelsaVanFlag(boolean value) { this.selsaVanFlag = value; }
  @Override public boolean getNotificationDeleteFlag() { return notificationDeleteFlag; }
  @Override public void setNotificationDeleteFlag(boolean value) { this.notificationDeleteFlag = value; }
  @Override public boolean getOnlineCashbackRegistrationFlag() { return onlineCashbackRegistrationFlag; }
  @Override public void setOnlineCashbackRegistrationFlag(boolean value) { this.onlineCashbackRegistrationFlag = value; }
  @Override public boolean getOverrideHomeScreenBackButtonFlag() { return overrideHomeScreenBackButtonFlag; }
  @Override public void setOverrideHomeScreenBackButtonFlag(boolean value) { this.overrideHomeScreenBackButtonFlag = value; }
  @Override public boolean getPawWaveFlag() { return pawWaveFlag; }
  @Override public void setPawWaveFlag(boolean value) { this.pawWaveFlag = value; }
  @Override public boolean getPayToStepUpFlag() { return payToStepUpFlag; }
  @Override public void setPayToStepUpFlag(boolean value) { this.payToStepUpFlag = value; }
  @Override public boolean getPayTransferLandingScreenFlag() { return payTransferLandingScreenFlag; }
  @Override public void setPayTransferLandingScreenFlag(boolean value) { this.payTransferLandingScreenFlag = value; }
  @Override public String getProductCatalogueUrl() { return productCatalogueUrl; }
  @Override public void setProductCatalogueUrl(String value) { this.productCatalogueUrl = value; }
  @Override public String getProductCatalogueVersionUrl() { return productCatalogueVersionUrl; }
  @Override public void setProductCatalogueVersionUrl(String value) { this.productCatalogueVersionUrl = value; }
  @Override public boolean getRetrieveDallaLinViaSelbeZoManagementExperienceApiFlag() { return retrieveDallaLinViaSelbeZoManagementExperienceApiFlag; }
  @Override public void setRetrieveDallaLinViaSelbeZoManagementExperienceApiFlag(boolean value) { this.retrieveDallaLinViaSelbeZoManagementExperienceApiFlag = value; }
  @Override public boolean getScheduleMaintenanceUpliftFlag() { return scheduleMaintenanceUpliftFlag; }
  @Override public void setScheduleMaintenanceUpliftFlag(boolean value) { this.scheduleMaintenanceUpliftFlag = value; }
  @Override public boolean getSecureConnectionFlag() { return secureConnectionFlag; }
  @Override public void setSecureConnectionFlag(boolean value) { this.secureConnectionFlag = value; }
  @Override public boolean getShareTransferPaymentReceivePdfFlag() { return shareTransferPaymentReceivePdfFlag; }
  @Override public void setShareTransferPaymentReceivePdfFlag(boolean value) { this.shareTransferPaymentReceivePdfFlag = value; }
  /**
   * Without its trailing slash, as cmtServiceUrl is, so the path joined to it starts with its own
   * "/".
   */
  @Override public String getSingleSignOnCookieDomain() { return singleSignOnCookieDomain; }
  @Override public void setSingleSignOnCookieDomain(String value) { this.singleSignOnCookieDomain = value; }
  /**
   * Returns the map held here, so a caller's changes to it change these settings.
   */
  @Override public java.util.Map<String,java.util.List<String>> getSslPinningUrlPatternsToPublicKeyHashValues() { return sslPinningUrlPatternsToPublicKeyHashValues; }
  /**
   * Accepts a map whose values are any kind of List of strings and keeps a HashMap copy of it; the
   * lists themselves are shared with the caller, not copied.
   */
  @Override public void setSslPinningUrlPatternsToPublicKeyHashValues(java.util.Map<String,? extends java.util.List<String>> value) { this.sslPinningUrlPatternsToPublicKeyHashValues = new java.util.HashMap<>(value); }
  @Override public String getTargetEnvironmentSuffix() { return targetEnvironmentSuffix; }
  @Override public void setTargetEnvironmentSuffix(String value) { this.targetEnvironmentSuffix = value; }
  @Override public String getTargetedOffersBaseUrl() { return targetedOffersBaseUrl; }
  @Override public void setTargetedOffersBaseUrl(String value) { this.targetedOffersBaseUrl = value; }
  @Override public boolean getTermDepositOriginationFlag() { return termDepositOriginationFlag; }
  @Override public void setTermDepositOriginationFlag(boolean value) { this.termDepositOriginationFlag = value; }
  @Override public String getTwoToSignMsiteUrl() { return twoToSignMsiteUrl; }
  @Override public void setTwoToSignMsiteUrl(String value) { this.twoToSignMsiteUrl = value; }
  @Override public boolean getUpgradeEncryptionConverterToGcmFlag() { return upgradeEncryptionConverterToGcmFlag; }
  @Override public void setUpgradeEncryptionConverterToGcmFlag(boolean value) { this.upgradeEncryptionConverterToGcmFlag = value; }
  @Override public String getVersionUrlPrefix() { return versionUrlPrefix; }
  @Override public void setVersionUrlPrefix(String value) { this.versionUrlPrefix = value; }
}
