package au.com.mivozo.marketplace.base.presentation.commonui.viewmodel;

import dq.g;

/**
 * The returned key follows WallpaperViewModelClassName and changes whenever that string changes.
 */
public final class WallpaperViewModelKey implements dq.d_2<String> {
  public static String get() {
    return g.d(WallpaperViewModelClassName.getClassName());
  }
}
