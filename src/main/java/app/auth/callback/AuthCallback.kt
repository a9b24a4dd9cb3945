/*
 * Defines the fixed set of authentication callback kinds, each tagged with a string value that
 * identifies it.
 */
package app.auth.callback

/**
 * Every subtype passes its identifying text to value, so code can compare or look up a callback by
 * that string. Most subtypes are singleton objects with a constant value, while the two data
 * classes near the end also carry one extra field.
 */
sealed class AuthCallback(val value: String) {
    object InputUsernameCallback : AuthCallback("Input_Username(REQ)")

    object ValidationUsernameCallback : AuthCallback("Error_Validation[Input_Username]")

    object EmptyCallback : AuthCallback("")

    object NewPasswordValidationCallback :
        AuthCallback("Error_Validation[Input_NewPassword]")

    object EmailResentCallback :
        AuthCallback("Info_EmailResent")

    object PasswordComplexityCallback : AuthCallback("Error_PasswordComplexity")

    object PasswordHistoryCallback : AuthCallback("Error_PasswordHistory")

    object PinAttemptsExceededCallback : AuthCallback("Error_PINAttemptsExceeded")

    object InvalidCredentialsCallback : AuthCallback(
        "Error_InvalidCredentials"
    )

    object UserLockedCallback : AuthCallback("Error_UserLocked")

    object UserUnverifiedCallback : AuthCallback("Error_UserUnverified")

    object InputMobileCallback : AuthCallback("Input_Mobile(REQ)")

    object InputDobCallback : AuthCallback("Input_DoB(REQ)")

    object InputFirstNameCallback : AuthCallback("Input_FirstName(REQ)")

    object InputSurnameCallback : AuthCallback("Input_Surname(REQ)")

    object InputPostCodeCallback : AuthCallback("Input_PostCode(REQ)")

    /**
     * ChoiceCallback and DeviceProfileCallback use their own type names as their value.
     */
    object ChoiceCallback : AuthCallback("ChoiceCallback")

    object DeviceProfileCallback : AuthCallback("DeviceProfileCallback")

//    DataModels for iPR

    data class IprPasswordCallback(
        val preferenceJwt: String = "Hidden_PreferencesJWT(OPT)",
    ) : AuthCallback("PasswordCallback")

    /**
     * Like IprPasswordCallback, this has a fixed value but a field with a default, so instances
     * built with different field values are still distinct data objects that share one value.
     */
    data class IprNameCallback(
        val appVersion: String = "Hidden_AppVersion(REQ)",
    ) : AuthCallback("NameCallback")
}
