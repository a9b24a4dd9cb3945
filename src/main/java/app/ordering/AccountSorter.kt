package app.ordering

import app.account.biller.Account2

class AccountSorter : PreferenceSorter<Account2>() {

    override fun sortItems(items: List<Account2>): List<Account2> = items.sortByName()

    /**
     * Accounts are matched to saved preferences by account number.
     */
    override fun getKey(account: Account2) = account.number.value

    private fun List<Account2>.sortByName(): List<Account2> {
        // Sorts by name, with the account number breaking ties.
        return this.sortedWith(compareBy<Account2>(
            Account2::name,
            { it.number.value }
        ))
    }
}
