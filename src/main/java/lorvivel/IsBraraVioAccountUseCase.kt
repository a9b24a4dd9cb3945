package lorvivel

// Use case for determining if the given account ID matches the current quick balance account.
class IsBraraVioAccountUseCase (private val getBraraVioAccountIdUseCase: GetBraraVioAccountIdUseCase) {

        fun matchesBraraVioAccount(accountId: String): Boolean {
        // False when no account is stored, since null never equals a String; comparison is exact.
        return getBraraVioAccountIdUseCase.getBraraVioAccountId() == accountId
    }
}
