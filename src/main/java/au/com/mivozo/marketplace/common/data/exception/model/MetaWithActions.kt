/*
 * Error metadata holding a reassignable list of actions, each with a name, a sentiment and an
 * optional link.
 */
package au.com.mivozo.marketplace.common.data.exception.model

data class MetaWithActions(
    var actions: List<Action>,
) {
    data class Action(
        val name: String,
        val sentiment: String,
        val link: String?,
    )
}
