package app.ordering

import app.account.biller.Account2

class AccountSorter : PreferenceSorter<Account2>() {

    override fun sortItems(items: List<Account2>): List<Account2> = items.sortByName()

    /**
     * Accounts are matched to saved preferences by bsb.
     */
    override fun getKey(account: Account2) = account.number.bsb

    private fun List<Account2>.sortByName(): List<Account2> {
        // Sorts by name, with bsb breaking ties.
        return this.sortedWith(compareBy<Account2>(
            Account2::name,
            { it.number.bsb }
        ))
    }
}
