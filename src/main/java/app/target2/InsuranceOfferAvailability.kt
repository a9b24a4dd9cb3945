package app.target2

import app.target.repository.TargetRepository
import java.time.LocalDate

class InsuranceOfferAvailability(
    private val targetRepository: TargetRepository
) {
    fun isInsuranceOfferAvailable(): Boolean {
        val nextInsuranceOfferAvailableDate = targetRepository.getNextInsuranceOfferAvailableDate()

        // If there is no date or the date is not in the future, an offer is available
        if (nextInsuranceOfferAvailableDate != null) {
            // LocalDate.now() uses the system default time zone, so the cutoff moves at local
            // midnight.
            val todayDate = LocalDate.now()
            // Offer unavailable if...
            // - the next insurance offer is tomorrow or a later date
            val offerUnavailable =
                todayDate != nextInsuranceOfferAvailableDate && !todayDate.isAfter(
                    nextInsuranceOfferAvailableDate
                )
            // Equals !nextInsuranceOfferAvailableDate.isAfter(todayDate), so the stored day itself
            // already counts as available.
            return offerUnavailable.not()
        } else {
            return true
        }
    }
}
