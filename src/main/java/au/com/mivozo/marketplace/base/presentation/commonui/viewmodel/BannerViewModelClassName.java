/*
 * Supplies BannerViewModel's fully qualified class name as a constant string.
 */
package au.com.mivozo.marketplace.base.presentation.commonui.viewmodel;

public final class BannerViewModelClassName {
  public static String getClassName() {
    return "au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.BannerViewModel";
  }
}
