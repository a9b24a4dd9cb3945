/*
 * Dagger factory that assembles UserManagerOneCmt from ten dependencies: auth manager, event
 * recorder, user profile source, secrets provider, coroutine scope, dispatchers, requester,
 * configuration, error converter and profile setter. Each is held as a Provider, and get()
 * resolves all ten on every call and passes them to newInstance, which calls the constructor
 * directly. create is a static wrapper around the constructor, so a caller can build the factory
 * once and ask it for managers later. The argument order is the same across the constructor,
 * create, get and newInstance, and must stay so because every parameter is positional.
 */
package com.talvario.sdk.internal.user;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.EventRecorder;
import com.talvario.mobilesdk.core.internal.AuthUserProfileSource;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import javax.inject.Provider;
import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineScope;
public final class UserManagerOneCmt_Factory implements Factory<UserManagerOneCmt> {

  private final Provider<AuthenticationManager> authManagerProvider;

  /**
   * The names sessionStore and userStore pair with EventRecorder and AuthUserProfileSource. Keep that
   * pairing when passing them on, because both go into the constructor by position.
   */
  private final Provider<EventRecorder> sessionStoreProvider;

  private final Provider<AuthUserProfileSource> userStoreProvider;

  private final Provider<SecretsProvider> secretsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Dispatchers> dispatchersProvider;

  private final Provider<PassThruRequester> requesterProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<OneCmtErrorConverter> converterProvider;

  private final Provider<ProfileSetter> setterProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs, so a dependency that fails to
   * build fails there, not here.
   */
  public UserManagerOneCmt_Factory(Provider<AuthenticationManager> authManagerProvider,
      Provider<EventRecorder> sessionStoreProvider, Provider<AuthUserProfileSource> userStoreProvider,
      Provider<SecretsProvider> secretsProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Dispatchers> dispatchersProvider, Provider<PassThruRequester> requesterProvider,
      Provider<Configuration> configurationProvider,
      Provider<OneCmtErrorConverter> converterProvider, Provider<ProfileSetter> setterProvider) {
    this.authManagerProvider = authManagerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.userStoreProvider = userStoreProvider;
    this.secretsProvider = secretsProvider;
    this.scopeProvider = scopeProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.requesterProvider = requesterProvider;
    this.configurationProvider = configurationProvider;
    this.converterProvider = converterProvider;
    this.setterProvider = setterProvider;
  }

  @Override
  public UserManagerOneCmt get() {
    // Each provider's get() runs here in argument order; if a provider builds a new object per
    // call, each manager gets its own, otherwise they share it.
    return newInstance(authManagerProvider.get(), sessionStoreProvider.get(), userStoreProvider.get(),
        secretsProvider.get(), scopeProvider.get(), dispatchersProvider.get(), requesterProvider.get(), configurationProvider.get(), converterProvider.get(), setterProvider.get());
  }

  public static UserManagerOneCmt_Factory create(
      Provider<AuthenticationManager> authManagerProvider,
      Provider<EventRecorder> sessionStoreProvider, Provider<AuthUserProfileSource> userStoreProvider,
      Provider<SecretsProvider> secretsProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Dispatchers> dispatchersProvider, Provider<PassThruRequester> requesterProvider,
      Provider<Configuration> configurationProvider,
      Provider<OneCmtErrorConverter> converterProvider, Provider<ProfileSetter> setterProvider) {
    // Makes a new factory on each call; unlike the dependency-free factories, there is no shared
    // instance here.
    return new UserManagerOneCmt_Factory(authManagerProvider, sessionStoreProvider, userStoreProvider, secretsProvider, scopeProvider, dispatchersProvider, requesterProvider, configurationProvider, converterProvider, setterProvider);
  }

  /**
   * Usable without Dagger when all ten objects are already in hand; it adds no checks or caching
   * of its own.
   */
  public static UserManagerOneCmt newInstance(AuthenticationManager authManager,
      EventRecorder sessionStore, AuthUserProfileSource userStore, SecretsProvider secretsProvider,
      CoroutineScope scope, Dispatchers dispatchers, PassThruRequester requester,
      Configuration configuration, OneCmtErrorConverter converter, ProfileSetter setter) {
    return new UserManagerOneCmt(authManager, sessionStore, userStore, secretsProvider, scope, dispatchers, requester, configuration, converter, setter);
  }
}
