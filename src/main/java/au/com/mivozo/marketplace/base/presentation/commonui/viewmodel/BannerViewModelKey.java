/*
 * Dagger Factory for the BannerViewModel key. Both get() and key() return the class name after a
 * null check.
 */
package au.com.mivozo.marketplace.base.presentation.commonui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BannerViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return key();
  }

  public static String key() {
    return Preconditions.checkNotNull(BannerViewModelClassName.getClassName());
  }
}
