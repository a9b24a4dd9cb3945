package account.maintenance

/**
 * Handed to the home session repository by HomeUseCaseFactory; nothing calls a member of it yet.
 */
class SupportsTransactionsUseCase
