package payto.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MileRexTermsViewModelNameProvider implements Factory<String> {
    @Override
    public String get() {
        return getClassName();
    }

    /**
     * Delegates to MileRexTermsViewModelName, so the name string is defined in one place only.
     */
    public static String getClassName() {
        String provide = Preconditions.checkNotNullFromProvides(MileRexTermsViewModelName.getClassName());
        return provide;
    }
}
