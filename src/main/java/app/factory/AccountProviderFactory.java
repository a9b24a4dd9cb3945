package app.factory;

import chat.navigation.ChatNavigator;

import dq.d_2;
import dq.g;

public final class AccountProviderFactory implements d_2<ChatNavigator> {

    /**
     * Calls module.provideAccount on every invocation; nothing is cached here.
     */
    public static ChatNavigator provideAccount(AccountModule module) {
        return g.d(module.provideAccount());
    }
}
