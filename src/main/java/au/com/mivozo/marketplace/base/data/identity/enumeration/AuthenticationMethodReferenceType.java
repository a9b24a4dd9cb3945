/*
 * Lists three authentication method references, each pairing a type string with a subtype string.
 * All three share the type "otp", so only the subtype ("hard", "soft" or "sms") tells them apart.
 */
package au.com.mivozo.marketplace.base.data.identity.enumeration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum AuthenticationMethodReferenceType {
  HARD_TOKEN("otp", "hard"),

  SOFT_TOKEN("otp", "soft"),

  SMS_OTP("otp", "sms");

  /**
   * Built once from values() when the class initialises, and returned as is by getEntries.
   */
  private static final EnumEntries<AuthenticationMethodReferenceType> entries = EnumEntriesKt.enumEntries(values());

  private final String type;

  private final String subtype;

  private AuthenticationMethodReferenceType(String type, String subtype) {
    this.type = type;
    this.subtype = subtype;
  }

  public static EnumEntries<AuthenticationMethodReferenceType> getEntries() {
    return entries;
  }

  public final String getSubtype() {
    return this.subtype;
  }

  public final String getType() {
    return this.type;
  }
}
