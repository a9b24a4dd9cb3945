/*
 * Returns a single fixed, fully qualified view-model class name string.
 */
package draralin;

public final class PolicyMissedPaymentViewModelClassName {

    public static String getClassName() {
        return "au.com.mivozo.marketplace.base.presentation.product.viewmodel.PolicyMissedPaymentViewModel";
    }
}
