package claim.excess

/**
 * Where the claim list screen can take the user: on to choosing a policy to claim on, or out of
 * the screen. ClaimListActivity implements it and AsyncChatPresenter drives it.
 */
interface ClaimListRouter {

    fun navigateToSelectPolicy()

    fun closeScreen()
}
