/*
 * Holds the masked mobile number read from a trigger response's attributes.
 */
package au.com.mivozo.marketplace.base.data.onetimepassword.model

internal data class OneTimePasswordTriggerResponse(val maskedMobileNumber: String)
