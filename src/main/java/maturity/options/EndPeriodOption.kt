/*
 * Pairs each maturity choice with the string value it carries.
 */
package maturity.options

enum class EndPeriodOption(var endPeriodOptionValue: String) {
    RENEW("RenewRate"),
    RELEASE("ReleaseFunds"),
}
