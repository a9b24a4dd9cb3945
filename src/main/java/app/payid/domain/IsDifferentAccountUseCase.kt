/*
 * True when the two account numbers differ as exact strings, so formatting differences count.
 */
package app.payid.domain

class IsDifferentAccountUseCase {

    operator fun invoke(
        selectedAccountNumber: String,
        payIdLinkedAccountNumber: String
    ): Boolean = selectedAccountNumber != payIdLinkedAccountNumber
}
