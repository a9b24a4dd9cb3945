/*
 * Maps each template constant to the string identifier it is known by, and exposes every constant
 * through getEntries. getId returns the identifier given to the constructor. UNFOUND is the last
 * constant and has an identifier that matches none of the others.
 */
package app.actions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TemplateId {
   REGISTRATION_CONTACT("Template_RegContact"),
   USERNAME_PASSWORD("Template_UserPass"),
   HIDDEN_MOBILE_USER_TYPE("Hidden_MobileUserType"),
   PASSWORD("Template_Pass"),
   BIO_OR_PASSWORD("Template_BioOrPass"),
   BIO_OR_PIN("Template_BioOrPIN"),
   PASSWORD_RESET_REQ("Template_PwdResetReq"),
   /**
    * Unlike the others, this identifier contains an ampersand.
    */
   TERMS_AND_CONDITIONS("Template_T&Cs"),
   HIDDEN_DEVICE_PROVISIONING("Hidden_DeviceProvisioning"),
   PIN_LOGIN("Template_Pin"),
   EXISTING_PIN("Template_EnableExistPIN"),
   EXISTING_PIN_OPTS("Template_EnableExistPINOpts"),
   ENABLE_NEW_PIN("Template_EnableNewPIN"),
   ENABLE_NEW_PIN_OPTS("Template_EnableNewPINOpts"),
   FORGOT_PIN("Template_ForgotPIN"),
   TEMPLATE_MOB_AUTHORISATION_OPTS("Template_MobAuthNOpts"),
   RESET_PASSWORD_EMAIL_SENT("Template_PwdResetSent"),
   ENABLE_BIO("Template_EnableBio"),
   REGISTRATION_VERIFY("Template_RegVerify"),
   TEMPLATE_REGPERSONAL("Template_RegPersonal"),
   PASSWORD_VERIFY_SET("Template_PwdVerifySet"),
   ENABLE_BIO_OPTS("Template_EnableBioOpts"),
   ASSISTED_PASSWORD_RESET("Template_PwdChange"),
   TEMPLATE_PWDRESETSET("Template_PwdResetSet"),
   UNFOUND("");

   private final String id;
   /**
    * Built once from values() when the enum class initialises, so getEntries returns the same
    * immutable list, in declaration order, on every call.
    */
   private static final EnumEntries<TemplateId> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<TemplateId> getEntries() {
      return $ENTRIES;
   }

   private TemplateId(String id) {
      this.id = id;
   }

   public final String getId() {
      return this.id;
   }
}
