/*
 * Holds an account number's raw value together with its display form.
 */
package app.account.summary

import java.io.Serializable

data class AccountNumber2(val value: String, val display: String) : Serializable
