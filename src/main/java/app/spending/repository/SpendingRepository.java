/*
 * Declares spending queries over a list of loan accounts and a date, each emitted as an RxJava
 * Observable. It also declares synchronous reads of cached transactions and vendors, plus getters
 * and setters for the selected date and the disabled-account set.
 */
package app.spending.repository;

import app.banking.LoanAccount;
import app.budget.CategoryItem;
import app.budget.CategorySpending;
import app.budget.MonthlySpend;
import app.budget.TransactionRecord;
import app.budget.VendorItem;
import io.reactivex.rxjava3.core.Observable;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;

public interface SpendingRepository {
    final class SpendingDefaults {
        /**
         * Applies default arguments. The int is a bit mask of omitted parameters, and bit 4 marks
         * num as omitted, so i = 4 passes null while i = 0 keeps the given num.
         */
        public static Observable getSpendingByCategory$default(SpendingRepository spendingRepository, List list, LocalDate localDate, Integer num, int i, Object obj) {
            // A non-null last argument marks a super call, which this helper rejects.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSpendingByCategory");
            }
            if ((i & 4) != 0) {
                num = null;
            }
            return spendingRepository.getSpendingByCategory(list, localDate, num);
        }
    }

    void clearSpendingCache();

    HashSet<String> getDisabledSpendingAccounts();

    LocalDate getSelectedDate();

    Observable<List<CategoryItem>> getSpendingByCategory(List<LoanAccount> list, LocalDate localDate, Integer num);

    Observable<List<TransactionRecord>> getTransactions(List<LoanAccount> list, LocalDate localDate, int i, String str);

    void setDisabledSpendingAccounts(HashSet<String> hashSet);

    void setSelectedDate(LocalDate localDate);

    Observable<List<CategorySpending>> getCategoryDetails(List<LoanAccount> list, LocalDate localDate, int i);

    Observable<List<MonthlySpend>> getVendorDetails(List<LoanAccount> list, LocalDate localDate, int i);

    Observable<List<VendorItem>> getSpendingByVendor(List<LoanAccount> list, LocalDate localDate);

    List<TransactionRecord> getCachedTransactions(LocalDate localDate, int i, String str);

    List<VendorItem> getCachedVendorList(LocalDate localDate);
}
