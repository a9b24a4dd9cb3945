package au.com.mivozo.marketplace.base.data.identity.enumeration;

import util.enums.a_2;
import util.enums.b_2;

/**
 * Every constant has type "otp". Only subtype distinguishes them.
 */
public enum AuthenticationMethodReferenceType {
  HARD_TOKEN("otp", "hard"),

  SOFT_TOKEN("otp", "soft"),

  SMS_OTP("otp", "sms");

  /**
   * Built once from values() when the enum loads. getEntries always returns this same object.
   */
  private static final a_2<AuthenticationMethodReferenceType> entries = b_2.a(values());

  private final String type;

  private final String subtype;

  private AuthenticationMethodReferenceType(String type, String subtype) {
    this.type = type;
    this.subtype = subtype;
  }

  public static a_2<AuthenticationMethodReferenceType> getEntries() {
    return entries;
  }

  public final String getSubtype() {
    return this.subtype;
  }

  public final String getType() {
    return this.type;
  }
}
