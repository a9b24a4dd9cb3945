/*
 * Dagger factory that returns the fixed class name from SessionViewModelNames; checkNotNull fails
 * fast if that name is ever null.
 */
package au.com.mivozo.marketplace.common.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return key();
  }

  public static String key() {
    return Preconditions.checkNotNull(SessionViewModelNames.getClassName());
  }
}
