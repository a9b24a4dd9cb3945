package lorvivel

import app.datetime.CalendarUtils
import java.time.Duration
import java.time.Instant

// Use case for checking if a quick balance refresh token requires a refresh.
class IsBraraVioRefreshTokenRequiringRefreshUseCase(private val braraVioRepository: banking.braravio.BraraVioStorage) {

        fun isRefreshRequired(): Boolean {

        val refreshedTime = braraVioRepository.getBraraVioRefreshTokenLastRefreshedTime()

        // With no stored refresh time, a refresh is always required.
        return if (refreshedTime != null) {
            // Example: refreshed 25 hours ago is before the 24-hour cutoff, so true. Refreshed 23
            // hours ago gives false.
            parseRefreshedTime(refreshedTime).isBefore(getRefreshCutoff())
        } else {
            true
        }
    }

        /**
         * Stored as epoch milliseconds in a string; non-numeric text throws NumberFormatException.
         */
        private fun parseRefreshedTime(refreshedTime: String) = Instant.ofEpochMilli(refreshedTime.toLong())

        private fun getRefreshCutoff(): Instant
    {
        return Instant.ofEpochMilli(CalendarUtils.nowMillis()).minus(refreshInterval)
    }

    private companion object
    {
        // A refresh is required once the token was last refreshed more than this long ago.
        private val refreshInterval = Duration.ofHours(24)
    }
}
