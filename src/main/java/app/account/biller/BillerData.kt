/*
 * Holds a biller code, CRN and nickname, all required, as a Serializable value.
 */
package app.account.biller

import java.io.Serializable

data class BillerData(val billerCode: String, val crn: String, val billerNickname: String) :
    Serializable
