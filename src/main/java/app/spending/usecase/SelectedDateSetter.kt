/*
 * Stores the selected date in the spending repository, where SelectedDateProvider reads it back.
 */
package app.spending.usecase

import app.spending.repository.SpendingRepository
import java.time.LocalDate

class SelectedDateSetter(
    private val spendingRepository: SpendingRepository
) {
    fun setSelectedDate(date: LocalDate) {
        spendingRepository.setSelectedDate(date)
    }
}
