/*
 * Dagger factory that builds TagWhitelistLogOnAuthUtilityImpl from an AuthenticationManager and a
 * TagWhitelistManager, each held as a provider. create wraps the providers once, and get resolves
 * both and passes them to newInstance. newInstance can also be called directly to construct the
 * utility outside the graph.
 */
package com.talvario.sdk.internal.tag;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class TagWhitelistLogOnAuthUtilityImpl_Factory implements Factory<TagWhitelistLogOnAuthUtilityImpl> {
  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<TagWhitelistManager> whitelistManagerProvider;

  public TagWhitelistLogOnAuthUtilityImpl_Factory(
      Provider<AuthenticationManager> authManagerProvider,
      Provider<TagWhitelistManager> whitelistManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.whitelistManagerProvider = whitelistManagerProvider;
  }

  @Override
  public TagWhitelistLogOnAuthUtilityImpl get() {
    // Resolves the auth manager before the whitelist manager, which matches the constructor's
    // parameter order. A new utility is built on every call.
    return newInstance(authManagerProvider.get(), whitelistManagerProvider.get());
  }

  public static TagWhitelistLogOnAuthUtilityImpl_Factory create(
      Provider<AuthenticationManager> authManagerProvider,
      Provider<TagWhitelistManager> whitelistManagerProvider) {
    return new TagWhitelistLogOnAuthUtilityImpl_Factory(authManagerProvider, whitelistManagerProvider);
  }

  public static TagWhitelistLogOnAuthUtilityImpl newInstance(
      AuthenticationManager authManager, TagWhitelistManager whitelistManager) {
    return new TagWhitelistLogOnAuthUtilityImpl(authManager, whitelistManager);
  }
}
