/*
 * Nests one email string under a banking object.
 */
package au.com.mivozo.marketplace.banking.document.data.model

data class EmailPreferenceRequest(
    val banking: Banking
){
    data class Banking(
        val email:String
    )
}
