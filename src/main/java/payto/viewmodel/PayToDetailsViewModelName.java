package payto.viewmodel;

/**
 * Fully qualified class name of PayToDetailsViewModel.
 */
public final class PayToDetailsViewModelName {
    /**
     * The literal must be kept in step if that view model class is renamed or moved.
     */
    public static String getClassName() {
        return "au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.PayToDetailsViewModel";
    }
}
