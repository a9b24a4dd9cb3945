/*
 * Pairs an excess description with its list of excess values.
 */
package app.insurance.model

data class NonPrimaryExcessListItem(val description: String, val excessValues: List<String>)
