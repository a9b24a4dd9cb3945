/*
 * Splits cards into those with settings enabled and those with settings disabled.
 */
package app.card

data class ManageCardList(val settingsEnabledCards: List<Card>, val settingsDisabledCards: List<Card>)
