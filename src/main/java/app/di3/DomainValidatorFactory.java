/*
 * Supplies a DomainValidator by passing a Context to SystemServiceModule.provideSecureStorage; the
 * static provide method returns that result as the DomainValidator and throws NullPointerException
 * if it is null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.binding2.DomainValidator;


public final class DomainValidatorFactory implements Factory<DomainValidator> {
  private final SystemServiceModule module;
  private final Provider<Context> contextProvider;

  public DomainValidatorFactory(SystemServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the Context afresh on each call; nothing is cached here.
   */
  @Override
  public DomainValidator get() {
    return provideDomainValidator(module, contextProvider.get());
  }

  public static DomainValidatorFactory create(SystemServiceModule module, Provider<Context> contextProvider) {
    return new DomainValidatorFactory(module, contextProvider);
  }

    /**
     * The module method is provideSecureStorage, so search for that name when tracing where the
     * validator is built.
     */
    public static DomainValidator provideDomainValidator(SystemServiceModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideSecureStorage(context));
    }
}
