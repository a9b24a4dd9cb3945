/*
 * Holds the context type string sent as the attributes of a trigger request.
 */
package au.com.mivozo.marketplace.base.data.onetimepassword.model

internal data class OneTimePasswordTriggerRequest(val contextType: String)
