package au.com.mivozo.marketplace.base.presentation.commonui.viewmodel;

import dq.g;

/**
 * The returned key follows BannerViewModelClassName and changes whenever that string changes.
 */
public final class BannerViewModelKey implements dq.d_2<String> {
  public static String get() {
    return g.d(BannerViewModelClassName.getClassName());
  }
}
