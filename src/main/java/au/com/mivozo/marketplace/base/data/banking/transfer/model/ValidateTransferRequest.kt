/*
 * Wraps a list of strings; the class is open, so subclasses may extend it.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

open class ValidateTransferRequest(val strings: List<String>)
