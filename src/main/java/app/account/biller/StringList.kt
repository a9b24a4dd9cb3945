/*
 * Wraps a list of strings in one named class that is not a data class.
 */
package app.account.biller

class StringList(val strings: List<String>)
