package com.talvario.mobilesdk.core.api.auth.model

/**
 * The one value a user signs in with: a phone number, an email address or an account id.
 */
public sealed class UserIdentifier {

    public data class PhoneNumber(val phoneNumber: String) : UserIdentifier()

    public data class Email(val email: String) : UserIdentifier()

    public data class AccountId(val accountId: String) : UserIdentifier()
}
