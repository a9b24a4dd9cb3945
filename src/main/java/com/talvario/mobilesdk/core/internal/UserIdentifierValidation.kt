package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier

/**
 * An identifier is usable when the value it carries is not blank.
 */
internal fun UserIdentifier.isValid(): Boolean = when (this) {
    is UserIdentifier.PhoneNumber -> phoneNumber.isNotBlank()
    is UserIdentifier.Email -> email.isNotBlank()
    is UserIdentifier.AccountId -> accountId.isNotBlank()
}
