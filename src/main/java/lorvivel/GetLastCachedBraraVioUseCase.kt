package lorvivel

// Use case for getting the last cached quick balance.
class GetLastCachedBraraVioUseCase(
    private val braraVioRepository: banking.braravio.BraraVioRepository
) {
        /**
         * Nullable as the repository returns it. The pair holds a timestamp with the balance.
         */
        fun getLastCachedBraraVio(): Pair<java.time.ZonedDateTime, braravio.BraraVio>? {
        return braraVioRepository.getLastCachedBraraVio()
    }
}
