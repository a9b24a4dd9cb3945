/*
 * Names a handful of configuration properties by the exact AppConfig property string; for example,
 * PAWWAVE_FLAG carries "pawWaveFlag". Constant names can differ from their strings, and
 * VERSION_URL_PREFIX refers to a String property, not a boolean.
 */
package au.com.mivozo.marketplace.common.application;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureFlag {
  APPLITOOLS_EYES_HELPER_FLAG("applitoolsEyesHelperFlag") ,

  PAWWAVE_FLAG("pawWaveFlag") ,

  VERSION_URL_PREFIX("versionUrlPrefix") ,

  UPGRADE_ENCRYPTION_CONVERTER_TO_GCM_FLAG("upgradeEncryptionConverterToGcmFlag") ,

  RETRIEVE_BANKING_PRODUCTS_VIA_BANK_PRODUCT_MANAGEMENT_EXPERIENCE_API_FLAG("retrieveDallaLinViaSelbeZoManagementExperienceApiFlag") ,

  BANKING_ONLY_CONTEXT_FLAG("bankingOnlyContextFlag") ;

  public static EnumEntries<FeatureFlag> getEntries() {
    return ENTRIES;
  }

  /**
   * Built once from values(); getEntries returns this same list on every call.
   */
  private static final EnumEntries<FeatureFlag> ENTRIES = EnumEntriesKt.enumEntries(values());

  private final String value;

  FeatureFlag(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
