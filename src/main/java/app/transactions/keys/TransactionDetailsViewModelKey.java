/*
 * Dagger factory that returns a view model class name as a key; checkNotNullFromProvides throws if
 * it is null.
 */
package app.transactions.keys;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransactionDetailsViewModelKey implements Factory<String> {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(TransactionDetailsViewModelClassName.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }
}
