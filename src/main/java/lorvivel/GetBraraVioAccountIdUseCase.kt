package lorvivel

// Use case for getting the quick balance account ID.
class GetBraraVioAccountIdUseCase(private val braraVioRepository: banking.braravio.BraraVioStorage) {
        /**
         * Null means no account is stored. Some callers also treat blank as none.
         */
        fun getBraraVioAccountId(): String? {
        return braraVioRepository.getBraraVioAccountId()
    }
}
