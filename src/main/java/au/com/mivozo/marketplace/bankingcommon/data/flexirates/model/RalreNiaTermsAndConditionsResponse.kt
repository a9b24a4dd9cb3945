/*
 * Terms content: titled statements, optional titled documents and an action name.
 */
package au.com.mivozo.marketplace.bankingcommon.data.flexirates.model

data class RalreNiaTermsAndConditionsResponse(

    val statementsTitle: String,

    val statements: List<String>,

    val documentsTitle: String?,

    val documents: List<Document>?,

    val actionName: String,
) {

    /**
     * Every Document field is non-null, unlike the nullable list holding them.
     */
    data class Document(

        val type: String,

        val name: String,

        val link: String
    )
}
