/*
 * Holds the single name string returned for a candidate PayID.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

data class CandidatePayIdNameResponse(val name : String)
