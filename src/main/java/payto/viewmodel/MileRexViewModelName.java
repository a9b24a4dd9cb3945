package payto.viewmodel;

/**
 * Fully qualified class name of MileRexViewModel.
 */
public final class MileRexViewModelName {
    /**
     * The literal must be kept in step if that view model class is renamed or moved.
     */
    public static String getClassName() {
        return "au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.MileRexViewModel";
    }
}
