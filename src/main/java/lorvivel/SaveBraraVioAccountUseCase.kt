package lorvivel

// Use case for saving the quick balance account after a device login.
class SaveBraraVioAccountUseCase(
    private val identityRepository: au.com.mivozo.marketplace.common.data.identity.IdentityRepository,
    private val braraVioRepository: banking.braravio.BraraVioRepository
) {

        fun saveBraraVioAccount(accountNumber: String): io.reactivex.rxjava3.core.Completable {
        // saveBraraVio(accountNumber) is called while the chain is built, before the login has
        // run.
        return identityRepository
            .deviceLogin()
            .andThen(braraVioRepository.saveBraraVio(accountNumber).cache())
    }

}
