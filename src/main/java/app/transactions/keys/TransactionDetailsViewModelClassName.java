package app.transactions.keys;

public final class TransactionDetailsViewModelClassName {
    /**
     * TransactionDetailsViewModelKey passes this string, and nothing else, when building its key.
     */
    public static String getClassName() {
        // Fully qualified view model class name, used as a key.
        return "au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.viewmodel.TransactionDetailsViewModel";
    }
}
