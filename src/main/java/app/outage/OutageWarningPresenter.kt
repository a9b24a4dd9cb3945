/*
 * Shows a queue of active outage warnings one at a time through a display supplied by the caller.
 * setDisplay must run before loadWarnings or dismissCurrent, because the display is lateinit and
 * reading it earlier throws. loadWarnings fetches the list, records its size and shows the first
 * warning. Each dismissCurrent hides the shown warning and shows the next, until none are left.
 * Warnings are taken from the end of the list, so they appear in reverse list order.
 */
package app.outage

import app.config.features.GetOutageWarningsUseCase
import app.config2.OutageWarning
import app.res.StringResources
import au.com.mivozo.marketplace.common.application.ResourceHelper

class OutageWarningPresenter(
    private val resourceResolverComponent: ResourceHelper,
    private val getOutageWarningListUseCase: GetOutageWarningsUseCase
) {

    /**
     * Shrinks by one each time a warning is shown, so it holds only the warnings not yet
     * displayed.
     */
    private var warnings = mutableListOf<OutageWarning>()

    /**
     * Holds the total loaded by the last loadWarnings, not a position. The count label uses it as
     * its fixed denominator.
     */
    private var index = 0

    private lateinit var display : OutageWarningDisplay

    // Position label for the warning about to be shown, only when there are several.
    private fun buildCountLabel() = if (index < 2) {
        null
    } else {
        // With 3 warnings, index is 3: the first label gets (3 - 2, 3) and the second gets (3 - 1,
        // 3), giving the positions 1 and 2 of 3.
        resourceResolverComponent.getFormattedString(StringResources.outage_warning_count, index - warnings.lastIndex, index)
    }

    private fun showNextWarning() {
        if(warnings.isNotEmpty()){
            val currentOutageWarning = warnings.last()
            display.showWarning(currentOutageWarning.title, currentOutageWarning.message, buildCountLabel())
            // Removal comes after the label is built, because buildCountLabel reads lastIndex.
            // Removing first would shift every position up by one.
            warnings.removeAt(warnings.lastIndex)
        }
    }

    fun setDisplay(display: OutageWarningDisplay) {
        this.display = display
    }

    fun loadWarnings() {
        warnings = getOutageWarningListUseCase.getActiveOutageWarnings(false).toMutableList()
        index = warnings.size
        showNextWarning()
    }

    /**
     * With nothing left, this only hides the display.
     */
    fun dismissCurrent() {
        display.hide()
        showNextWarning()
    }

    interface OutageWarningDisplay {
        fun showWarning(title: String, message: String, countLabel: String?)
        fun hide()
    }

    private companion object
}
