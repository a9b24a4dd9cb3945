/*
 * Wraps that class-name constant in a Dagger Factory<String>. get() delegates to the static
 * method, which null-checks the string on every call.
 */
package draralin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PolicyMissedPaymentViewModelClassNameProvider implements Factory<String> {

    public static String providePolicyMissedPaymentViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(PolicyMissedPaymentViewModelClassName.getClassName());
    }

    @Override
    public String get() {
        return providePolicyMissedPaymentViewModelClassName();
    }
}
