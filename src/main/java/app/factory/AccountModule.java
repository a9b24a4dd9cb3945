/*
 * Supplies the ChatNavigator binding: every provideAccount call returns a new AppNavigatorImpl.
 */
package app.factory;

import androidx.compose.runtime.internal.StabilityInferred;

import app.navigation.AppNavigatorImpl;

import chat.navigation.ChatNavigator;

@StabilityInferred(parameters = 0)
public final class AccountModule {

    public final ChatNavigator provideAccount() {
        return new AppNavigatorImpl();
    }
}
