package au.com.mivozo.marketplace.base.data.identity.model

import to.c_2

/**
 * Keep the annotation string when renaming pushToken; the two names differ.
 */
data class PushRegistrationRequest(
    @c_2("deviceToken")
    val pushToken: String,
)
