/*
 * Dagger factory that supplies a view model class name as a key. Both get and getKey return it,
 * throwing if it is null.
 */
package app.menu.keys;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuOptionViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getKey();
    }

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(MenuOptionViewModelClassName.getClassName());
    }
}
