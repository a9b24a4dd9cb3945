/*
 * Dagger factory for OneCmtAuthStateChangeNotifierImpl that feeds an AuthenticationManager and a
 * BroadcastSender into its constructor. create only wraps the two providers; get() pulls a fresh
 * value from each and hands both to newInstance, which calls the constructor directly.
 */
package com.talvario.sdk.internal.user;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class OneCmtAuthStateChangeNotifierImpl_Factory implements Factory<OneCmtAuthStateChangeNotifierImpl> {

  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<BroadcastSender> senderProvider;

  public OneCmtAuthStateChangeNotifierImpl_Factory(
      Provider<AuthenticationManager> authManagerProvider, Provider<BroadcastSender> senderProvider) {
    this.authManagerProvider = authManagerProvider;
    this.senderProvider = senderProvider;
  }

  @Override
  public OneCmtAuthStateChangeNotifierImpl get() {
    // Providers are read in constructor order, manager first and then sender, and each call of
    // get() builds a new notifier.
    return newInstance(authManagerProvider.get(), senderProvider.get());
  }

  public static OneCmtAuthStateChangeNotifierImpl_Factory create(
      Provider<AuthenticationManager> authManagerProvider, Provider<BroadcastSender> senderProvider) {
    return new OneCmtAuthStateChangeNotifierImpl_Factory(authManagerProvider, senderProvider);
  }

  public static OneCmtAuthStateChangeNotifierImpl newInstance(
      AuthenticationManager authManager, BroadcastSender sender) {
    return new OneCmtAuthStateChangeNotifierImpl(authManager, sender);
  }
}
