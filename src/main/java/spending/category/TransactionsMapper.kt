/*
 * Serves as the concatMap step of the presenter's stream. Each list of transaction records is
 * wrapped with the captured category spending into one CategoryTransactionDetail, which is emitted
 * once.
 */
package spending.category

import app.budget.CategorySpending
import app.budget.TransactionRecord
import app.spending.CategoryTransactionDetail
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class TransactionsMapper(
    private val presenter: CategoryDetailsPresenter,
    private val categoryDetails: List<CategorySpending>
) :
    Function<List<TransactionRecord>, ObservableSource<CategoryTransactionDetail>> {
    override fun apply(transactions: List<TransactionRecord>)
            : ObservableSource<CategoryTransactionDetail> {
        // Category spending goes through the presenter's toCategoryModels, and the records are
        // passed to groupByMonthWithDescriptions.
        val detail = CategoryTransactionDetail(
            categoryDetails = presenter.toCategoryModels(categoryDetails),
            transactions =
            groupByMonthWithDescriptions(transactions = transactions)
        )
        return Observable.just(detail)
    }
}
