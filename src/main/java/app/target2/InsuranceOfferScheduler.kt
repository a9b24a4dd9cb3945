package app.target2

import app.target.repository.TargetRepository
import java.time.LocalDate

class InsuranceOfferScheduler(
    private val targetRepository: TargetRepository
) {
    fun scheduleNextInsuranceOffer() {
        // Set the next offer to be available in 14 days.
        val theNextInsuranceOfferAvailableDate = LocalDate.now().plusDays(14)
        // The stored day counts as available, so the offer returns exactly 14 days from today.
        targetRepository.setNextInsuranceOfferAvailableDate(theNextInsuranceOfferAvailableDate)
    }

    private companion object
}
