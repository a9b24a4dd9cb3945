/*
 * Adapts AccountModule to Dagger's Factory. get() forwards to the static provideAccount, so each
 * call asks the module again and gets a fresh navigator.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import chat.navigation.ChatNavigator;


public final class AccountProviderFactory implements Factory<ChatNavigator> {
  private final AccountModule module;

  public AccountProviderFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public ChatNavigator get() {
    return provideAccount(module);
  }

  public static AccountProviderFactory create(AccountModule module) {
    return new AccountProviderFactory(module);
  }

    /**
     * Static, so it needs no factory instance. It throws NullPointerException if the module
     * returns null.
     */
    public static ChatNavigator provideAccount(AccountModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAccount());
    }
}
