/*
 * Serializable terms content made of a title, subtitle, list of condition lines and a footer.
 */
package payid

import java.io.Serializable

data class PayIdTermsAndConditions(
    val title: String,
    val subTitle: String,
    val conditions: List<String>,
    val footer: Footer
) : Serializable {
    /**
     * The footer holds a heading, button label and terms link.
     */
    data class Footer(
        val title: String,
        val buttonText: String,
        val termsAndConditionsUrl: String
    ) : Serializable
}
