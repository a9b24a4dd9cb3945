package account.model

import java.io.Serializable

/**
 * The carbon footprint card of an account summary: its title, the learn-more text and the action
 * it offers. Serializable, since the account summary that holds it is.
 */
data class CarbonFootprintInformation(
    val title: String,
    val learnMore: String,
    val action: Action,
) : Serializable {
    data class Action(
        val title: String,
        val subtitle: String,
        val message: String,
    ) : Serializable
}
