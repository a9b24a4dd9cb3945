/*
 * Assigns ImagePreviewActivity's presenter field directly, with no null check, so a null argument
 * is stored as is.
 */
package au.com.mivozo.marketplace.base.presentation.common.view;

import presentation.imagepicker.ImagePreviewPresenter;

public final class ImagePreviewActivityFieldInjector {
  public static void injectField(ImagePreviewActivity activity, ImagePreviewPresenter presenter) {
    activity.presenter = presenter;
  }
}
