package claim.excess

/**
 * Router of RouterAwarePresenter: the one route the home screen's claims tab offers.
 * ClaimsFragment implements it.
 */
interface AppComponent {

    fun navigateBack()
}
