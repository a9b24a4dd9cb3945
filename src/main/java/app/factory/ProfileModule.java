/*
 * Supplies the ContextInitializer binding: each provideProfile call returns a new
 * BankingNavigatorImpl, which must therefore implement ContextInitializer.
 */
package app.factory;

import androidx.compose.runtime.internal.StabilityInferred;

import app.account.state.ContextInitializer;
import app.navigation.BankingNavigatorImpl;

@StabilityInferred(parameters = 0)
public final class ProfileModule {

    public final ContextInitializer provideProfile() {
        return new BankingNavigatorImpl();
    }
}
