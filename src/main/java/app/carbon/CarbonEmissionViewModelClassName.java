/*
 * Returns one fixed, fully qualified class name string for a view model.
 */
package app.carbon;

public final class CarbonEmissionViewModelClassName {
    public static String getClassName() {
        return "au.com.mivozo.marketplace.base.presentation.banking.carbonemission.viewmodel.CarbonEmissionViewModel";
    }
}
