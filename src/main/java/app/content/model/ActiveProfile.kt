/*
 * Holds customer data as string pairs, defaulting to an empty map.
 */
package app.content.model

data class ActiveProfile(
    val customerData    : Map<String,String> = HashMap()
)
