/*
 * Dagger factory that supplies the dispute reason view model's class name as a string;
 * checkNotNull throws if it is null.
 */
package dordeto;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class DisputeReasonViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNull(DisputeReasonViewModelName.getClassName());
  }
}
