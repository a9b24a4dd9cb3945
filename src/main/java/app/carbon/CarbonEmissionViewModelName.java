/*
 * Exposes that fixed class name as a Dagger String binding; get() and getViewModelName return the
 * same checked value.
 */
package app.carbon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarbonEmissionViewModelName implements Factory<String> {
    @Override
    public String get() {
        return getViewModelName();
    }

    public static String getViewModelName() {
        return Preconditions.checkNotNullFromProvides(CarbonEmissionViewModelClassName.getClassName());
    }
}
