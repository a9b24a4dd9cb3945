/*
 * Exposes that class-name string as a Dagger Factory<String>. get() and the static method return
 * the same constant, null-checked on every call.
 */
package draralin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListedDriversViewModelClassNameProvider implements Factory<String> {

    public static String provideListedDriversViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(ListedDriversViewModelClassName.getClassName());
    }

    @Override
    public String get() {
        return provideListedDriversViewModelClassName();
    }
}
