package au.com.mivozo.marketplace.base.presentation.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounttype.AccountSummaryMapper
import app.accounttype.AccountTypeIcons
import app.banking.BeldeBexProducts
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.banking.document.presentation.view.DocumentsActivity
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexTransactionsActivity
import au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view.SelectDepositAccountProductActivity
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageBankingActivity
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import au.com.mivozo.marketplace.base.presentation.banking.wealth.view.WealthAccountDetailsActivity
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingActivity
import io.reactivex.rxjava3.disposables.Disposable
import product.ProductType
import ui.adapters2.AccountListAdapter
import ui.preferences.BankingAccountItem

/**
 * Home's money tab (written for this build): the customer's bank and superannuation accounts from the
 * bank's products, each opening the screen its type has (a purchase account its purchases, a
 * superannuation account its details, any other its transactions), then the banking screens that only
 * this tab opens: the statements of the tab's account, spending insights, opening an account and
 * manage banking (the way to cards, scheduled payments, PayID and PayTo).
 */
class MoneyFragment : Fragment(), AccountListAdapter.AccountSelectionListener {

    companion object {
        /**
         * The account whose transactions the tab opened last, or else the first it listed: the
         * statements row shows its statements, and the transactions screen started with no account
         * (a term deposit's or the statements' way back) shows it.
         */
        var account: String? = null
            private set
    }

    private var loading: Disposable? = null

    /** The type of each listed account, by number. */
    private var types: Map<String, ProductType> = emptyMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.money_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.moneyTabAccounts).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<View>(R.id.moneyTabError).setOnClickListener { load(view) }
        view.findViewById<View>(R.id.moneyTabStatements).setOnClickListener {
            account?.let { startActivity(DocumentsActivity.createIntent(requireContext(), it)) }
        }
        view.findViewById<View>(R.id.moneyTabSpending).setOnClickListener {
            startActivity(SpendingActivity.createIntent(requireContext()))
        }
        view.findViewById<View>(R.id.moneyTabOpenAccount).setOnClickListener {
            startActivity(SelectDepositAccountProductActivity.createIntent(requireContext()))
        }
        view.findViewById<View>(R.id.moneyTabManageBanking).setOnClickListener {
            startActivity(ManageBankingActivity.createIntent(requireContext()))
        }
        load(view)
    }

    override fun onDestroyView() {
        loading?.dispose()
        super.onDestroyView()
    }

    private fun load(view: View) {
        loading?.dispose()
        view.findViewById<View>(R.id.moneyTabError).visibility = View.GONE
        loading = (requireActivity() as BottomNavigationActivity).bankProducts.loadBeldeBexProducts()
            .subscribe({ show(view, it) }, { view.findViewById<View>(R.id.moneyTabError).visibility = View.VISIBLE })
    }

    private fun show(view: View, products: BeldeBexProducts) {
        val bank = products.dallaLin.map { it.accountNumber to it.type }
        val wealth = products.wealthProducts.map { it.accountNumber to ProductType.WEALTH_ACCOUNT }
        types = (bank + wealth).toMap()
        if (account == null || types[account] == null) {
            account = bank.firstOrNull { opensTransactions(it.second) }?.first
        }
        val items = products.dallaLin.map { item(it.id, it.type, it.bsb, it.accountNumber, it.name) } +
            products.wealthProducts.map { item(it.id, ProductType.WEALTH_ACCOUNT, null, it.accountNumber, it.description) }
        // A new adapter each time: the list's adapter only reports changed rows, not added ones.
        view.findViewById<RecyclerView>(R.id.moneyTabAccounts).adapter = AccountListAdapter(requireContext()).apply {
            setListener(this@MoneyFragment)
            setAccounts(items)
        }
        view.findViewById<View>(R.id.moneyTabStatements).visibility = if (account != null) View.VISIBLE else View.GONE
    }

    private fun item(id: String, type: ProductType, bsb: String?, accountNumber: String, name: String) = BankingAccountItem(
        preferenceId = null,
        viewHeader = "",
        id = id,
        productIcon = AccountTypeIcons.getAccountIcon(AccountSummaryMapper.toAccountType(type)),
        bsb = bsb,
        accountNumber = accountNumber,
        name = name,
        isEnabled = true,
        minimumThresholdAmount = null,
        footer = "",
    )

    private fun opensTransactions(type: ProductType) =
        type != ProductType.WEALTH_ACCOUNT && type != ProductType.BUY_NOW_PAY_LATER

    override fun onAccountSelected(account: BankingAccountItem) {
        val number = account.accountNumber
        val type = types[number] ?: return
        startActivity(when (type) {
            ProductType.WEALTH_ACCOUNT -> WealthAccountDetailsActivity.createIntent(requireContext(), number)
            ProductType.BUY_NOW_PAY_LATER -> JalroBexTransactionsActivity.navigator(requireContext(), number)
            else -> {
                Companion.account = number
                TransactionsActivity.createIntent(requireContext()).putExtra("account_number", number)
            }
        })
    }
}
