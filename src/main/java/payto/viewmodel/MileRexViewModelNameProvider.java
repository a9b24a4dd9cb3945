package payto.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MileRexViewModelNameProvider implements Factory<String> {
    @Override
    public String get() {
        return getClassName();
    }

    /**
     * Delegates to MileRexViewModelName, so the name string is defined in one place only.
     */
    public static String getClassName() {
        String provide = Preconditions.checkNotNullFromProvides(MileRexViewModelName.getClassName());
        return provide;
    }
}
