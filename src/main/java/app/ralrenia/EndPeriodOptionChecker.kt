/*
 * Reports whether the selected RenewalAction differs from the current one.
 */
package app.ralrenia

import renewal.RenewalAction

class EndPeriodOptionChecker {
    fun isOptionChanged(currentOption: RenewalAction, selectedOption: RenewalAction): Boolean =
        selectedOption != currentOption
}
