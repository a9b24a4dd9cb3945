package app.auth6

import app.balance.BraraVioAccountDetailsItem

/**
 * The account's name as the welcome screen's balance section labels it; empty when the account
 * has no name (ReauthWelcomePresenter then shows the no-account-name state).
 */
fun BraraVioAccountDetailsItem.accountNameLabel(): String = name
