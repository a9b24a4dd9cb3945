/*
 * Reads the selected date held by the spending repository.
 */
package app.spending.usecase

import app.spending.repository.SpendingRepository
import java.time.LocalDate

class SelectedDateProvider(
    private val spendingRepository: SpendingRepository
) {
    fun getSelectedDate(): LocalDate = spendingRepository.getSelectedDate()
}
